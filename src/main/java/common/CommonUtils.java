package common;

public final class CommonUtils {

	private CommonUtils() {
	}

	public static String appendAndBuild(StringBuilder builder, String value, String suffix) {
		return builder.append(value).append(suffix).toString();
	}

	/**
	 * (first - second) * factor + offset; with first = to, second = offset = from this is the point at
	 * factor of the way from from to to.
	 */
	public static float scaledDifferencePlus(float first, float second, float factor, float offset) {
		return (first - second) * factor + offset;
	}
}

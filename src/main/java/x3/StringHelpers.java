package x3;

import kotlin.text.StringsKt;

public final class StringHelpers {

	private StringHelpers() {
	}

	public static void requireNonNegativeLimit(int limit) {
		if (limit < 0) {
			throw new IllegalArgumentException("Limit must be non-negative, but was " + limit);
		}
	}

	/**
	 * The index of the first other in text at or after startIndex, or -1.
	 */
	public static int indexOf(int startIndex, CharSequence text, String other, boolean ignoreCase) {
		return StringsKt.indexOf(text, other, startIndex, ignoreCase);
	}
}

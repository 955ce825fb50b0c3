package i3;

/**
 * kotlin's null checks, with the name or expression before the value.
 */
public final class Intrinsics {

	private Intrinsics() {
	}

	public static void checkNotNullExpressionValue(String expression, Object value) {
		kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression);
	}

	public static void checkNotNullParameter(String name, Object value) {
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, name);
	}

	public static void checkNotNull(Object value) {
		kotlin.jvm.internal.Intrinsics.checkNotNull(value);
	}

	public static void throwUninitializedPropertyAccessException(String name) {
		kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(name);
	}
}

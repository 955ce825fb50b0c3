package coroutines;

import kotlin.ResultKt;

public final class CoroutineSupport {

	private CoroutineSupport() {
	}

	/**
	 * Throws the exception that a failed result holds.
	 */
	public static void throwOnFailure(Object result) {
		ResultKt.throwOnFailure(result);
	}
}

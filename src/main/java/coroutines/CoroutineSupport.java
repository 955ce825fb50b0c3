package coroutines;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class CoroutineSupport {

	private CoroutineSupport() {
	}

	/**
	 * Starts the block in the scope, as kotlinx's launch; bit 1 of defaults leaves the scope's own
	 * context in place of the given one.
	 */
	public static Job launch(CoroutineScope scope, CoroutineContext context,
			Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ?> block, int defaults) {
		CoroutineContext launchContext = (defaults & 1) != 0 ? EmptyCoroutineContext.INSTANCE : context;
		return BuildersKt.launch(scope, launchContext, CoroutineStart.DEFAULT, block);
	}
}

package runtime;

import continuation.Completion;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * A suspend lambda of a scope written out: kotlin's SuspendLambda, whose copy for one run is made by
 * create(Object, Completion).
 */
public abstract class SuspendBlock extends SuspendLambda implements Completion {

	public SuspendBlock(Completion completion) {
		super(2, completion);
	}

	public abstract Completion create(Object obj, Completion completion);

	/**
	 * kotlin's launch starts the block through this one.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
		return (Continuation<Unit>) (Continuation<?>) create(obj, Completion.of(completion));
	}
}

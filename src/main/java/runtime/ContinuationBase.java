package runtime;

import continuation.Completion;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * The continuation of a suspend function written out: kotlin's ContinuationImpl.
 */
public abstract class ContinuationBase extends ContinuationImpl {

	public ContinuationBase(Completion completion) {
		super(completion);
	}
}

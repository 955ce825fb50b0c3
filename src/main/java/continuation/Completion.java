package continuation;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/**
 * The continuation that a suspend block resumes when it ends: kotlin's Continuation.
 */
public interface Completion extends Continuation<Object> {

	/**
	 * The given continuation as a Completion; one that is none yet is handed on to.
	 */
	@SuppressWarnings("unchecked")
	static Completion of(Continuation<?> continuation) {
		if (continuation == null || continuation instanceof Completion) {
			return (Completion) continuation;
		}
		Continuation<Object> target = (Continuation<Object>) continuation;
		return new Completion() {
			@Override
			public CoroutineContext getContext() {
				return target.getContext();
			}

			@Override
			public void resumeWith(Object result) {
				target.resumeWith(result);
			}
		};
	}
}

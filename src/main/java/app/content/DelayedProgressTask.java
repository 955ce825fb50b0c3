/*
 * A two-argument suspend lambda that shows the content manager's progress views, blocks for
 * delayMillis, then hides them again. Both UI changes are posted through progressLoader, so they
 * run on that view's thread even though this code may not.
 */
package app.content;

import kotlin.coroutines.Continuation;

import kotlin.ResultKt;

import de.renreza.srcms.lib.contentmanager.FragmentContentManager;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;

import databinding.FragmentContentManagerBinding;

public final class DelayedProgressTask extends SuspendLambda implements Function2<Object, Object, Object> {

	public final FragmentContentManager manager;
	public final long delayMillis;

	public DelayedProgressTask(FragmentContentManager manager, long delayMillis, Continuation completion) {
		super(2, completion);
		this.manager = manager;
		this.delayMillis = delayMillis;
	}

	@Override
	public final Continuation create(Object obj, Continuation completion) {
		// Each launch gets a new instance carrying the same manager and delay but its own
		// completion.
		return new DelayedProgressTask(manager, delayMillis, completion);
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		DelayedProgressTask task = (DelayedProgressTask) create(obj, (Continuation) obj2);
		Unit unit = Unit.INSTANCE;
		task.invokeSuspend(unit);
		return unit;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		try {
			ResultKt.throwOnFailure(result);

			FragmentContentManagerBinding binding = manager.binding;
			UiUpdateRunnable updateRunnable = new UiUpdateRunnable(this.manager, 2);
			binding.progressLoader.post(updateRunnable);
			// Thread.sleep blocks the thread instead of suspending. If the thread is interrupted,
			// the exception is rethrown and the hide step is never posted.
			Thread.sleep(delayMillis);

			UiUpdateRunnable updateRunnable2 = new UiUpdateRunnable(this.manager, 3);
			binding.progressLoader.post(updateRunnable2);
			return Unit.INSTANCE;
		} catch (Throwable th) {
			throw rethrow(th);
		}
	}

	/**
	 * Rethrows any throwable without declaring it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}

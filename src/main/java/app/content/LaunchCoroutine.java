package app.content;

import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import de.renreza.srcms.lib.SRCMSLaunchFragment;
import de.renreza.srcms.lib.contentmanager.FragmentContentManager;
import de.renreza.srcms.updater.R;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.DelayKt;

/**
 * The launch screen's work: after a short pause it hands over to the content manager with the
 * default content link, the content folder and its own destination's id, where save and exit
 * returns to.
 */
public final class LaunchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

	public static final long PAUSE_MILLIS = 1500L;

	public final SRCMSLaunchFragment fragment;
	public int label;

	public LaunchCoroutine(SRCMSLaunchFragment fragment, Continuation completion) {
		super(2, completion);
		this.fragment = fragment;
	}

	@Override
	public final Continuation create(Object obj, Continuation completion) {
		return new LaunchCoroutine(fragment, completion);
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		return ((LaunchCoroutine) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object result) {
		ResultKt.throwOnFailure(result);
		// label 0: start the pause, 1: resumed after it
		if (label == 0) {
			label = 1;
			Object paused = DelayKt.delay(PAUSE_MILLIS, this);
			if (paused == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
				return paused;
			}
		}
		NavController navController = NavHostFragment.findNavController(fragment);
		Bundle arguments = new Bundle();
		arguments.putString("defaultLink", FragmentContentManager.repoUrl);
		arguments.putString("contentPath", FragmentContentManager.contentDir.getAbsolutePath());
		arguments.putString("previousFragmentId", String.valueOf(navController.getCurrentDestination().getId()));
		navController.navigate(R.id.action_SRCMSLaunchFragment_to_FragmentContentManager, arguments);
		return Unit.INSTANCE;
	}
}

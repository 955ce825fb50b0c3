/*
 * Turns a click into one of three actions on a FragmentContentManager, picked by the action code
 * given at construction. The code can navigate back to a stored fragment id, hand nav directions
 * to the UI thread, or wipe and recreate the shared content directory.
 */
package app.content;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import de.renreza.srcms.lib.contentmanager.FragmentContentManager;
import de.renreza.srcms.updater.R;

import feedback.ResultRunnable;

import runnables.DispatchRunnable;

import androidx.navigation.fragment.NavHostFragment;

import androidx.navigation.ActionOnlyNavDirections;

public final class ActionClickListener implements View.OnClickListener {

	public final int action;
	public final FragmentContentManager fragmentManager;

	public ActionClickListener(FragmentContentManager fragmentManager, int action) {
		this.action = action;
		this.fragmentManager = fragmentManager;
	}

	@Override
	public final void onClick(View v) {
		// 0: navigate to the stored destination, 1: hand off to the UI thread, other: recreate the content directory
		switch (action) {
			case 0 -> {
				// When previousFragmentId is null, case 0 does nothing; otherwise its int value is the
				// id passed to navigate.
				Number previousFragment = FragmentContentManager.previousFragmentId;
				if (previousFragment != null) {
					int previousFragmentId = previousFragment.intValue();
					NavHostFragment.findNavController(fragmentManager).navigate(previousFragmentId, null);
				}
			}
			// The directions are wrapped in a DispatchRunnable with code 6 and run through
			// runOnUiThread, so the hand-off happens on the activity's UI thread whatever thread
			// the click came from.
			case 1 -> {
				ActionOnlyNavDirections directions = new ActionOnlyNavDirections(R.id.action_FragmentContentManager_to_FragmentPreferencesContentManager);
				fragmentManager.requireActivity().runOnUiThread(new DispatchRunnable(fragmentManager, 6, directions));
			}
			default -> {
				Context lContext = fragmentManager.getContext();
				Looper lLooper = null;
				// With no context, meaning the fragment is detached, or no main looper, nothing is
				// deleted or recreated.
				if (lContext != null)
					lLooper = lContext.getMainLooper();
				if (lLooper != null) {
					Handler handler = new Handler(lLooper);
					// The deletion runs on the click's own thread, and only the ResultRunnable is
					// posted to the main looper.
					boolean result = FragmentContentManager.deleteRecursively(FragmentContentManager.contentDir);
					handler.post(new ResultRunnable(result, fragmentManager));
					// mkdir runs after the deletion, so on success the directory comes back empty;
					// java.io.File.mkdir returns false if the directory still exists, for example
					// after a failed deletion.
					String resultString = (FragmentContentManager.contentDir.mkdir()) ? "Created directory!" : "Was not able to create directory!";
					Log.i(FragmentContentManager.TAG, resultString);
				}
			}
		}
	}
}

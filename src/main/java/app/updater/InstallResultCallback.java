package app.updater;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import de.renreza.srcms.updater.SRCMSUpdater;

/**
 * Called when the package installer returns: the updater checks whether the package is installed now.
 */
public final class InstallResultCallback implements ActivityResultCallback<ActivityResult> {

	@Override
	public final void onActivityResult(ActivityResult result) {
		SRCMSUpdater updater = SRCMSUpdater.instance;
		updater.state = UpdatePhase.VERIFY;
		updater.refreshStatus();
	}
}

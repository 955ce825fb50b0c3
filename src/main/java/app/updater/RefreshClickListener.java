package app.updater;

import android.view.View;

import de.renreza.srcms.updater.SRCMSUpdater;

/**
 * Click listener of the updater screen, running the action chosen by the mode given at construction.
 */
public final class RefreshClickListener implements View.OnClickListener {

	public final int mode;
	public final SRCMSUpdater activity;

	public RefreshClickListener(int mode, SRCMSUpdater activity) {
		this.mode = mode;
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// 4: the check of the current phase at once
		switch (mode) {
			case 4 -> activity.refreshStatus();
		}
	}
}

package app.updater;

import de.renreza.srcms.updater.SRCMSUpdater;

/**
 * Runs a delayed step of the updater, chosen by the mode given at construction.
 */
public final class DelayedRunnable implements Runnable {

	public final int mode;
	public final SRCMSUpdater activity;

	public DelayedRunnable(int mode, SRCMSUpdater activity) {
		this.mode = mode;
		this.activity = activity;
	}

	@Override
	public final void run() {
		// 14: the check of the current phase
		switch (mode) {
			case 14 -> activity.refreshStatus();
		}
	}
}

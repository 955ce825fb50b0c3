package tasks;

import de.renreza.srcms.updater.SRCMSUpdater;

/**
 * The updater screen's last step before the exit, chosen by the mode given at construction.
 */
public final class ExitAppRunnable implements Runnable {

	public final int visibility;
	public final int mode;
	public final SRCMSUpdater activity;

	public ExitAppRunnable(int visibility, int mode, SRCMSUpdater activity) {
		this.visibility = visibility;
		this.mode = mode;
		this.activity = activity;
	}

	@Override
	public final void run() {
		// 2: the loading spinner takes the visibility
		switch (mode) {
			case 2 -> activity._binding.pgbLoading.setVisibility(visibility);
		}
	}
}

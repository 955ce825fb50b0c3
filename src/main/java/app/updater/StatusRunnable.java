package app.updater;

import de.renreza.srcms.updater.SRCMSUpdater;

/**
 * Shows a text on the updater screen, in the place chosen by the mode given at construction.
 */
public final class StatusRunnable implements Runnable {

	public final SRCMSUpdater activity;
	public final int mode;
	public final String text;

	public StatusRunnable(SRCMSUpdater activity, int mode, String text) {
		this.activity = activity;
		this.mode = mode;
		this.text = text;
	}

	@Override
	public final void run() {
		// 7: the status, in the info text
		switch (mode) {
			case 7 -> activity._binding.txtInfo.setText(text);
		}
	}
}

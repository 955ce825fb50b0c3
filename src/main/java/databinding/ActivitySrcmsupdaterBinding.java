/*
 * Holds the updater screen's views as final fields, so code such as StatusRunnable and
 * ExitAppRunnable reaches them through _binding instead of looking them up.
 */
package databinding;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of the updater screen, bound once after inflating.
 */
public final class ActivitySrcmsupdaterBinding {

	public final ConstraintLayout rootView;
	public final ProgressBar pgbLoading;
	/**
	 * StatusRunnable's mode 7 writes the status here.
	 */
	public final TextView txtInfo;
	public final TextView txtUpdateToAlpha;
	public final TextView txtUpdateURL;

	public ActivitySrcmsupdaterBinding(ConstraintLayout rootView, ProgressBar pgbLoading, TextView txtInfo, TextView txtUpdateToAlpha, TextView txtUpdateURL) {
		this.rootView = rootView;
		this.pgbLoading = pgbLoading;
		this.txtInfo = txtInfo;
		this.txtUpdateToAlpha = txtUpdateToAlpha;
		this.txtUpdateURL = txtUpdateURL;
	}
}

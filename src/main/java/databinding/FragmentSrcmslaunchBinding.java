package databinding;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of the launch screen, bound once after inflating; the root is held twice, as the root
 * view and as the screen's layout.
 */
public final class FragmentSrcmslaunchBinding {

	public final ConstraintLayout rootView;
	public final ConstraintLayout launchLayout;
	public final ProgressBar progressLoader;
	public final TextView tvRevision;
	public final TextView tvVersion;

	public FragmentSrcmslaunchBinding(ConstraintLayout rootView, ConstraintLayout launchLayout, ProgressBar progressLoader, TextView tvRevision, TextView tvVersion) {
		this.rootView = rootView;
		this.launchLayout = launchLayout;
		this.progressLoader = progressLoader;
		this.tvRevision = tvRevision;
		this.tvVersion = tvVersion;
	}
}

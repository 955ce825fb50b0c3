package c3;

import android.view.View;
import android.widget.TextView;

/**
 * The views of a screen with a spinner and two text lines, bound once after inflating.
 * Updater: a root, e pgbLoading, d txtInfo, b txtUpdateToAlpha, c txtUpdateURL.
 * Launch screen: a and e root, d progress_loader, b tvRevision, c tv_version.
 */
public final class LayoutBinding {

	public final View a;
	public final View e;
	public final View d;
	public final TextView b;
	public final TextView c;

	public LayoutBinding(View a, View e, View d, TextView b, TextView c) {
		this.a = a;
		this.e = e;
		this.d = d;
		this.b = b;
		this.c = c;
	}
}

/*
 * Groups the content manager screen's views as final fields, set once by the constructor, so the
 * screen reaches each view directly instead of looking it up again.
 */
package databinding;

import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

/**
 * The views of layout fragment_content_manager that the content manager works with.
 */
public final class FragmentContentManagerBinding {

	/**
	 * A FrameLayout here, while the updater and launch bindings hold ConstraintLayout roots.
	 */
	public final FrameLayout root;
	/**
	 * An AutoCompleteTextView, so it can take typed text as well as show a list of choices.
	 */
	public final AutoCompleteTextView packageDropdown;
	public final Button btnDownloadContentManager;
	public final ExtendedFloatingActionButton fabDelete;
	public final ExtendedFloatingActionButton fabPreferences;
	/**
	 * Typed as a plain TextView, unlike the two extended floating buttons above it.
	 */
	public final TextView fabSaveAndExit;
	public final ImageButton ibRefresh;
	public final ConstraintLayout layoutContentManager;
	public final LinearLayout llSelectPackages;
	public final ProgressBar progressLoader;
	public final TextView tvContentManagerPackage;
	public final TextView tvProgressContentManager;

	/**
	 * Arguments are assigned in field order; two of one type, such as fabDelete and
	 * fabPreferences, can be swapped without a compile error.
	 */
	public FragmentContentManagerBinding(FrameLayout root, AutoCompleteTextView packageDropdown, Button btnDownloadContentManager,
			ExtendedFloatingActionButton fabDelete, ExtendedFloatingActionButton fabPreferences, TextView fabSaveAndExit,
			ImageButton ibRefresh, ConstraintLayout layoutContentManager, LinearLayout llSelectPackages,
			ProgressBar progressLoader, TextView tvContentManagerPackage, TextView tvProgressContentManager) {
		this.root = root;
		this.packageDropdown = packageDropdown;
		this.btnDownloadContentManager = btnDownloadContentManager;
		this.fabDelete = fabDelete;
		this.fabPreferences = fabPreferences;
		this.fabSaveAndExit = fabSaveAndExit;
		this.ibRefresh = ibRefresh;
		this.layoutContentManager = layoutContentManager;
		this.llSelectPackages = llSelectPackages;
		this.progressLoader = progressLoader;
		this.tvContentManagerPackage = tvContentManagerPackage;
		this.tvProgressContentManager = tvProgressContentManager;
	}
}

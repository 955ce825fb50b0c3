/*
 * Applies one of four UI changes to the content manager, chosen by mode. DownloadPackagesTask
 * posts modes 0 and 1, and DelayedProgressTask posts modes 2 and 3, so run is expected on the
 * views' thread.
 */
package app.content;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import de.renreza.srcms.lib.contentmanager.FragmentContentManager;
import de.renreza.srcms.updater.R;

import databinding.FragmentContentManagerBinding;

public final class UiUpdateRunnable implements Runnable {

	public final int mode;
	public final FragmentContentManager fragmentManager;

	public UiUpdateRunnable(FragmentContentManager fragmentManager, int mode) {
		this.mode = mode;
		this.fragmentManager = fragmentManager;
	}

	@Override
	public final void run() {

		// 0: packages loaded, 1: loading failed, 2: show progress, other: hide progress
		switch (mode) {
			case 0 -> {
				// The adapter shows packageNames itself, so the dropdown lists whatever that
				// list holds.
				ArrayAdapter<String> packageAdapter = new ArrayAdapter<>(fragmentManager.requireContext(), R.layout.dropdown, fragmentManager.packageNames);
				FragmentContentManagerBinding dropdownLayout = fragmentManager.binding;
				dropdownLayout.packageDropdown.setAdapter(packageAdapter);
				fragmentManager.setPackageSelectionVisible(true);
				Toast.makeText(fragmentManager.getContext(), fragmentManager.getString(R.string.successfully_loaded_packages), Toast.LENGTH_SHORT).show();
			}
			case 1 -> {
				// On failure only a toast is shown, and the views keep their current visibility.
				Toast.makeText(fragmentManager.getContext(), fragmentManager.getString(R.string.error_loading_packages), Toast.LENGTH_SHORT).show();
			}
			case 2 -> {
				FragmentContentManagerBinding binding = fragmentManager.binding;
				View contentLayout = binding.layoutContentManager;
				// Loading hides the content layout and shows the loader and its text. The default
				// branch below, taken for 3 or any other value, reverses exactly these three
				// changes.
				contentLayout.setVisibility(View.GONE);
				View loader = binding.progressLoader;
				loader.setVisibility(View.VISIBLE);
				View loadingText = binding.tvProgressContentManager;
				loadingText.setVisibility(View.VISIBLE);
			}
			default -> {
				FragmentContentManagerBinding binding = fragmentManager.binding;
				View contentLayout = binding.layoutContentManager;
				contentLayout.setVisibility(View.VISIBLE);
				View loader = binding.progressLoader;
				loader.setVisibility(View.GONE);
				View loadingText = binding.tvProgressContentManager;
				loadingText.setVisibility(View.GONE);
			}
		}
	}
}

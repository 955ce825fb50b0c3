package app.content;

import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceManager;

import de.renreza.srcms.lib.contentmanager.FragmentContentManager;
import de.renreza.srcms.lib.contentmanager.FragmentPreferencesContentManager;

import java.util.Collections;
import java.util.Set;

/**
 * Click listener of the preference buttons, running the action chosen by the code given at
 * construction.
 */
public final class ActionListener implements Preference.OnPreferenceClickListener {

	public final FragmentPreferencesContentManager fragment;
	public final int action;

	public ActionListener(FragmentPreferencesContentManager fragment, int action) {
		this.fragment = fragment;
		this.action = action;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		// 0: the stored package urls back to the default one, 1: back to the content manager
		switch (action) {
			case 0 -> {
				Set<String> packageUrls = Collections.singleton(FragmentContentManager.repoUrl);
				PreferenceManager.getDefaultSharedPreferences(fragment.requireContext()).edit().putStringSet("packageUrls", packageUrls).apply();
				fragment.updatePackageList(packageUrls);
			}
			case 1 -> NavHostFragment.findNavController(fragment).popBackStack();
		}
		return true;
	}
}

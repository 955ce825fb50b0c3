package app.content;

import android.content.SharedPreferences;

import androidx.preference.Preference;

import de.renreza.srcms.lib.contentmanager.FragmentPreferencesContentManager;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.jvm.internal.Ref;

/**
 * Change listener of the package link preference: the new link joins the stored package urls.
 */
public final class PackageLinkListener implements Preference.OnPreferenceChangeListener {

	public final Ref.ObjectRef holder;
	public final SharedPreferences preferences;
	public final FragmentPreferencesContentManager fragment;

	public PackageLinkListener(Ref.ObjectRef holder, SharedPreferences preferences, FragmentPreferencesContentManager fragment) {
		this.holder = holder;
		this.preferences = preferences;
		this.fragment = fragment;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		// The stored set must not be changed in place, so it is copied, extended and stored anew.
		Set<String> packageUrls = new LinkedHashSet<>(preferences.getStringSet("packageUrls", Collections.emptySet()));
		packageUrls.add((String) newValue);
		preferences.edit().putStringSet("packageUrls", packageUrls).apply();
		holder.element = packageUrls;
		fragment.updatePackageList(packageUrls);
		return true;
	}
}

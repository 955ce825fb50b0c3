/*
 * Builds the preference screen from XML and makes sure the "packageUrls" set in the default shared
 * preferences holds at least the default repository URL. It then lists those URLs in the
 * "packageList" multi-select preference. A Ref.ObjectRef holding the current URL set is handed to
 * the PackageLinkListener together with the preferences and this fragment. Two ActionListener
 * instances with different flags handle the restore and save-and-exit buttons.
 */
package de.renreza.srcms.lib.contentmanager;

import android.content.SharedPreferences;

import androidx.preference.MultiSelectListPreference;

import java.util.Set;

public final class FragmentPreferencesContentManager extends androidx.preference.PreferenceFragmentCompat {
    /**
     * Flag given to the ActionListener of the restore button; the save-and-exit button gets 1
     * instead.
     */
    public static final int DEFAULT_FLAG = 0;

    @Override
    public final void onCreatePreferences(android.os.Bundle savedInstanceState, String rootKey) {
        // inflates the preference screen from XML and attaches it to the manager
        setPreferencesFromResource(de.renreza.srcms.updater.R.xml.preferences, rootKey);

        android.content.Context context = requireContext();
        android.content.SharedPreferences preferences = androidx.preference.PreferenceManager.getDefaultSharedPreferences(context);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(preferences, "getDefaultSharedPreferences(...)");

        // A mutable holder rather than a plain local, so the same reference can be passed into the
        // listener below.
        kotlin.jvm.internal.Ref.ObjectRef holder = new kotlin.jvm.internal.Ref.ObjectRef();
        Set<String> storedUrls = preferences.getStringSet("packageUrls",null);
        holder.element = storedUrls;
        // Seeds the default only when the key is absent or holds an empty set; an existing
        // non-empty set is left untouched.
        if (storedUrls == null || storedUrls.isEmpty()) {
            android.content.SharedPreferences.Editor editor = preferences.edit();

            java.util.Set<String> defaultPackageUrls = new java.util.LinkedHashSet(kotlin.collections.MapsKt.mapCapacity(1));
            String[] elements = new String[] { FragmentContentManager.repoUrl };
            for (String element : elements)
                defaultPackageUrls.add(element);

            editor.putStringSet("packageUrls",defaultPackageUrls).apply();

            // Re-read after apply(), which updates the in-memory preferences at once, so the
            // holder gets the stored set and not the local copy.
            holder.element = preferences.getStringSet("packageUrls",null);
        }

        updatePackageList((Set<String>) holder.element);

        androidx.preference.EditTextPreference packageLinkPref = findPreference("packageLink");
        if (packageLinkPref != null) {
            // we create a new listener for when a new preference has been inserted
            packageLinkPref.setOnPreferenceChangeListener(new app.content.PackageLinkListener(holder, preferences, this));
        }

        androidx.preference.Preference restorePref = findPreference("restoreStandard");
        if (restorePref != null) {
            // we create a new listener for when the reset button was pressed
            restorePref.setOnPreferenceClickListener(new app.content.ActionListener(this, DEFAULT_FLAG));
        }

        androidx.preference.Preference exitPref = findPreference("saveAndExit");
        if (exitPref != null) {
            exitPref.setOnPreferenceClickListener(new app.content.ActionListener(this, 1));
        }
    }

    public final void updatePackageList(Set<String> packageUrls) {
        // A null set, for example when the key is still missing, leaves the list preference
        // unchanged.
        if (packageUrls == null) return;
        String[] urlArray = packageUrls.toArray(new String[0]);
        String[] indexArray = new String[packageUrls.size()];
        for (int counter = 0; counter < indexArray.length; counter++) {
            indexArray[counter] = "";
        }

        int counter = 0;
        // for each entry we create an index
        for (String e : urlArray) {
            // For three URLs the array becomes {"0","1","2"}; both arrays have the set's size, so
            // the index stays in range.
            indexArray[counter] = String.valueOf(counter);
            counter++;
        }

        // first we update the entries...
        MultiSelectListPreference multiListPref = findPreference("packageList");
        if (multiListPref != null)
            multiListPref.setEntries(urlArray);
        // ...and the values as well
        multiListPref = findPreference("packageList");
        // Entry values are the URLs themselves, so a selection is stored as its URL, listed in the
        // set's iteration order.
        if (multiListPref != null)
            multiListPref.setEntryValues(urlArray);
    }
}

package de.renreza.srcms.lib.contentmanager;

import android.content.SharedPreferences;

import androidx.preference.MultiSelectListPreference;

import java.util.Set;

public final class FragmentPreferencesContentManager extends d1.PreferenceFragmentCompat {
    public static final int DEFAULT_FLAG = 0;

    @Override
    public final void onCreatePreferences(String rootKey) {
        // inflates the preference screen from XML and attaches it to the manager
        setPreferencesFromResource(de.renreza.srcms.updater.R.xml.preferences, rootKey);

        android.content.Context context = requireContext();
        String fileName = d1.PreferenceManager.getDefaultSharedPreferencesName(context);
        android.content.SharedPreferences sPref = context.getSharedPreferences(fileName,android.content.Context.MODE_PRIVATE);
        i3.Intrinsics.checkNotNullExpressionValue("getDefaultSharedPreferences(...)", sPref);

        q3.PackageUrlHolder holder = new q3.PackageUrlHolder();
        Set<String> storedUrls = sPref.getStringSet("packageUrls",null);
        holder.packageUrls = storedUrls;
        if (storedUrls == null || storedUrls.isEmpty()) {
            android.content.SharedPreferences.Editor editor = sPref.edit();

            java.util.Set<String> defaultProtectedPackages = new java.util.LinkedHashSet(o3.PreferenceHelpers.capacityFor(1));
            String[] elements = new String[] { FragmentContentManager.repoUrl };
            for (String element : elements)
                defaultProtectedPackages.add(element);

            editor.putStringSet("packageUrls",defaultProtectedPackages).apply();

            holder.packageUrls = sPref.getStringSet("packageUrls",null);
        }

        updatePackageList((Set<String>) holder.packageUrls);

        androidx.preference.EditTextPreference packageLinkPref = findPreference("packageLink");
        if (packageLinkPref != null) {
            // we create a new listener for when a new preference has been inserted
            packageLinkPref.setOnPreferenceChangeListener(new app.content.PackageLinkListener(holder, sPref, this));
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
        if (packageUrls == null) return;
        String[] tempArray = packageUrls.toArray(new String[0]);
        String[] indexArray = new String[packageUrls.size()];
        for (int counter = 0; counter < indexArray.length; counter++) {
            indexArray[counter] = "";
        }

        int counter = 0;
        // for each entry we create an index
        for (String e : tempArray) {
            indexArray[counter] = String.valueOf(counter);
            counter++;
        }

        // first we update the entries...
        MultiSelectListPreference multiListPref = (MultiSelectListPreference) findPreference("packageList");
        if (multiListPref != null)
            multiListPref.setEntries(tempArray);
        // ...and the values as well
        multiListPref = (MultiSelectListPreference) findPreference("packageList");
        if (multiListPref != null)
            multiListPref.setEntryValues(tempArray);
    }
}

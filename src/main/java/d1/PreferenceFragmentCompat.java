package d1;

import android.os.Bundle;

/**
 * androidx.preference's PreferenceFragmentCompat whose preferences are made by
 * onCreatePreferences(rootKey).
 */
public abstract class PreferenceFragmentCompat extends androidx.preference.PreferenceFragmentCompat {

	public abstract void onCreatePreferences(String rootKey);

	@Override
	public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
		onCreatePreferences(rootKey);
	}
}

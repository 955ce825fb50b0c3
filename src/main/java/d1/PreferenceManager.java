package d1;

import android.content.Context;

public final class PreferenceManager {

	private PreferenceManager() {
	}

	/**
	 * The name of the shared preferences that androidx.preference's PreferenceManager uses by default.
	 */
	public static String getDefaultSharedPreferencesName(Context context) {
		return context.getPackageName() + "_preferences";
	}
}

package support;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import de.renreza.srcms.updater.R;

/**
 * The graph's action from the content manager to its preferences.
 */
public final class ActionState implements NavDirections {

	@Override
	public int getActionId() {
		return R.id.action_FragmentContentManager_to_FragmentPreferencesContentManager;
	}

	@Override
	public Bundle getArguments() {
		return new Bundle();
	}
}

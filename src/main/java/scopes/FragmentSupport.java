package scopes;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

public final class FragmentSupport {

	private FragmentSupport() {
	}

	public static NavController findNavController(Fragment fragment) {
		return NavHostFragment.findNavController(fragment);
	}
}

package support;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

public final class LifecycleSupport {

	private LifecycleSupport() {
	}

	/**
	 * The provider of the owner's view models.
	 */
	public static ViewModelProvider fromOwner(ViewModelStoreOwner owner) {
		return new ViewModelProvider(owner);
	}
}

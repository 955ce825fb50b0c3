package y3;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

public final class LifecycleHelpers {

	private LifecycleHelpers() {
	}

	public static LifecycleCoroutineScope getLifecycleScope(LifecycleOwner owner) {
		return LifecycleOwnerKt.getLifecycleScope(owner);
	}
}

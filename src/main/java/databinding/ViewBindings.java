package databinding;

import android.view.View;

public final class ViewBindings {

	private ViewBindings() {
	}

	/**
	 * The view with the id inside root, or null when the layout has none: what the view bindings
	 * look their views up with.
	 */
	public static <T extends View> T findChildViewById(View root, int id) {
		return root.findViewById(id);
	}
}

/*
 * Shows a short toast telling whether the content folder was deleted, built from the fragment's
 * context and one of two string resources picked by the flag.
 */
package feedback;

import android.widget.Toast;

import de.renreza.srcms.lib.contentmanager.FragmentContentManager;
import de.renreza.srcms.updater.R;

/**
 * Tells the user whether the content folder was deleted.
 */
public final class ResultRunnable implements Runnable {

	public final boolean deleted;
	public final FragmentContentManager fragmentManager;

	public ResultRunnable(boolean deleted, FragmentContentManager fragmentManager) {
		this.deleted = deleted;
		this.fragmentManager = fragmentManager;
	}

	@Override
	public final void run() {
		// true picks content_deleted, false content_not_deleted.
		int message = deleted ? R.string.content_deleted : R.string.content_not_deleted;
		Toast.makeText(fragmentManager.getContext(), fragmentManager.getString(message), Toast.LENGTH_SHORT).show();
	}
}

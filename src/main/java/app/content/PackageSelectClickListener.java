package app.content;

import android.view.View;

import coroutines.CoroutineSupport;

import de.renreza.srcms.lib.contentmanager.FragmentContentManager;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Ref;

/**
 * Click listener that starts downloading the selected package.
 */
public final class PackageSelectClickListener implements View.OnClickListener {

	/**
	 * The manager
	 */
	public final FragmentContentManager fragmentManager;
	/**
	 * A holder for the selected package
	 */
	public final Ref.ObjectRef selectedPackageUrl;
	/**
	 * The list of all package urls
	 */
	public final List<URL> allPackageUrls;

	/**
	 * Standard constructor.
	 *
	 * @param fragmentManager The manager
	 * @param selectedPackageUrl A holder for the selected package
	 * @param allPackageUrls The list of all package urls
	 */
	public PackageSelectClickListener(FragmentContentManager fragmentManager, Ref.ObjectRef selectedPackageUrl, ArrayList<URL> allPackageUrls) {
		// The holder and list are kept by reference and shared with the download coroutine.
		this.fragmentManager = fragmentManager;
		this.selectedPackageUrl = selectedPackageUrl;
		this.allPackageUrls = allPackageUrls;
	}

	@Override
	public final void onClick(View v) {
		// This scope follows the fragment's own lifecycle, not the view's. Each click overwrites
		// downloadJob without cancelling an earlier job.
		fragmentManager.downloadJob = CoroutineSupport.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(fragmentManager), null, (scope, completion) -> DownloadResultCoroutineKt.DownloadResultCoroutine(fragmentManager, selectedPackageUrl, allPackageUrls, completion), 3);
	}
}

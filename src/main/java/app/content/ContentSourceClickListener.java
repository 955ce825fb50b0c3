package app.content;

import android.view.View;

import coroutines.CoroutineSupport;

import de.renreza.srcms.lib.contentmanager.FragmentContentManager;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Ref;

/**
 * Click listener that starts loading the package list for the dropdown menu.
 */
public final class ContentSourceClickListener implements View.OnClickListener {

	/**
	 * The manager
	 */
	public final FragmentContentManager fragmentManager;
	/**
	 * The list of all source urls
	 */
	public final List<String> contentSourceUrls;
	/**
	 * The list of all package urls
	 */
	public final List<URL> allPackageUrls;
	/**
	 * A holder for the selected package
	 */
	public final Ref.ObjectRef selectedPackageUrl;
	/**
	 * The containing view
	 */
	public final View view;

	/**
	 * Standard constructor.
	 *
	 * @param fragmentManager The manager
	 * @param contentSourceUrls The list of all source urls
	 * @param allPackageUrls The list of all package urls
	 * @param selectedPackageUrl A holder for the selected package
	 * @param view The containing view
	 */
	public ContentSourceClickListener(FragmentContentManager fragmentManager, List<String> contentSourceUrls, ArrayList<URL> allPackageUrls, Ref.ObjectRef selectedPackageUrl, View view) {
		// The lists and holder are kept by reference, so the coroutine fills and reads the
		// caller's objects.
		this.fragmentManager = fragmentManager;
		this.contentSourceUrls = contentSourceUrls;
		this.allPackageUrls = allPackageUrls;
		this.selectedPackageUrl = selectedPackageUrl;
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		// Each click launches a fresh DropdownSetupCoroutine and overwrites refreshJob; nothing
		// here cancels a job still running. The scope follows the view lifecycle, so the job ends
		// when the view is destroyed.
		fragmentManager.refreshJob = CoroutineSupport.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(fragmentManager.getViewLifecycleOwner()), null, (scope, completion) -> DropdownSetupCoroutineKt.DropdownSetupCoroutine(fragmentManager, contentSourceUrls, allPackageUrls, selectedPackageUrl, view, completion), 3);
	}
}

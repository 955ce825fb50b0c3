package app.content;

import android.view.View;
import android.widget.AdapterView;

import de.renreza.srcms.lib.contentmanager.FragmentContentManager;

import java.net.URL;
import java.util.List;

import kotlin.jvm.internal.Ref;

/**
 * Item click listener of the package dropdown: the URL at the picked position becomes the selected
 * package.
 */
public final class DropdownItemClickListener implements AdapterView.OnItemClickListener {

	/**
	 * The containing view
	 */
	public final View view;
	/**
	 * The manager
	 */
	public final FragmentContentManager fragmentManager;
	/**
	 * The package urls, in the order of the dropdown's names
	 */
	public final List<URL> allPackageUrls;
	/**
	 * A holder for the selected package
	 */
	public final Ref.ObjectRef selectedPackageUrl;

	public DropdownItemClickListener(View view, FragmentContentManager fragmentManager, List<URL> allPackageUrls, Ref.ObjectRef selectedPackageUrl) {
		this.view = view;
		this.fragmentManager = fragmentManager;
		this.allPackageUrls = allPackageUrls;
		this.selectedPackageUrl = selectedPackageUrl;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		selectedPackageUrl.element = allPackageUrls.get(position);
	}
}

/*
 * Loads the package list through the manager's static downloadPackages, then builds an
 * ArrayAdapter over the manager's packageNames using the dropdown layout. The adapter and a
 * DropdownItemClickListener go onto the binding's packageDropdown. The listener shares packageUrls
 * and the selectedPackageUrl ref, so a click can record its choice where other coroutines read it.
 */
package app.content

import android.view.View
import android.widget.ArrayAdapter

import de.renreza.srcms.lib.contentmanager.FragmentContentManager
import de.renreza.srcms.updater.R

import java.net.URL

import kotlin.jvm.internal.Ref

suspend fun DropdownSetupCoroutine(
  fragmentContentManager: FragmentContentManager,
  contentSourceUrls: List<String>,
  packageUrls: List<URL>,
  selectedPackageUrl: Ref.ObjectRef<*>,
  view: View

) {
  FragmentContentManager.downloadPackages(fragmentContentManager, contentSourceUrls, packageUrls)
  // Entries are loaded before the adapter is built over packageNames.
  val adapter = ArrayAdapter(
    fragmentContentManager.requireContext(),
    R.layout.dropdown,
    fragmentContentManager.packageNames
  )

  // binding is nullable, so the !! below throws NullPointerException if the binding or its
  // packageDropdown is null, for example once the view is gone.
  with(fragmentContentManager.binding?.packageDropdown) {
    this!!.setAdapter(adapter)
    this.setOnItemClickListener(
      DropdownItemClickListener(
        view,
        fragmentContentManager,
        packageUrls,
        selectedPackageUrl
      )
    )
  }
}

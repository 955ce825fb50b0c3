package app.content

import android.view.View
import android.widget.ArrayAdapter

import de.renreza.srcms.lib.contentmanager.FragmentContentManager
import de.renreza.srcms.updater.R

import java.net.URL

import refs.ValueHolder

suspend fun DropdownSetupCoroutine(
  fragmentContentManager: FragmentContentManager,
  list: List<String>,
  names: List<URL>,
  _this: ValueHolder,
  view: View

) {
  FragmentContentManager.downloadPackages(fragmentContentManager, list, names)
  // Entries are loaded before the adapter is built over selectedPackages.
  val adapter = ArrayAdapter(
    fragmentContentManager.requireContext(),
    R.layout.dropdown,
    fragmentContentManager.selectedPackages
  )

  with(fragmentContentManager.binding?.packageDropdown) {
    // Throws NullPointerException if the binding or its dropdown is null.
    this!!.setAdapter(adapter)
    this.setOnItemClickListener(
      DropdownItemClickListener(
        view,
        fragmentContentManager,
        names,
        _this
      )
    )
  }
}

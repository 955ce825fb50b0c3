package app.content

import android.view.View
import android.widget.ArrayAdapter

import de.renreza.srcms.lib.contentmanager.FragmentContentManager
import de.renreza.srcms.updater.R

import kotlin.jvm.internal.Ref

suspend fun DropdownSetupCoroutine(
  fragmentContentManager: FragmentContentManager,
  list: List<String>,
  names: List<String>,
  _this: Ref.ObjectRef<*>,
  view: View

) {
  fragmentContentManager.loadEntries(list, names)
  // Entries are loaded before the adapter is built over selectedPackages.
  val adapter = ArrayAdapter(
    fragmentContentManager.requireContext(),
    R.layout.dropdown,
    fragmentContentManager.selectedPackages
  )

  with(fragmentContentManager.binding?.dropdown) {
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

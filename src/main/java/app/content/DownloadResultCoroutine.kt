/*
 * Runs verifyContentTask on the IO dispatcher with a fresh success flag, then shows a long Toast
 * chosen by that flag and resets the status text to the download-content string. The Toast and
 * status steps run only after withContext has returned to the caller's dispatcher.
 */
package app.content

import android.widget.Toast

import de.renreza.srcms.lib.contentmanager.FragmentContentManager
import de.renreza.srcms.updater.R

import java.net.URL

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun DownloadResultCoroutine(
  fragmentContentManager: FragmentContentManager,
  selectedPackageUrl: Ref.ObjectRef<*>,
  packageUrls: List<URL>
) {
  // element starts false, and verifyContentTask receives the ref, so the error message is shown
  // unless that task sets it to true.
  val success = Ref.BooleanRef()
  withContext(Dispatchers.IO) {
    fragmentContentManager.verifyContentTask(selectedPackageUrl, packageUrls, success)
  }
  Toast.makeText(
    fragmentContentManager.context,
    fragmentContentManager.getString(if (success.element) R.string.successfully_downloaded else R.string.error_downloading),
    Toast.LENGTH_LONG
  ).show()
  fragmentContentManager.setStatusText(
    fragmentContentManager.getString(R.string.download_content),
    true
  )
}

/*
 * Runs the manager's delayedProgressTask with the given delay on the IO dispatcher and suspends
 * the caller until it returns.
 */
package app.content

import de.renreza.srcms.lib.contentmanager.FragmentContentManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ContentDownloadCoroutine(
  fragmentContentManager: FragmentContentManager,
  delayMillis: Long
) {
  withContext(Dispatchers.IO) {
    fragmentContentManager.delayedProgressTask(delayMillis)
  }
}

package app.updater

import android.view.View
import de.renreza.srcms.updater.SRCMSUpdater
import kotlinx.coroutines.delay
import tasks.ExitAppRunnable

class ExitAppCoroutine(
    private val activity: SRCMSUpdater,
    private val timer: Long,
) {

    suspend fun run() {
        activity.runOnUiThread(ExitAppRunnable(View.INVISIBLE, 2, activity))

        // Warum: Nach Ablauf des Timers alle Activities der App beenden
        delay(timer)
        activity.finishAffinity()
    }
}

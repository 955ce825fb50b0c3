package app.updater

import android.content.Intent
import androidx.core.content.FileProvider
import de.renreza.srcms.updater.R
import de.renreza.srcms.updater.SRCMSUpdater
import java.net.URL
import kotlinx.coroutines.delay
import model.UpdateCandidate
import network.UrlHelper

// Download von Kandidaten mit direktem Start der Installation
// Download von Kandidaten durch DownloadCoroutine in App-spezifischen Speicher.
// Download-Pfad auf .../Android/data/<appspez etc.>, sonst Cache.
class DownloadCoroutine(
    private val updater: SRCMSUpdater,
    private val updates: MutableList<UpdateCandidate>?,
) {

    suspend fun run() {
        updater.showStatus(updater.resources.getString(R.string.downloading))
        delay(1000)
        if (updates != null) {
            for (update in updates) {
                // Warum: Fallback, falls kein APK gefunden wurde.
                var apkUrl: URL?
                // Warum: Einfache Deklaration, Konstruktor zeigt auf Anwendungsverzeichnis App-spezifischen Speichers
                //		  --> wenn dieses Null ist, dann Cache nutzen
                var targetDir = updater.getExternalFilesDir(null) ?: updater.cacheDir
                // Warum: Wenn Recherche ergab, dass die zum Kandidaten gehörige JSON einen Elements-Abschnitt mit outputFile enthält...
                var json = update.json;
                // Warum: Vollständige APK-URL zusammenbauen aus dem Server (Protokoll, Domäne), dem Pfad zum Element und dem Dateinamen
                //		  Beispiel: https:// + <Host[:Port]> + /repo/core/dist + /<ApkName>.apk
                if (json.has("elements") && json.getJSONArray("elements").getJSONObject(0).has("outputFile")) {
                    apkUrl = URL(update.url.protocol + "://" + update.url.authority + update.url.path.substring(0, update.url.path.lastIndexOf("/")) + "/" + json.getJSONArray("elements").getJSONObject(0).getString("outputFile"))
                } else {
                    apkUrl = null
                }
                // Warum: Wenn APK-URL vorhanden ist, dann dort herunterladen...
                if (apkUrl != null) {
                    // Warum: Download durchführen
                    var file = UrlHelper.downloadTo(apkUrl, targetDir, ".apk")
                    // Warum: Heruntergeladene Datei notieren
                    if (file != null)
                        update.file = file
                }
                // Warum: Wenn das Herunterladen der APK fehlschlug...
                if (update.file == null || !update.file!!.exists()) {
                    updater.showStatus(updater.resources.getString(R.string.downloadFailed))
                    SRCMSUpdater.scheduleDelayedCheck(updater)
                } else {
                    // Warum: Installation vorbereiten
                    updater.state = UpdatePhase.INSTALL
                    updater.pendingPackage = update
                    // Warum: Installation über Systemdialog o.ä. starten
                    updater.showStatus(updater.resources.getString(R.string.installing))
                    // Warum: APK zur Installation übergeben
                    val launcher = updater.launcher
                    update.file?.let {
                        launcher.launch(
                            Intent(Intent.ACTION_VIEW).setDataAndType(
                                FileProvider.getUriForFile(updater, updater.packageName + ".fileprovider", it), "application/vnd.android.package-archive"
                            ).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        )
                    }
                    // Warum: Nur ein Paket zur Zeit; die übrigen findet die nächste Prüfung
                    break
                }
            }
            if (updates.size <= 0) {
                updater.showStatus(updater.resources.getString(R.string.upToDate))
                SRCMSUpdater.scheduleDelayedCheck(updater)
            }
        }
    }
}

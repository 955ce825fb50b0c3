package app.updater

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import androidx.core.content.pm.PackageInfoCompat
import androidx.lifecycle.lifecycleScope
import de.renreza.srcms.updater.R
import de.renreza.srcms.updater.SRCMSUpdater
import java.io.ByteArrayOutputStream
import java.net.URL
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import model.InstalledApp
import model.UpdateCandidate
import network.UrlHelper
import org.json.JSONObject

// Update-Prüfung (HTTP-Listing -> JSON) und plant DownloadCoroutine
class UpdateCheckCoroutine(private val updater: SRCMSUpdater) {

    suspend fun run() {
        val pm = updater.packageManager
        val config = updater.updateConfig
        val whitelist = config.allowedPackages

        val pkgInfos: List<ApplicationInfo> = run {
            // Warum: Bei installierten Apps die 3 wichtigsten Daten ermitteln:
            // Launch-Intent (Startknopf), Name, Icon
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                pm.getInstalledApplications(PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong()))
            } else {
                @Suppress("DEPRECATION")
                pm.getInstalledApplications(PackageManager.GET_META_DATA)
            }
        }

        // Warum: Liste der für uns relevanten und bereits installierten Apps
        var apps = mutableListOf<InstalledApp>()

        // Warum: Bei allen installierten Anwendungen...
        for (p in pkgInfos) {

            // Warum: Für jeden Whitelist-Eintrag...
            for (w in whitelist) {

                // Warum: Wenn Paketname dem Whitelist-Eintrag entspricht (ohne Groß-/Kleinschreibung)...
                if (p.packageName.equals(w, ignoreCase = true)) {

                    // Warum: Den Starter für die App abrufen...
                    val intent = pm.getLaunchIntentForPackage(p.packageName) ?: continue
                    // Warum: App-Name abrufen...
                    val label = pm.getApplicationLabel(p) as String
                    // Warum: App-Symbol abrufen...
                    val icon = pm.getApplicationIcon(p)

                    // Warum: Objekt mit allen ermittelten Daten erzeugen (ohne Versionsinformation)
                    val appInfo = InstalledApp(label, intent)

                    // Warum: Versionsinformationen ermitteln...
                    @Suppress("DEPRECATION") val info: PackageInfo =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            pm.getPackageInfo(p.packageName, PackageManager.PackageInfoFlags.of(0))
                        } else {
                            pm.getPackageInfo(p.packageName, 0)
                        }
                    appInfo.versionCode =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                            PackageInfoCompat.getLongVersionCode(info)
                        else
                            info.versionCode.toLong()
                    appInfo.versionName = info.versionName

                    // Warum: App-Objekt der Liste hinzufügen
                    apps.add(appInfo)

                }

            }

        }

        // Warum: Liste für untersuchte Kandidaten
        var candidates = mutableListOf<UpdateCandidate>()

        // Warum: Basis-URL des Paket-Repositorys
        var basePackages = config.repo?.url ?: URL("https://updates.example/repo/core")

        val suffix = config.metadataFile

        // Warum: Verzeichnisbaum ab dem Basis-Pfad nach Paketdateien mit passender Endung durchsuchen...
        val urlQueue = mutableListOf<URL>()
        val packageFiles = mutableListOf<URL>()
        urlQueue.add(basePackages)
        if (UrlHelper.isDirectory(basePackages)) {
            do {
                for (currentUrl in UrlHelper.listUrls(urlQueue[0])) {
                    if (UrlHelper.isDirectory(currentUrl))
                        urlQueue.add(currentUrl)
                    else if (!UrlHelper.isDirectory(currentUrl) && currentUrl.file.endsWith(suffix))
                        packageFiles.add(currentUrl)
                }
                urlQueue.removeAt(0)
            } while (urlQueue.size > 0)
        }
        for (packageUrl in packageFiles) {
            // Warum: Info-JSON für jedes Package einlesen...
            val packageString =
                packageUrl.openStream().use { input ->
                    val buffer = ByteArrayOutputStream(maxOf(DEFAULT_BUFFER_SIZE, input.available()))
                    input.copyTo(buffer)
                    buffer.toByteArray().toString(Charsets.UTF_8)
                }
            val packageInfoJson = JSONObject(packageString)
            // Warum: JSON-Datei nur verarbeiten, wenn sie die nötigen Informationen enthält.
            //		  Wenn ja, dann muss im ArtifactType-Block der Typ "APK" hinterlegt sein.
            if (packageInfoJson.has("artifactType") && packageInfoJson.has("elements") && packageInfoJson.has("applicationId") && packageInfoJson.getJSONObject("artifactType").has("type") && packageInfoJson.getJSONObject("artifactType").getString("type") == "APK" && packageInfoJson.getJSONArray("elements").length() == 1 && packageInfoJson.getJSONArray("elements").getJSONObject(0).has("versionCode") && packageInfoJson.getJSONArray("elements").getJSONObject(0).has("versionName")) {
                candidates.add(
                    UpdateCandidate(
                        url = packageUrl,
                        appId = packageInfoJson.getString("applicationId"),
                        versionCode = packageInfoJson.getJSONArray("elements").getJSONObject(0).getInt("versionCode"),
                        versionName = packageInfoJson.getJSONArray("elements").getJSONObject(0).getString("versionName"),
                        json = packageInfoJson,
                    )
                )
            }
        }

        // Warum: Filtern, ob Server-Versionen aktueller sind als die installierten
        val updates = mutableListOf<UpdateCandidate>();
        for (candidate in candidates) {
            val appId = candidate.appId;
            val appInstalled = apps.find { it.launchIntent?.getPackage().let { pkg -> pkg != null && pkg == appId } };
            // Warum: Wenn nicht installiert oder installierte Version veraltet, dann hinzufügen.
            //		  Ist die installierte Version gleich oder neuer, nur aktualisieren, wenn
            //		  beide versionNames nicht-numerisch sind und sich unterscheiden.
            if (appInstalled != null && appInstalled.versionCode >= candidate.versionCode) {
                // Warum: versionName bereinigen
                var appInstalledVersionName = appInstalled.versionName.replace(".", "");
                if (TextUtils.isDigitsOnly(appInstalledVersionName))
                    continue;
                var candidateVersionName = candidate.versionName.replace(".", "");
                if (TextUtils.isDigitsOnly(candidateVersionName))
                    continue;
                if (appInstalled.versionName.lowercase(Locale.ROOT) == candidate.versionName.lowercase(Locale.ROOT))
                    continue;
            }
            updates.add(candidate);
        }

        // Warum: Wenn Updates gefunden wurden, dann Download starten
        if (updates.size > 0) {
            updater.showStatus(updater.resources.getString(R.string.updateFound))
            updater.lifecycleScope.launch(Dispatchers.IO) {
                DownloadCoroutine(updater, updates).run()
            }
        // Warum: Ansonsten nach einer Wartezeit neue Prüfung starten
        } else {
            updater.showStatus(updater.resources.getString(R.string.upToDate))
            SRCMSUpdater.scheduleDelayedCheck(updater)
        }
    }
}

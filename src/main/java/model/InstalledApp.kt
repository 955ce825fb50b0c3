package model

import android.content.Intent

/** An installed app that may be updated. */
class InstalledApp(val label: String, val launchIntent: Intent) {
    var versionCode: Long = 0
    var versionName: String = ""
}

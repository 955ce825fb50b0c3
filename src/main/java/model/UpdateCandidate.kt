package model

import java.io.File
import java.net.URL
import org.json.JSONObject

/** An app of the update repository, read from its metadata file at [url]. */
class UpdateCandidate(
    val url: URL,
    val appId: String,
    val versionCode: Int,
    val versionName: String,
    val json: JSONObject,
) {
    /** The downloaded APK, once there is one. */
    var file: File? = null
}

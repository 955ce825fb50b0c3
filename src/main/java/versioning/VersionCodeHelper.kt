package versioning

import android.content.pm.PackageInfo
import androidx.core.content.pm.PackageInfoCompat

object VersionCodeHelper {
    fun longVersionCode(info: PackageInfo): Long = PackageInfoCompat.getLongVersionCode(info)
}

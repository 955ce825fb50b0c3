package appinfo

import android.content.pm.PackageManager

object PackageFlags {
    /** The flags of the query for installed apps (API 33). */
    fun installedFlags(): PackageManager.ApplicationInfoFlags =
        PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong())
}

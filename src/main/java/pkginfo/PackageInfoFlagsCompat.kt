package pkginfo

import android.content.pm.PackageManager

object PackageInfoFlagsCompat {
    /** The flags of the query for a package's version (API 33): all of its plain info. */
    fun all(): PackageManager.PackageInfoFlags = PackageManager.PackageInfoFlags.of(0)
}

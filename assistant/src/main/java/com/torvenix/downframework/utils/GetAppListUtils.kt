/*
 * Sets a download record's status from the device's package manager, comparing the installed
 * version code with the record's own.
 */
package com.torvenix.downframework.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.drasalia.downframework.data.entity.AppInfo

/** Reads what the device has of an app into its download record. */
object GetAppListUtils {

    /**
     * Marks the record open (2) when its package is installed on the device at its version or
     * newer, or in the sandbox (isSandboxInstalled), and with an update (3) when the device holds
     * an older version; otherwise the record is left as it is.
     */
    @JvmStatic
    fun installUpdate(context: Context?, info: AppInfo?, isSandboxInstalled: Boolean) {
        if (context == null || info == null || info.apppackagename.isNullOrEmpty()) {
            return
        }
        // getPackageInfo throws NameNotFoundException when the package is absent, which becomes
        // null here.
        val installed = try {
            context.packageManager.getPackageInfo(info.apppackagename!!, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
        if (installed != null) {
            // longVersionCode exists only from API 28; older systems give the int versionCode.
            val version = if (Build.VERSION.SDK_INT >= 28) installed.longVersionCode else installed.versionCode.toLong()
            // Device 5 against record 7 gives 3; device 7 or 9 gives 2.
            info.appstatus = if (version < info.versioncode) 3 else 2
        } else if (isSandboxInstalled) {
            info.appstatus = 2
        }
    }
}

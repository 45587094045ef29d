package com.torvenix.downframework.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import com.drasalia.basecommonlib.utils.BMToast

/** Installed-app checks and launches by package name. */
object AppUtil {

    @JvmStatic
    fun isInstalled(context: Context?, packageName: String?): Boolean = queryAppInfoByName(context, packageName) != null

    /** The installed package of that name, or null when it is not installed. */
    @JvmStatic
    fun queryAppInfoByName(context: Context?, packageName: String?): PackageInfo? {
        if (context == null || packageName.isNullOrEmpty()) {
            return null
        }
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }

    @JvmStatic
    fun launchApp(context: Context?, packageName: String?) {
        if (context == null || packageName.isNullOrEmpty()) {
            return
        }
        val launch = context.packageManager.getLaunchIntentForPackage(packageName)
        if (launch == null) {
            BMToast.show(context, "应用未安装")
            return
        }
        context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

/*
 * Reads facts about this build: the versionCode from the PackageManager, and two string resources,
 * the channel and the statistics number. getTjId reads the statistics number through
 * ArouterApplcation.getInstance(), so the caller needs no context.
 */
package com.drasalia.basecommonlib.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.drasalia.basecommonlib.R
import com.example.arouter.ArouterApplcation

/**
 * Version, channel and statistics number of this build.
 */
object CheckVersionUtil {

    /** The versionCode of this app's package, 0 when it cannot be read. */
    @JvmStatic
    fun getVersionCode(context: Context): Int {
        return try {
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            // From API 28 versionCode is deprecated in favour of longVersionCode; toInt keeps the
            // low 32 bits, which equal the plain versionCode when no major version is set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                info.longVersionCode.toInt()
            } else {
                @Suppress("DEPRECATION")
                info.versionCode
            }
        } catch (e: PackageManager.NameNotFoundException) {
            0
        }
    }

    /** The channel this build is published on (R.string.app_channel). */
    @JvmStatic
    fun getChannel(context: Context): String = context.getString(R.string.app_channel)

    /** The statistics number of this build (R.string.app_statisticsNo). */
    @JvmStatic
    fun getStatistical(context: Context): String = context.getString(R.string.app_statisticsNo)

    /** The statistics number, read through the application. */
    @JvmStatic
    fun getTjId(): String = getStatistical(ArouterApplcation.getInstance())
}

/*
 * Stores and reads the download-only-over-Wi-Fi flag as a boolean in the private preferences file
 * named by SHAREPREFERENCE_SETTING, under the key DOWNLOAD_ISWIFI. The generic boolean helpers
 * open that file on each call. The flag wrappers supply the two names, and the property form uses
 * the application instance in place of a caller's context.
 */
package com.torvenix.bamenshenqi.download.utils

import android.content.Context

import com.example.arouter.ArouterApplcation

import kotlin.jvm.JvmStatic

object BmSetting {



    /**
     * These are mutable vars: changing either one at runtime sends every later read and write to a
     * different file or key.
     */
    var SHAREPREFERENCE_SETTING = "pref_setting"
    var DOWNLOAD_ISWIFI = "download_iswifi"


    fun setBooleanSharePreference(context: Context, prefereceName: String?, key: String?, value: Boolean) {
        val preferences = context.getSharedPreferences(prefereceName, Context.MODE_PRIVATE)
        // commit writes synchronously and blocks the caller until the value is stored.
        preferences.edit().putBoolean(key, value).commit()
    }


    fun getBooleanSharePreference(context: Context, prefereceName: String?, key: String?): Boolean {
        val preferences = context.getSharedPreferences(prefereceName, Context.MODE_PRIVATE)
        // An unset key reads as false, so downloads are not limited to Wi-Fi until the flag is
        // set.
        return preferences.getBoolean(key, false)
    }


    fun isOnlyWifiDown(context: Context): Boolean {
        return getBooleanSharePreference(context, SHAREPREFERENCE_SETTING, DOWNLOAD_ISWIFI)
    }


    @JvmStatic
    fun setIsOnlyWifiDown(context: Context, isOnlyWifi: Boolean) {
        setBooleanSharePreference(context, SHAREPREFERENCE_SETTING, DOWNLOAD_ISWIFI, isOnlyWifi)
    }

    @JvmStatic
    fun getIsOnlyWifiDown(context: Context): Boolean {
        return getBooleanSharePreference(context, SHAREPREFERENCE_SETTING, DOWNLOAD_ISWIFI)
    }


    /**
     * 是否仅wifi下载
     */
    @JvmStatic
    val isOnlyWifiDown: Boolean
        get() {
            val context = ArouterApplcation.getInstance()
            return getBooleanSharePreference(context, SHAREPREFERENCE_SETTING, DOWNLOAD_ISWIFI)
        }



}

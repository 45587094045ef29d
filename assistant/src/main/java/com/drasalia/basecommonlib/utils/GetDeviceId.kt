/*
 * Returns the device identifier only after three guards pass: the API level, the permission and
 * the telephony service, each giving "" when it fails. The read itself is also wrapped so that a
 * SecurityException gives "".
 */
package com.drasalia.basecommonlib.utils

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat

/**
 * The device's IMEI (or MEID) from the telephony service.
 */
object GetDeviceId {

    /**
     * The IMEI, or "" without the READ_PHONE_STATE permission, without telephony, or from
     * Android 10 on, where apps may no longer read it.
     */
    @SuppressLint("MissingPermission", "HardwareIds")
    @JvmStatic
    fun getDeviceId(context: Context): String {
        // On API 29 and later, reading the IMEI throws SecurityException for ordinary apps, so the
        // method returns before asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return ""
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
            != PackageManager.PERMISSION_GRANTED
        ) return ""
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager ?: return ""
        return try {
            // From API 26 getImei serves GSM phones and getMeid CDMA ones, so the MEID is the
            // fallback when no IMEI is given.
            val id = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                tm.imei ?: tm.meid
            } else {
                @Suppress("DEPRECATION")
                tm.deviceId
            }
            id ?: ""
        } catch (e: SecurityException) {
            ""
        }
    }
}

/*
 * Counts signs of an emulator in readSysProperty. The signs come from system properties read by
 * reflection through getProperty, from Build.HARDWARE and, when a context is given, from package
 * features and the light sensor. Three or more signs make the answer true. The singleton from
 * getSingleInstance holds no state, so every call reads everything again.
 */
package com.drasalia.basecommonlib.utils

import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Build

/**
 * Tells an emulator from a phone by its system properties and hardware.
 */
class EmulatorCheckUtil private constructor() {

    /** Receives the evidence found when the device looks like an emulator. */
    fun interface EmulatorCheckCallback {
        fun findEmulator(emulatorInfo: String)
    }

    /**
     * True when at least three signs of an emulator are found: no baseband, an emulator build
     * flavor, board, platform or hardware name, no Bluetooth, no light sensor, no camera flash.
     * The callback, when given, receives the signs found.
     */
    fun readSysProperty(context: Context?, callback: EmulatorCheckCallback?): Boolean {
        val signs = ArrayList<String>()
        val baseband = getProperty("gsm.version.baseband")
        // A property that cannot be read comes back as "", so a failed lookup also counts as no
        // baseband.
        if (baseband.isEmpty()) signs.add("baseband=empty")
        val flavor = getProperty("ro.build.flavor").lowercase()
        if (flavor.contains("vbox") || flavor.contains("sdk_gphone")) signs.add("flavor=$flavor")
        val board = getProperty("ro.product.board").lowercase()
        if (board.contains("android") || board.contains("goldfish")) signs.add("board=$board")
        val platform = getProperty("ro.board.platform").lowercase()
        if (platform.contains("android")) signs.add("platform=$platform")
        val hardware = Build.HARDWARE.lowercase()
        if (EMULATOR_HARDWARE.any { hardware.contains(it) }) signs.add("hardware=$hardware")
        // Without a context only the five checks on properties and Build.HARDWARE run, so three of
        // those must match.
        if (context != null) {
            val pm = context.packageManager
            if (!pm.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH)) signs.add("bluetooth=none")
            if (!pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) signs.add("flash=none")
            val sm = context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
            if (sm?.getDefaultSensor(Sensor.TYPE_LIGHT) == null) signs.add("lightSensor=none")
        }
        // E.g. a device with no flash and no light sensor but a normal baseband has two signs and
        // counts as a phone; one more sign makes it an emulator.
        val isEmulator = signs.size >= 3
        if (isEmulator) callback?.findEmulator(signs.joinToString(", "))
        return isEmulator
    }

    private fun getProperty(key: String): String {
        return try {
            val clazz = Class.forName("android.os.SystemProperties")
            // SystemProperties is hidden from apps, so it is reached by reflection; any failure,
            // or a result that is not a String, gives "".
            clazz.getMethod("get", String::class.java, String::class.java)
                .invoke(null, key, "") as? String ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    companion object {
        private val EMULATOR_HARDWARE = arrayOf("goldfish", "ranchu", "vbox86", "nox", "ttvm_x86")

        private val single by lazy { EmulatorCheckUtil() }

        @JvmStatic
        fun getSingleInstance(): EmulatorCheckUtil = single
    }
}

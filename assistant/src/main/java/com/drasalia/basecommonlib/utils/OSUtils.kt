/*
 * Reads ro.build.version.emui once, when the lazy singleton is first built, and answers isEMUI3_x
 * from that cached string. The property is read by reflection through the hidden SystemProperties
 * class, and any failure gives "". The contains checks accept both the "EmotionUI_3" and the
 * "EmotionUI 3" spellings, and the second also matches longer versions such as "EmotionUI 3.1".
 */
package com.drasalia.basecommonlib.utils

/**
 * The ROM of the device, read from its system properties.
 */
class OSUtils private constructor() {

    /** The EMUI version property, e.g. "EmotionUI_3.1"; "" on other ROMs. */
    private val emuiVersion: String = getSystemProperty("ro.build.version.emui")

    /** True on EMUI 3.0 and 3.1. */
    val isEMUI3_x: Boolean
        get() = emuiVersion.contains("EmotionUI_3.0") || emuiVersion.contains("EmotionUI 3") ||
                emuiVersion.contains("EmotionUI_3.1")

    companion object {
        @JvmStatic
        val instance: OSUtils? by lazy { OSUtils() }

        private fun getSystemProperty(key: String): String {
            return try {
                val clazz = Class.forName("android.os.SystemProperties")
                clazz.getMethod("get", String::class.java, String::class.java)
                    .invoke(null, key, "") as? String ?: ""
            } catch (e: Exception) {
                ""
            }
        }
    }
}

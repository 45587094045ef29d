package com.drasalia.basecommonlib.download.utils

import android.content.Context
import java.io.File

/**
 * Strings kept in files of one folder, one file per key (the app's cache folder "ACache" by
 * default), so that they outlive the process.
 */
class ACache private constructor(private val dir: File) {

    fun put(key: String, value: String?) {
        dir.mkdirs()
        if (value == null) {
            file(key).delete()
        } else {
            file(key).writeText(value)
        }
    }

    fun getAsString(key: String): String? = file(key).takeIf { it.isFile }?.readText()

    fun remove(key: String): Boolean = file(key).delete()

    private fun file(key: String) = File(dir, key.hashCode().toString())

    companion object {
        @JvmStatic
        fun get(context: Context): ACache = get(File(context.cacheDir, "ACache"))

        fun get(dir: File): ACache = ACache(dir)
    }
}

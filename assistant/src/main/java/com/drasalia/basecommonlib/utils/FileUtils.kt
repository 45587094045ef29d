/*
 * Reads a small text file whole; null, a directory or a missing file gives "" without any I/O, and
 * a read error is printed and also gives "".
 */
package com.drasalia.basecommonlib.utils

import java.io.File
import java.io.IOException

object FileUtils {

    /** The whole file as UTF-8 text, trimmed; "" when it is missing or unreadable. */
    @JvmStatic
    fun readFile(file: File?): String {
        if (file == null || !file.isFile) return ""
        return try {
            file.readText(Charsets.UTF_8).trim()
        } catch (e: IOException) {
            e.printStackTrace()
            ""
        }
    }
}

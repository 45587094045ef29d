/*
 * Each key maps to one file in the folder, named by the key's hash code, holding either plain text
 * or a Java-serialized object; storing null deletes that file. A string stored with a lifetime
 * gets a head carrying its end time in milliseconds, which getAsString strips and checks against
 * the clock on every read. Both get factories just wrap the folder in a new instance and nothing
 * is kept in memory, so every call goes to disk and instances on the same folder see each other's
 * writes.
 */
package com.drasalia.basecommonlib.download.utils

import android.content.Context
import java.io.File
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/**
 * Strings and serialized objects kept in files of one folder, one file per key (the app's cache folder "ACache" by
 * default), so that they outlive the process.
 */
class ACache private constructor(private val dir: File) {

    /**
     * The folder is created on each write, so a put works even before the folder exists; null
     * deletes the key's file instead of writing.
     */
    fun put(key: String, value: String?) {
        dir.mkdirs()
        if (value == null) {
            file(key).delete()
        } else {
            file(key).writeText(value)
        }
    }

    fun getAsString(key: String): String? {
        val text = file(key).takeIf { it.isFile }?.readText() ?: return null
        val timed = expiry(text) ?: return text
        // Example: saveTime 60 at clock 1000 stores end 61000, so a read at 61000 returns the
        // string and a read at 61001 returns null.
        return if (System.currentTimeMillis() > timed.first) null else timed.second
    }

    /** A string kept for saveTime seconds: it is written after its end time and read as absent after that. */
    fun put(key: String, value: String, saveTime: Int) = put(key, "$EXPIRY${System.currentTimeMillis() + saveTime * 1000L}|$value")

    private fun expiry(text: String): Pair<Long, String>? {
        if (!text.startsWith(EXPIRY)) return null
        val bar = text.indexOf('|')
        val end = text.substring(EXPIRY.length, bar.coerceAtLeast(EXPIRY.length)).toLongOrNull() ?: return null
        return end to text.substring(bar + 1)
    }

    /** Keeps an object (Java-serialized) under the key; null removes the key. */
    fun put(key: String, value: Serializable?) {
        dir.mkdirs()
        if (value == null) {
            file(key).delete()
        } else {
            ObjectOutputStream(file(key).outputStream()).use { it.writeObject(value) }
        }
    }

    /** The object kept under the key, or null when there is none or it cannot be read back. */
    fun getAsObject(key: String): Any? {
        val f = file(key).takeIf { it.isFile } ?: return null
        return try {
            ObjectInputStream(f.inputStream()).use { it.readObject() }
        } catch (e: Exception) {
            null
        }
    }

    fun remove(key: String): Boolean = file(key).delete()

    private fun file(key: String) = File(dir, key.hashCode().toString())

    companion object {
        /** The head of a string kept with an end time: the end in ms, a bar, then the string. */
        private const val EXPIRY = "\u0000expires:"

        @JvmStatic
        fun get(context: Context): ACache = get(File(context.cacheDir, "ACache"))

        fun get(dir: File): ACache = ACache(dir)
    }
}

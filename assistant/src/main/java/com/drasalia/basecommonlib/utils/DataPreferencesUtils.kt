/*
 * Wraps Android SharedPreferences and plain file I/O behind one object holding a single
 * application context. The context is taken from ArouterApplcation when the object is first
 * touched and can be swapped with setContext; most reads and writes use it to open the
 * "BAMENCommon" file, while error entries go to "ERROR", raw strings to "DATA_RAW" and lists to a
 * file the caller names. When that context is null, reads fall back to a default, -1, null or an
 * empty list and writes report false. Writes mostly go through safeCommit, which turns a failed or
 * throwing commit into false.
 */
package com.drasalia.basecommonlib.utils

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.util.Log

import com.example.arouter.ArouterApplcation

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

import kotlin.jvm.JvmStatic

object DataPreferencesUtils {

    private const val PREFERENCE_NAME = "BAMENCommon"
    private const val ERROR_LIST = "ERROR"
    private const val DATA_RAW = "DATA_RAW"
    /**
     * Shared by every method that does not take its own Context; a null here disables them without
     * throwing.
     */
    private var context: Context? = null
    const val PREF_AD_URL = "ad_url"
    const val IDKEY = "id_key"

    /**
     * Runs once, on the first access to the object, so the context is set before any getter or
     * setter.
     */
    init {
        val instance: Application = ArouterApplcation.getInstance()
        context = instance
    }

    @JvmStatic
    fun setContext(paramContext: Context?) {
        // Only the application context is kept, so passing an Activity does not hold that
        // Activity; passing null clears the context and sends every shared-context call to its
        // fallback.
        context = paramContext?.applicationContext
    }

    @JvmStatic
    fun getBoolean(paramString: String?): Boolean {
        // A null key is read as the key "", with false as the default.
        return getBoolean(paramString ?: "", false)
    }

    fun getBoolean(context: Context?, paramString: String?,paramBoolean: Boolean): Boolean {
        // Reads the "BAMENCommon" file through the object's shared context; with no context the
        // result is false whatever paramBoolean says.
        getSharedPreferences("BAMENCommon")?.let {
            return it.getBoolean(paramString, paramBoolean)
        }
        return false
    }

    @SuppressLint("InlinedApi")
    private fun getBoolean(paramString: String?, paramBoolean: Boolean): Boolean {
        getSharedPreferences(
            PREFERENCE_NAME
        )?.let {
            return it.getBoolean(paramString, paramBoolean)
        }
        return false
    }
    @JvmStatic
    fun getBooleanSharePreference(context: Context, prefereceName: String?, key: String?): Boolean{
        // Uses the caller's context and file name, so it works even when the shared context is
        // null; a missing key gives false.
        val sp = context.getSharedPreferences(prefereceName,Context.MODE_PRIVATE)
        return sp.getBoolean(key,false);
    }
    @JvmStatic
    fun setBooleanSharePreference(context: Context, prefereceName: String?, key: String?,value:Boolean) {
        val sp = context.getSharedPreferences(prefereceName,Context.MODE_PRIVATE)
        val editor = sp.edit()
        editor.putBoolean(key,value);
        // commit writes synchronously; its result is not returned.
        editor.commit()
    }

    @SuppressLint("InlinedApi")
    fun getFloat(paramString: String): Float? {
        // A missing key gives -1.0f; null comes back only when there is no shared context.
        return getFloat(paramString, -1.0f)
    }

    @SuppressLint("InlinedApi")
    private fun getFloat(paramString: String?, paramFloat: Float): Float? {
        getSharedPreferences(
            PREFERENCE_NAME
        )?.let {
            return it.getFloat(paramString, paramFloat)
        }
        return null
    }

    @JvmStatic
    fun getInt(paramString: String): Int {
        // An absent key, or no context, gives -1.
        return getInt(paramString, -1) ?: -1
    }

    @SuppressLint("InlinedApi")
    private fun getInt(paramString: String?, paramInt: Int): Int? {
        getSharedPreferences(PREFERENCE_NAME)?.let { return it.getInt(paramString, paramInt) }
        return null
    }

    @JvmStatic
    fun getLong(paramString: String): Long {
        // A missing key, or no shared context, gives -1.
        return getLong(paramString, -1) ?: -1
    }

    @JvmStatic
    @SuppressLint("InlinedApi")
    private fun getLong(paramString: String?, paramLong: Long): Long? {
        getSharedPreferences(
            PREFERENCE_NAME
        )?.let {
            return it.getLong(paramString, paramLong)
        }
        return null
    }
    @JvmStatic
    private fun getSharedPreferences(
        paramContext: Context?,
        paramString: String?
    ): SharedPreferences? {
        return paramContext?.getSharedPreferences(
            paramString,
            Context.MODE_PRIVATE
        )
    }

    fun getSharedPreferences(paramString: String?): SharedPreferences? {
        return context?.let {
            // Returns null when the shared context is null, which is what every "?.let" caller
            // checks.
            return context?.getSharedPreferences(paramString, Context.MODE_PRIVATE)
        }
    }

    //获取通用参数
    @JvmStatic
    fun getString(paramString: String?): String {
        var str: String?
        try {
            // Exceptions from the read, such as a ClassCastException when the key holds a
            // non-string value, are printed and turned into "".
            str = getString(paramString, "")
        } catch (e: Exception) {
            e.printStackTrace()
            str = ""
        }

        return str ?: ""
    }

    //获取通用参数
    @SuppressLint("InlinedApi")
    fun getString(paramString1: String?, paramString2: String?): String? {
        getSharedPreferences(
            PREFERENCE_NAME
        )?.let {
            return it.getString(paramString1, paramString2)
        }
        // With no shared context the caller's default comes back unchanged.
        return paramString2
    }

    //获取参数数组
    @SuppressLint("InlinedApi")
    @JvmStatic
    fun getList(paramList: String?, paramSize: String?, paramName: String): List<String?> {
        // A list is stored as a count under paramSize plus one string per index under paramName
        // followed by the index: with paramName "item" and a count of 3 the keys are item0, item1
        // and item2. Missing entries come back as null, and no context or no count gives an empty
        // list.
        val list = ArrayList<String?>()
        val prefs = getSharedPreferences(paramList)
        val size = prefs?.run {
            getInt(paramSize, 0)
        }?: 0

        for (i in 0 until size) {
            list.add(prefs?.getString(paramName + i, null))
        }
        return list
    }

    //设置参数数组
    fun putList(paramList: String?, paramSize: String?, paramName: String, list: List<String>): Boolean {
        // Writes the count and every entry into the named file; keys from an older, longer list
        // are not removed, but getList stops at the new count.
        val prefs = getSharedPreferences(paramList)
        val editor = prefs?.edit()

        editor?.putInt(paramSize, list.size)

        for (i in list.indices) {
            editor?.putString(paramName + i, list[i])
        }

        editor?.apply()
        // The returned Boolean is the commit result, false when there is no shared context.
        return safeCommit(editor)
    }


    @SuppressLint("InlinedApi")
    @JvmStatic
    fun putBoolean(paramString: String?, paramBoolean: Boolean): Boolean {
        // Stays false unless a context exists and the commit succeeds.
        var result = false
        getSharedPreferences(
            PREFERENCE_NAME
        )?.let {
            val editor = it.edit()
            editor.putBoolean(paramString, paramBoolean)
            result = safeCommit(editor)
        }
        return result
    }

    @SuppressLint("InlinedApi")
    fun putErrorString(paramString1: String?, paramString2: String?): Boolean {
        var result = false
        // Error entries live in their own "ERROR" file, apart from the common settings.
        getSharedPreferences(ERROR_LIST)?.let {
            val editor = it.edit()
            editor.putString(paramString1, paramString2)
            result = safeCommit(editor)
        }
        return result
    }

    @SuppressLint("InlinedApi")
    fun putFloat(paramString: String?, paramFloat: Float): Boolean {
        var result = false
        getSharedPreferences(
            PREFERENCE_NAME
        )?.let {
            val editor = it.edit()
            editor.putFloat(paramString, paramFloat)
            result = safeCommit(editor)
        }
        return result
    }

    @SuppressLint("InlinedApi")
    fun putInt(paramString: String?, paramInt: Int): Boolean {
        var result = false
        getSharedPreferences(
            PREFERENCE_NAME
        )?.let {
            val editor = it.edit()
            editor.putInt(paramString, paramInt)
            result = safeCommit(editor)
        }
        return result
    }

    @SuppressLint("InlinedApi")
    fun putLong(paramString: String?, paramLong: Long): Boolean {
        var result = false
        getSharedPreferences(PREFERENCE_NAME)?.let {
            val editor = it.edit()
            editor.putLong(paramString, paramLong)
            result = safeCommit(editor)
        }
        return result
    }

    @SuppressLint("InlinedApi")
    fun putRawDataString(paramString1: String?, paramString2: String?): Boolean {
        // Uses the "DATA_RAW" file and commits directly, so a throwing commit is not caught here;
        // no context gives false.
        val sharedPreferences =
            context?.getSharedPreferences(DATA_RAW, Context.MODE_PRIVATE)
        val editor = sharedPreferences?.edit()?.apply {
            putString(paramString1, paramString2)
        }
        return editor?.commit() ?: false
    }

    @JvmStatic
    @SuppressLint("InlinedApi")
    fun putString(paramString1: String?, paramString2: String?): Boolean {
        var result = false
        getSharedPreferences(PREFERENCE_NAME)?.let {
            val editor = it.edit()
            editor.putString(paramString1, paramString2)
            result = safeCommit(editor)
        }
        return result
    }

    fun removeErrorKey(paramString: String?) {
        getSharedPreferences(ERROR_LIST)?.let {
            val editor = it.edit()
            editor.remove(paramString)
            // The commit result is discarded, so the caller cannot tell whether the key was
            // removed.
            safeCommit(editor)
        }
    }

    @JvmStatic
    fun removeKey(paramString: String?) {
        getSharedPreferences(PREFERENCE_NAME)?.let {
            val editor = it.edit()
            editor.remove(paramString)
            safeCommit(editor)
        }
    }

    /**
     * A null editor or a commit that throws yields false; otherwise this is commit's own result.
     */
    private fun safeCommit(paramEditor: SharedPreferences.Editor?): Boolean {
        var result = false
        try {
            paramEditor?.apply {
                result = this.commit()
            }
        } catch (t: Exception) {
        }

        return result
    }

    fun setStringSharePreference(context: Context, prefereceName: String?, name: String?, value:String?) {
        // Like setBooleanSharePreference, it takes the caller's context and file name instead of
        // the shared context.
        val sharedPreferences = context.getSharedPreferences(
            prefereceName, Context.MODE_PRIVATE
        )
        val editor = sharedPreferences.edit()
        editor.putString(name, value)
        editor.commit()
    }

    @Deprecated("")
    fun clear() {
        getSharedPreferences(PREFERENCE_NAME)?.let {
            it.edit()?.clear()
        }
    }

    /**
     * Reads the whole file into one string decoded as UTF-8; any failure, including a null path,
     * is logged and yields "".
     */
    fun read(path: String?): String {
        var str = ""
        val fin: FileInputStream?
        try {
            fin = FileInputStream(File(path))
            // The buffer is sized from available(), which for a regular file opened at its start
            // is the number of bytes left in it.
            val buffer = ByteArray(fin.available())
            fin.read(buffer)
            str = String(buffer)
            fin.close()
        } catch (e: Exception) {
            Log.i("com.torvenix.bm", "读错误")
            e.printStackTrace()
        }

        return str
    }

    /**
     * Overwrites the file at path with the UTF-8 bytes of values; any failure, including a null
     * path, is logged and swallowed.
     */
    fun write(values: String, path: String?) {
        try {
            val bytes = values.toByteArray()
            val out = FileOutputStream(path)
            out.write(bytes, 0, bytes.size)
            out.flush()
            out.close()

        } catch (e: Exception) {
            Log.i("com.torvenix.bm", "写错误")
        }

    }
}

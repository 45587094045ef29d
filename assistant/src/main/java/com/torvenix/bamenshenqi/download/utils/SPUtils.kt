/*
 * Keeps key-value pairs in the private SharedPreferences file FILE_NAME, choosing the typed setter
 * or getter from the runtime type of the value or default. putJumpUrl and getJumpUrl use the
 * context saved by setContext and prefix keys with "pck", while the other methods take a context
 * argument. Every write ends in SharedPreferencesCompat.apply, which calls Editor.apply through a
 * Method looked up once and otherwise falls back to commit.
 */
package com.torvenix.bamenshenqi.download.utils

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

object SPUtils {

    /**
     * Shared by putJumpUrl and getJumpUrl; while it is null, put writes nothing and get yields
     * null.
     */
    private var context: Context? = null

    fun setContext(paramContext: Context?) {
        context = paramContext
    }

    /**
     * 保存在手机里面的文件名
     */
    const val FILE_NAME = "share_data"

    /**
     * An empty or null packName gives the bare key "pck", and an empty or null jumpUrl is replaced
     * by appTetails, so putJumpUrl("a.b", null) stores appTetails under "pcka.b".
     */
    @JvmStatic
    fun putJumpUrl(packName: String?, jumpUrl: String?) {
        var packName = packName
        var jumpUrl = jumpUrl
        if (TextUtils.isEmpty(packName)) {
            packName = ""
        }
        if (TextUtils.isEmpty(jumpUrl)) {
            jumpUrl = appTetails
        }
        // The check lets jumpUrl reach put as a non-null value.
        if (null != jumpUrl)
            put(context, "pck$packName", jumpUrl)
    }

    /**
     * Reads the key built as in putJumpUrl, falling back to appTetails when nothing is stored.
     */
    @JvmStatic
    fun getJumpUrl(packName: String, jumpUrl: String?): String {
        var packName = packName
        if (TextUtils.isEmpty(packName)) {
            packName = ""
        }
        return get(context, "pck$packName", appTetails) as String
    }

    /**
     * Default jump URL, stored and returned as written with its %s placeholder unfilled.
     */
    const val appTetails =
        "bm://app.details?pageCode=details&appId=null&userId=%s"

    /**
     * 存储数据
     */
    fun put(context: Context?, key: String?, `object`: Any) {
        val sharedPreferences = context?.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
        val editor = sharedPreferences?.edit()
        // Types not listed, such as Double, are saved via toString, so get can read them back only
        // with a String default.
        when (`object`) {
            is String -> {
                editor?.putString(key, `object`)
            }
            is Int -> {
                editor?.putInt(key, `object`)
            }
            is Boolean -> {
                editor?.putBoolean(key, `object`)
            }
            is Float -> {
                editor?.putFloat(key, `object`)
            }
            is Long -> {
                editor?.putLong(key, `object`)
            }
            else -> {
                editor?.putString(key, `object`.toString())
            }
        }
        // The editor is null when context is null, and then nothing is written.
        editor?.let { SharedPreferencesCompat.apply(it) }
    }

    /**
     * 获取保存的数据
     */
    operator fun get(context: Context?, key: String?, defaultObject: Any): Any? {
        val sharedPreferences = context?.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
        // The default's type picks the getter, so a stored value of another type makes
        // SharedPreferences throw ClassCastException; a default of any other type returns null
        // without reading, e.g. get(ctx, "k", 0.0) gives null even after put stored "0.0".
        return when (defaultObject) {
            is String -> {
                sharedPreferences?.getString(key, defaultObject)
            }
            is Int -> {
                sharedPreferences?.getInt(key, defaultObject)
            }
            is Boolean -> {
                sharedPreferences?.getBoolean(key, defaultObject)
            }
            is Float -> {
                sharedPreferences?.getFloat(key, defaultObject)
            }
            is Long -> {
                sharedPreferences?.getLong(key, defaultObject)
            }
            else -> {
                null
            }
        }
    }

    /**
     * 移除某key值已经对应的值
     */
    fun remove(context: Context, key: String?) {
        val sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.remove(key)
        SharedPreferencesCompat.apply(editor)
    }

    /**
     * 清除所有数据
     */
    fun clear(context: Context) {
        val sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.clear()
        SharedPreferencesCompat.apply(editor)
    }

    /**
     * 查询某个key是否存在
     */
    fun contains(context: Context, key: String?): Boolean {
        val sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
        return sharedPreferences.contains(key)
    }

    /**
     * 返回所有的键值对
     */
    fun getAll(context: Context): Map<String, *> {
        val sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
        return sharedPreferences.all
    }

    /**
     * 创建一个解决SharedPreferencesCompat.apply方法的一个兼容类
     */
    private object SharedPreferencesCompat {
        /**
         * Found once, on first use of this object, and null if Editor has no apply method.
         */
        private val sApplyMethod = findApplyMethod()
        /**
         * 反射查找apply的方法
         */
        private fun findApplyMethod(): Method? {
            return try {
                val clz = SharedPreferences.Editor::class.java
                clz.getMethod("apply")
            } catch (paramException: NoSuchMethodException) {
                null
            }
        }

        /**
         * 如果找到则使用apply执行，否则使用commit
         */
        fun apply(paramEditor: SharedPreferences.Editor) {
            // apply writes to disk asynchronously; if no method was found or the reflective call
            // throws one of the caught exceptions, commit writes synchronously instead.
            try {
                if (null != sApplyMethod) {
                    sApplyMethod.invoke(paramEditor)
                    return
                }
            } catch (ingoreException: IllegalArgumentException) {

            } catch (ingoreException: IllegalAccessException) {

            } catch (ingoreException: InvocationTargetException) {

            }
            paramEditor.commit()
        }
    }
}

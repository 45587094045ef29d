/*
 * Wraps one named private SharedPreferences file and keeps a single editor, which every write
 * method commits synchronously right after its change.
 */
package com.torvenix.bamenshenqi.download.utils

import android.content.Context
import android.content.SharedPreferences

class ListDataSaveUtils
(mContext: Context,
 /**
  * 保存在手机里面的文件名
  */
 preferenceName: String?) {

    private val preferences: SharedPreferences
    private val editor: SharedPreferences.Editor

    init {
        preferences = mContext.getSharedPreferences(preferenceName, Context.MODE_PRIVATE)
        editor = preferences.edit()
    }

    fun putId(id: String?, source: String?) {
        editor.putString(id, source)
        editor.commit()
    }

    // The key is the decimal string of id, so a value stored with putId("7", …) is read back by
    // getId(7); a missing key returns "-1".
    fun getId(id: Int): String? {
        return preferences.getString(id.toString(), "-1")
    }

    fun clear() {
        editor.clear()
        editor.commit()
    }

    fun removeId(id: String?) {
        editor.remove(id)
        editor.commit()
    }
}

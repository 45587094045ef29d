/*
 * Shows every toast through BMToast. When no context is given, or the given one is null, the
 * ArouterApplcation instance is used.
 */
package com.drasalia.basecommonlib.utils

import android.content.Context
import com.example.arouter.ArouterApplcation

/**
 * Short toasts; without a context the application's is used.
 */
object ToastTools {

    @JvmStatic
    fun showToast(context: Context?, msg: String?) {
        BMToast.show(context ?: ArouterApplcation.getInstance(), msg)
    }

    @JvmStatic
    fun showToast(msg: String?) {
        BMToast.show(ArouterApplcation.getInstance(), msg)
    }
}

/*
 * Treats null and empty containers alike through one when over runtime types. An object of any
 * other type, including primitive arrays not listed such as a FloatArray, is never empty, and
 * isNotEmpty is the exact negation.
 */
package com.drasalia.basecommonlib.utils

import android.util.SparseArray

object ObjectUtils {

    /** True for null, an empty CharSequence, collection, map, array or SparseArray. */
    @JvmStatic
    fun isEmpty(obj: Any?): Boolean {
        return when (obj) {
            null -> true
            is CharSequence -> obj.isEmpty()
            is Collection<*> -> obj.isEmpty()
            is Map<*, *> -> obj.isEmpty()
            is Array<*> -> obj.isEmpty()
            is IntArray -> obj.isEmpty()
            is LongArray -> obj.isEmpty()
            is ByteArray -> obj.isEmpty()
            is SparseArray<*> -> obj.size() == 0
            else -> false
        }
    }

    @JvmStatic
    fun isNotEmpty(obj: Any?): Boolean = !isEmpty(obj)
}

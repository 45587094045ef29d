/*
 * Each call returns a fresh, empty list of Int counts.
 */
package com.lanberix.assistant.ui.activity.appdetail

internal object NumberListProvider : () -> MutableList<Int> {
    override fun invoke(): MutableList<Int> = ArrayList()
}

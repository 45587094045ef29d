/*
 * Each call returns a fresh, empty list of nullable titles.
 */
package com.lanberix.assistant.ui.activity.appdetail

internal object TitleListProvider : () -> MutableList<String?> {
    override fun invoke(): MutableList<String?> = ArrayList()
}

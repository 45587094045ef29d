/*
 * Each call returns a fresh, empty fragment list, never a shared one.
 */
package com.lanberix.assistant.ui.activity.appdetail

import androidx.fragment.app.Fragment

internal object FragmentListProvider : () -> MutableList<Fragment> {
    override fun invoke(): MutableList<Fragment> = ArrayList()
}

/*
 * Taps on an index at or past adapter.count do nothing, and so do taps whose view's context isn't
 * a BmAppDetailActivity.
 */
package com.lanberix.assistant.ui.activity.appdetail

import android.view.View

/** A tab title's tap: the detail screen shows tab index. */
internal class TitleClickListener(private val adapter: MagicIndicatorAdapter, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (index < adapter.count) (v.context as? BmAppDetailActivity)?.selectTab(index)
    }
}

/*
 * LoadSir state that swaps the page's content for the no-data layout; LoadSir inflates the
 * returned layout id.
 */
package com.drasalia.basecommonlib.callback

import com.drasalia.basecommonlib.R
import com.kingja.loadsir.callback.Callback

/**
 * LoadSir page shown when the first page has no items.
 */
class EmptyCallback : Callback() {
    override fun onCreateView(): Int = R.layout.view_default_page_no_data
}

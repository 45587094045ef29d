/*
 * LoadSir state whose view is the load-failure layout, inflated by LoadSir from the returned id.
 */
package com.drasalia.basecommonlib.callback

import com.drasalia.basecommonlib.R
import com.kingja.loadsir.callback.Callback

/**
 * LoadSir page shown when the first page fails.
 */
class ErrorCallback : Callback() {
    override fun onCreateView(): Int = R.layout.view_default_page_load_failure
}

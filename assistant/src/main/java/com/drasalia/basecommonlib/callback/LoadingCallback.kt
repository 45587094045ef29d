/*
 * LoadSir state that shows the loading layout, by returning its resource id for LoadSir to
 * inflate.
 */
package com.drasalia.basecommonlib.callback

import com.drasalia.basecommonlib.R
import com.kingja.loadsir.callback.Callback

/**
 * LoadSir page shown while the first page loads.
 */
class LoadingCallback : Callback() {
    override fun onCreateView(): Int = R.layout.view_default_page_loading
}

/*
 * LoadSir state that shows the network-error layout; only the layout id differs from the other
 * states.
 */
package com.drasalia.basecommonlib.callback

import com.drasalia.basecommonlib.R
import com.kingja.loadsir.callback.Callback

/**
 * LoadSir page shown when the first page fails without a network.
 */
class TimeoutCallback : Callback() {
    override fun onCreateView(): Int = R.layout.view_default_page_net_work_error
}

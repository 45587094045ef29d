/*
 * isChecked starts false, so no channel is picked until a caller sets one.
 */
package com.drasalia.basecommonlib.bean

/**
 * A payment channel: its button title and icon, and whether it is the one picked.
 */
class PayChannelBean {
    var payButtonName: String? = null
    var payButtonIconUrl: String? = null
    var isChecked: Boolean = false
}

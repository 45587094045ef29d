/*
 * Both amounts arrive as preformatted text, so they are shown as given rather than computed.
 */
package com.drasalia.basecommonlib.bean

/**
 * The developer's income: all earned, and what can still be withdrawn (yuan, as text).
 */
class DeveloperIncomeBean {
    var totalAmountStr: String? = null
    var withdrawalAmountStr: String? = null
}

/*
 * The amounts and the promoted count arrive as text and are shown as given. The share settings sit
 * in a nested object that may be null.
 */
package com.drasalia.basecommonlib.bean

/**
 * The user's promotion income: total and withdrawable points, number of users promoted, and the share texts.
 */
class PromoteIncomeBean {
    var totalAmountStr: String? = null
    var withdrawalAmountStr: String? = null
    var promoteNumber: String? = null
    var configurationVo: ConfigurationVoBean? = null

    /** Share settings; buttonDisplay "0" hides the share buttons. */
    class ConfigurationVoBean {
        /**
         * Text rather than a number, so it is compared as the string "0".
         */
        var buttonDisplay: String? = null
        var inviteCopy: String? = null
        var qrCodeCopy: String? = null
    }
}

/*
 * Both fields are nullable text and stay null when no review is configured.
 */
package com.drasalia.basecommonlib.bean

/**
 * Store review configuration: the flavors under review and the page shown to them.
 */
class ReviewBean {
    var reviewFlavor: String? = null
    var reviewUrl: String? = null
}

/*
 * Holds one purchase row. discountPrice is in cents, so 1990 shows as 19.90. A cardType of 1, or
 * any unlisted value, counts as a month.
 */
package com.drasalia.basecommonlib.bean

/**
 * One script bought alone: new (transType 1) or renewed, the card (2 quarter, 3 half year, 4 year, else month), the price in cents and the period.
 */
class AloneBuyScriptRecordBean {
    var transType: Int = 0
    var scriptName: String? = null
    var cardType: Int = 0
    var discountPrice: Int = 0
    var startTime: String? = null
    var endTime: String? = null
}

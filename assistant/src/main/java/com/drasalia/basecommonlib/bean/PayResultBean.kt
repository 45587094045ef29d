/*
 * payStatus defaults to 0, so a result that was never filled reads as not paid.
 */
package com.drasalia.basecommonlib.bean

/**
 * The state of an order (queryOrder): payStatus 1 is paid, 0 not paid.
 */
class PayResultBean {
    var orderNo: String? = null
    var payStatus: Int = 0
    var payStatusName: String? = null
}

/*
 * Both points and status are Int values that stay 0 until set.
 */
package com.drasalia.basecommonlib.bean

/**
 * One points exchange: what for, points, time and status.
 */
class ExchangeRecordBean {
    var remark: String? = null
    var amount: Int = 0
    var createTime: String? = null
    var status: Int = 0
}

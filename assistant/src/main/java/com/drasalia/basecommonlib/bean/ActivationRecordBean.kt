/*
 * The fields stay 0 or null when the source omits them. A transType or source of 0 lies outside
 * the listed ranges and so means the value was never set.
 */
package com.drasalia.basecommonlib.bean

/**
 * One VIP opening: how it was got (transType 1-5), from where (source 1-3), the VIP name and text, and its start and end.
 */
class ActivationRecordBean {
    var transType: Int = 0
    var source: Int = 0
    var vipName: String? = null
    var transName: String? = null
    var startTime: String? = null
    var endTime: String? = null
}

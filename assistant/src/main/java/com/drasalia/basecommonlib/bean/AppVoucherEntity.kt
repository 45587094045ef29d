/*
 * Serializable voucher record for an app, holding amounts both as ints and as ready-made display
 * strings, plus status, validity and paging fields. Nothing here keeps the paired int and string
 * values in sync.
 */
package com.drasalia.basecommonlib.bean

import java.io.Serializable

class AppVoucherEntity : Serializable {
    var appId = 0
    var faceAmount = 0
    var faceAmountStr: String? = null
    var icon: String? = null
    var id = 0
    var name: String? = null
    var pageNum = 0
    var pageSize = 0
    var receiveStatus = 0
    var receiveTermStr: String? = null
    var remainNum = 0
    var requirementAmount = 0
    var requirementAmountStr: String? = null
    var suitScope = 0
    var terminal: String? = null
    var totalNum = 0
    var type = 0
    var useCondition = 0
    var validWay = 0
    var validityStr: String? = null
    var voucherNo: String? = null
    var voucherType = 0
}

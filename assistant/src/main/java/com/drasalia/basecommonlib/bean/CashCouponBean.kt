/*
 * Mutable voucher record holding amounts, a validity window and scope codes, plus a nullable list
 * of linked application entries.
 */
package com.drasalia.basecommonlib.bean

class CashCouponBean {
    var combinationPay = 0
    var expireStr: String? = null
    var faceAmountStr: String? = null
    var icon: String? = null
    var id = 0
    var limitUseContent: String? = null
    var name: String? = null

    var preferentialAmount = 0
    var refAppList: List<RefAppListEntity>? = null
    var relationId = 0
    var requirementAmountStr: String? = null
    var suitScene = 0
    var suitScope = 0
    var suitScopeStr: String? = null
    var type = 0
    var validEndTime: String? = null
    var validStartTime: String? = null

    var validWay = 0
    var validityStr: String? = null

    /**
     * Nested rather than inner, so it keeps no reference to an enclosing CashCouponBean and can be
     * created on its own.
     */
    class RefAppListEntity {
        var appId = 0
        var id = 0
        var remark: String? = null
        var voucherId = 0
    }
}

/*
 * Mutable holder that groups nested beans of RebateApplyBean and RebateApplyGameInfosBean; each
 * part is null until set.
 */
package com.lanberix.assistant.bean

/** A past application's game, sub-account and answers, for applying again (rebate-application/get). */
class RebateRecordGameInfosBean {
    var app: RebateApplyBean.AppBean? = null
    var childUserInfo: RebateApplyGameInfosBean.RebateInfosBean.ChildUserInfoBean? = null
    var appDetail: RebateApplyGameInfosBean.AppDetailBean? = null
    var rebateApplication: RebateApplicationBean? = null

    class RebateApplicationBean {
        /**
         * Kotlin gives this property the Java accessors isContactRequired() and
         * setContactRequired().
         */
        var isContactRequired = false
        var rebateDate: String? = null
        /**
         * A Long here, while RebateApplyRecordBean keeps its rebateAmount as an Int.
         */
        var rebateAmount = 0L
        var gameRoleName: String? = null
        var gameRoleId: String? = null
        var gameServiceName: String? = null
        var contact: String? = null
        var propReward: String? = null
    }
}

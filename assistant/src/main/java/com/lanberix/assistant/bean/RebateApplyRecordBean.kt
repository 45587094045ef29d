/*
 * Mutable holder; status and statusStr are set separately, so nothing here keeps them in step.
 */
package com.lanberix.assistant.bean

/** A past rebate application (rebate-application/record/list): the game, the day, the amount in fen and its review state. */
class RebateApplyRecordBean {
    var id = 0
    var app: RebateApplyBean.AppBean? = null
    var rebateDate: String? = null
    var rebateAmount = 0
    var status = 0
    var statusStr: String? = null
}

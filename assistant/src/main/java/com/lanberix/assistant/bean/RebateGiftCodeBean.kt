/*
 * Mutable holder of three nullable strings, all null until set.
 */
package com.lanberix.assistant.bean

/**
 * One rebate gift code: the activity title, the code and when the recharge was made.
 */
class RebateGiftCodeBean {
    var actTitle: String? = null
    var cardNo: String? = null
    var orderTime: String? = null
}

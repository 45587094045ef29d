/*
 * Holds one game-exclusive voucher that VoucherAcquisitionAdapter binds into a row; numbers
 * default to 0 and strings to null until filled.
 */
package com.lanberix.assistant.bean

/**
 * Desc: 游戏专属福利
 */
class AppExclusivesBean {
    var icon: String? = null
    var validityStr: String? = null
    var name: String? = null
    var id = 0
    var suitScopeStr: String? = null
    var receiveConditionStr: String? = null
    var receiveTermStr: String? = null
    var receiveStatus = 0
    var readStatus = 0
    var receiveCondition = 0
}

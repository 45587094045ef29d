/*
 * Holds the outcome of a request: a success flag passed to the constructor, plus point, amount,
 * VIP and voucher fields that start at zero or null until set.
 */
package com.drasalia.basecommonlib.bean

/**
 * BamenPeas 巴门豆
 */
class BamenPeas(isRequestSuccess: Boolean) {
    var isRequestSuccess: Boolean
    var id = 0
    var points /*bmDou*/ = 0
    var money = 0
    var continuedSign = 0
    var bmbAmount: String? = null
    var voucherNum: String? = null
    var bmbCardNum: String? = null
    var vipLevel = 0
    var vipName: String? = null
    var totalRecharge: String? = null
    var totalRechargeStr: String? = null
    var freeze: String? = null
    var bmbAmountStr: String? = null

    init {
        this.isRequestSuccess = isRequestSuccess
    }


    /**
     * Inner class, so each SwitchVo needs an enclosing BamenPeas instance to be created.
     */
    inner class SwitchVo {
        var bmbCard: String? = null
    }
}

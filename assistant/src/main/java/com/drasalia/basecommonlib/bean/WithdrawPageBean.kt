/*
 * Both amounts are text and must be parsed before they can be compared.
 */
package com.drasalia.basecommonlib.bean

/**
 * The withdraw page: the amount that can be withdrawn and the least one withdrawal takes (yuan, as text).
 */
class WithdrawPageBean {
    var balanceStr: String? = null
    var minAmountStr: String? = null
}

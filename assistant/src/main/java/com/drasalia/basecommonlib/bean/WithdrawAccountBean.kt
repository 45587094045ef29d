/*
 * Any type other than 1, including the default 0, is not Alipay, and a state of 0, the default,
 * hides the row.
 */
package com.drasalia.basecommonlib.bean

/**
 * A withdraw account of the user: its id, number, type (1 Alipay) and state (0 hides its icon row).
 */
class WithdrawAccountBean {
    var id: Int = 0
    var accountNo: String? = null
    var type: Int = 0
    var state: Int = 0
}

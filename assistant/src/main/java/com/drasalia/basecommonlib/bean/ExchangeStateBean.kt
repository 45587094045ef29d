/*
 * A plain code record. A source of 0, the default, or any value other than 1 and 2 counts as
 * points mall.
 */
package com.drasalia.basecommonlib.bean

/**
 * One exchange code: the code, when it was got, from where (1 recharge, 2 gift, else points mall), the user it is bound to and the VIP time it gives.
 */
class ExchangeStateBean {
    var exchangeCode: String? = null
    var createTime: String? = null
    var source: Int = 0
    var username: String? = null
    var exchangeVipTip: String? = null
}

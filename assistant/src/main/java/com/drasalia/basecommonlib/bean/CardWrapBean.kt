/*
 * Groups BmCardBean and CashCouponBean lists with separate totals; both lists start null.
 */
package com.drasalia.basecommonlib.bean

class CardWrapBean {
    var bmbCardTotal = 0
    var bmbCards: List<BmCardBean>? = null

    var voucherTotal = 0
    var vouchers: List<CashCouponBean>? = null
}

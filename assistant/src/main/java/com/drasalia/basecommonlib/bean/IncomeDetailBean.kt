/*
 * Wraps a nullable list of records whose amounts arrive as text; an integralType of 0, the
 * default, counts as not bound.
 */
package com.drasalia.basecommonlib.bean

/**
 * The user's income records.
 */
class IncomeDetailBean {
    var integralUserVos: List<IntegralUserVosBean>? = null

    /** One income: what for, points (text), kind (1 bound points) and time. */
    class IntegralUserVosBean {
        var transName: String? = null
        var amountStr: String? = null
        var integralType: Int = 0
        var createTime: String? = null
    }
}

/*
 * Direction arrives as text in transFlag and points as text in amountStr, so neither field is
 * numeric here.
 */
package com.drasalia.basecommonlib.bean

/**
 * One points record: what for, time, kind (1 bound, else withdrawable), direction (transFlag, income or spending) and points.
 */
class IntegralDetailBean {
    var transName: String? = null
    var createTime: String? = null
    var integralType: Int = 0
    var transFlag: String? = null
    var amountStr: String? = null
}

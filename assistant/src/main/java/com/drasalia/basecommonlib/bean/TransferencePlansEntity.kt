/*
 * Serializable bean for one transference plan; texts default null, outTotalRechargeAmount 0,
 * isOutTransference false.
 */
package com.drasalia.basecommonlib.bean

import java.io.Serializable

class TransferencePlansEntity : Serializable {
    var name: String? = null

    var endTime: String? = null

    var endTimeStr: String? = null

    var outTotalRechargeAmount = 0

    var outRebateRateStr: String? = null

    var inRebateRateStr: String? = null

    var isOutTransference = false

    var returnIncomeStr: String? = null


}

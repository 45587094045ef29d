/*
 * Serializable rebate grade row; all four nullable texts must be passed to the constructor.
 */
package com.drasalia.basecommonlib.bean

import java.io.Serializable

class RechargeRebateGradeEntity(
    var rechargeAmountText: String?,
    var dailyRebateRateText: String?,
    var weekendRebateRateText: String?,
    var festivalRebateRateText: String?
) : Serializable {}

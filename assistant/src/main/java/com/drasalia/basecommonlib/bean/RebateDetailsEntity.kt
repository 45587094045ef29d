/*
 * Serializable bean for recharge rebate settings and their grade rows; Int flags and ids default
 * to 0, texts to null.
 */
package com.drasalia.basecommonlib.bean

import java.io.Serializable

class RebateDetailsEntity : Serializable {
    var state: Int = 0
    var rechargeRuleText: String? = null
    var rechargeRebateText: String? = null
    var rechargeRebateGrade: List<RechargeRebateGradeEntity>? = null
    var containFestivalRebateFlag: Int = 0
    var containWeekendRebateFlag: Int = 0
    var gainWay: Int = 0
    var gameActivityId = 0
    var gainWayStr: String? = null
}

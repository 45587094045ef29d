/*
 * Two copy texts and a nullable list of rewards, one per VIP level. A vipType of 0, the default,
 * falls into the CIP case, because only 1 and 2 are named.
 */
package com.drasalia.basecommonlib.bean

/**
 * Promotion rewards: the promotion text, the exchange text and the reward for each VIP level.
 */
class RewardInfoBean {
    var promoteCopy: String? = null
    var integralExchangeCopy: String? = null
    var integralRecommendVoList: List<IntegralRecommendVoListBean>? = null

    /** Reward for inviting a user who buys a VIP level (vipType 1 VIP, 2 SVIP, else CIP): extra days and points. */
    class IntegralRecommendVoListBean {
        var vipType: Int = 0
        var vipName: String? = null
        var beInvitedDay: Int = 0
        var recommend: Int = 0
    }
}

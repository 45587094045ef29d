/*
 * Mutable holder of three nullable strings, each null until assigned.
 */
package com.lanberix.assistant.bean

class RewardDetailsItem {
    var amountStr: String? = null
    var rewardText: String? = null
    var userChooseRewardText: String? = null
}

/*
 * Two mutable text fields that start null and are filled after construction.
 */
package com.torvenix.bamenshenqi.welfarecenter.bean

/** One reward of a rebate application with its gift code (list-gift-cdk). */
class GiftCdkItem {
    var giftCode: String? = null
    var rewardText: String? = null
}

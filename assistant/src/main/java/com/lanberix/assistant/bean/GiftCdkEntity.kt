/*
 * Pairs a completion date string with its GiftCdkItem rewards, both null until set.
 */
package com.lanberix.assistant.bean

import com.torvenix.bamenshenqi.welfarecenter.bean.GiftCdkItem

class GiftCdkEntity {
    var completeDate: String? = null
    var reward: List<GiftCdkItem>? = null
}

/*
 * Holds one reward record: a completion date, id, gift code, read mark and its RewardDetailsItem
 * list; the numbers default to 0.
 */
package com.lanberix.assistant.bean

class RewardDetailsEntity {

    var completeDate: String? = null
    var id = 0
    var giftCode: String? = null
    var readMark = 0
    var rewardList: List<RewardDetailsItem>? = null
}

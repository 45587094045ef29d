/*
 * Mutable card record: amounts, identifiers and display text are nullable strings, counts and type
 * codes are integers defaulting to zero, and both flags start false, so an instance built with no
 * arguments holds no card data until each field is set.
 */
package com.drasalia.basecommonlib.bean

class BmCardBean {
    var actualAmount: String? = null
    var balance: String? = null
    var balanceStr: String? = null
    var buttonShowFlag = 0
    var cardNo: String? = null
    var faceValue: String? = null
    var faceValueStr: String? = null
    var icon: String? = null
    var id: String? = null
    var instructions: String? = null
    /**
     * Kotlin gives this Boolean property the JVM accessors isCheck() and setCheck(), the same
     * pattern isNewCard follows below.
     */
    var isCheck = false
    var introduce: String? = null
    var isNewCard = false    //是否是新得的卡

    var purchaseTime: String? = null
    var rebateAmount: String? = null
    var rebateAmountStr: String? = null
    var rebateNum = 0
    var rebateStr: String? = null
    var relationId: String? = null
    var sourceGroupName: String? = null
    var sourceGroupType = 0
    var suitProduct = 0
    var suitScene = 0
    var suitScope = 0
    var suitScopeStr: String? = null
    var totalNum = 0
    var value: String? = null
    var vipId: String? = null
    var vipName: String? = null
}

/*
 * Holds a recharge gift's received flag and, per child user, a nickname with one cdk.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.entity

class RechargeGiftDetailsEntity {

    /**是否领取*/
    var isReceive = false

    /**兑换码*/
    var childUserCdkList: List<ChildUserCdkListEntity>? = null

    class ChildUserCdkListEntity {
        var nickname: String? = null
        var cdk: String? = null
        var childUserId = 0
    }
}

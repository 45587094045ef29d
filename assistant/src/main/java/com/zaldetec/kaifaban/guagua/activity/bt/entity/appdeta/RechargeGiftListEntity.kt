/*
 * Describes one recharge gift: the bag itself, requirement and validity text, an availability
 * state, a claimed flag with a separate claim state, application records and per-child-account
 * cdks. The nested classes are also Serializable, so the whole object can be serialized together.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.entity.appdeta

import java.io.Serializable

/**
 * Numeric states default to 0 and isReceive to false. Nothing here keeps isReceive and
 * receiveState in step, so each is set separately.
 */
class RechargeGiftListEntity : Serializable {


    /**
     * 礼包信息
     */
    var giftBag : GiftBagEntity? = null

    /**
     * 充值要求文案
     */
    var requireStr: String? = null

    /**
     * 应用可用状态
     */
    var applicationAvailableState = 0

    /**
     * 礼包有效期文案
     */
    var validityStr: String? = null

    /**
     * 申请记录
     */
    var applicationRecordList: List<ApplicationRecordListEntity>? = null

    /**
     * 子账号对应的cdk
     */
    var childUserCdkList: List<ChildUserCdkListEntity>? = null

    /**
     * 是否领取
     */
    var isReceive = false

    /**
     * 领取状态
     */
    var receiveState = 0

    /**
     * This nested GiftBagEntity is a different type from entity.GiftBagEntity used in
     * GiftBagVoListEntity, so one cannot be assigned where the other is expected. Recharge times
     * stay unparsed strings.
     */
    class GiftBagEntity : Serializable {
        /**
         * 礼包id
         */
        var id = 0

        /**
         * 礼包名
         */
        var name: String? = null

        /**
         * 礼包类型
         */
        var type = 0

        /**
         * 充值B币
         */
        var rechargeAmount = 0

        /**
         * 礼包形式
         */
        var bagForm = 0

        /**
         * 礼包有效充值开始时间
         */
        var validRechargeStartTime: String? = null

        /**
         * 礼包有效充值结束时间
         */
        var validRechargeEndTime: String? = null

        /**
         * 礼包剩余数量
         */
        var remainNum = 0

        /**
         * 礼包总数量
         */
        var totalNum = 0

        /**
         * 备注
         */
        var remark: String? = null

        /**
         * 礼包简介说明
         */
        var introduction: String? = null

        /**
         * 礼包假期标签
         */
        var holidayLabel: String? = null

        /**
         * 礼包所在应用的appId
         */
        var appId = 0
    }

    /**
     * One application per child account, matched by childUserId. Its cdk and prompt stay null
     * until set.
     */
    class ApplicationRecordListEntity : Serializable {
        /**
         * 申请记录id
         */
        var id = 0

        /**
         * 子账号id
         */
        var childUserId = 0

        /**
         * 礼包状态
         */
        var type = 0

        /**
         * 申请的cdk
         */
        var cdk: String? = null

        /**
         * 提示语
         */
        var promptingStr: String? = null

        /**
         * 子账号昵称
         */
        var childUserNick: String? = null
    }

    /**
     * Maps a child account id and nickname to its cdk.
     */
    class ChildUserCdkListEntity : Serializable {
        /**
         * 子账号id
         */
        var childUserId = 0

        /**
         * 子账号昵称
         */
        var nickname: String? = null

        /**
         * 子账号对应的cdk
         */
        var cdk: String? = null
    }
}

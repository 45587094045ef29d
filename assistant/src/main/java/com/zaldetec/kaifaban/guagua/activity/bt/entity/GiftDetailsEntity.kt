/*
 * Describes a gift pack's detail view: the pack itself, the user's application state, the texts
 * shown for it, and per-child-user lists of issued CDKs and application records. Nested classes
 * model each list item, and each record holds prompting entries whose type field encodes the
 * outcome. All classes are Serializable, so the whole tree can be passed as one object.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.entity

import com.zaldetec.kaifaban.guagua.activity.bt.bean.ChildUsersBean
import java.io.Serializable

/**
 * Inside this class the name GiftBagEntity refers to the nested class, not the package-level one,
 * so giftBag carries only the nested fields.
 */
class GiftDetailsEntity : Serializable {

    /**礼包类*/
    var giftBag: GiftBagEntity? = null

    /**申请状态 0-未申请 1-已申请*/
    var receiveState: Int = 0

    /**申请描述*/
    var validityStr: String? = null

    /**申请条件*/
    var requireStr: String? = null

    /**是否可领取 0-否 1-是*/
    var applicationAvailableState:Int = 0

    /**兑换码*/
    var cdk: String? = null

    /**子账号（批准子账号用于分发）列表*/
    var childUserCdkList: List<ChildUserCdkListEntity>? = null

    /**申领记录*/
    var applicationRecordList: List<ApplicationRecordListEntity>? = null

    /**专属子账号列表*/
    var appExclusiveChildUsers: List<ChildUsersBean>? = null

    var isReceive:Boolean = false//是否领取

    /**
     * 礼包内容
     */
    class GiftBagEntity : Serializable {
        var id = 0
        var appId = 0
        var name: String? = null
        var introduction: String? = null
        var goodsId = 0
        var price: Long = 0
        /**
         * Int here, while the package-level GiftBagEntity stores rechargeAmount as Long.
         */
        var rechargeAmount = 0
        var remark: String? = null
        var remainNum = 0
        var bagForm = 0//1新手礼包 2等级礼包 3大R礼包
        var type = 0//0普通礼包 1充值返礼包 2VIP礼包
    }

    class ApplicationRecordListEntity : Serializable {

        var childUserId = 0
        var childUserNick: String? = null
        var promptingList: List<PromptingListEntity>? = null

        class PromptingListEntity : Serializable {
            var cdk: String? = null
            var createTime: String? = null
            var id = 0
            var promptingStr: String? = null

            /**0-无 1-已同意 2-已拒绝 3-已撤销 4-等待对方操作*/
            var type = 0
        }
    }

    class ChildUserCdkListEntity : Serializable {

        var childUserId = 0
        var cdkList: List<CdkListEntity>? = null
        var nickname: String? = null

        class CdkListEntity : Serializable {
            var cdk: String? = null
            var createTime: String? = null
        }
    }
}

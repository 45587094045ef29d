/*
 * Groups an integer receive value with nullable lists of child accounts and VIP gift bags.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.entity

import com.zaldetec.kaifaban.guagua.activity.bt.bean.ChildUsersBean

class AppVipGiftEntity {
    var receive = 0
    var appExclusiveChildUsers: List<ChildUsersBean>? = null
    var vipGiftBagVoList: List<GiftBagEntity>? = null
}

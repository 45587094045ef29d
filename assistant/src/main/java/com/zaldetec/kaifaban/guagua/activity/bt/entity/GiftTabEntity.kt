package com.zaldetec.kaifaban.guagua.activity.bt.entity

/**
 * 礼包类型实体类
 */
class GiftTabEntity {
    /***普通礼包*/
    var common: GiftBagCountEntity? = null

    /***返利礼包*/
    var recharge: GiftBagCountEntity? = null

    /***VIP礼包*/
    var vip: GiftBagCountEntity? = null

    /***专属礼包*/
    var rebate: GiftBagCountEntity? = null
}

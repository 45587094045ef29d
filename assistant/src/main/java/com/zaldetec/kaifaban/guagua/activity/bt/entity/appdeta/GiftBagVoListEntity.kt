/*
 * Pairs a gift bag with a show flag, default false, and an optional cdk.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.entity.appdeta

import com.zaldetec.kaifaban.guagua.activity.bt.entity.GiftBagEntity
import java.io.Serializable

class GiftBagVoListEntity : Serializable {
    var giftBag: GiftBagEntity? = null
    var isShow = false
    var cdk: String? = null
}

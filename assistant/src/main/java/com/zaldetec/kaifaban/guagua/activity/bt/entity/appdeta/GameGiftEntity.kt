/*
 * Holds one app's gift data as a Serializable set of mutable fields: the app, its Android package,
 * corner marks, exclusive child users, red-dot state and gift bag list.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.entity.appdeta

import com.zaldetec.kaifaban.guagua.activity.bt.bean.ChildUsersBean
import com.drasalia.basecommonlib.bean.AppCornerMarkEntity
import com.drasalia.basecommonlib.bean.AppEntity
import com.drasalia.basecommonlib.bean.AppPackageEntity
import java.io.Serializable

class GameGiftEntity : Serializable {
    var app: AppEntity? = null
    var androidPackage: AppPackageEntity? = null
    var appCornerMark: List<AppCornerMarkEntity>? = null
    var appExclusiveChildUsers: List<ChildUsersBean>? = null
    var giftBagRedDot: GiftBagRedDotEntity? = null
    /**
     * Every field starts null, so each must be null-checked before use.
     */
    var giftBagVoList: List<GiftBagVoListEntity>? = null
}

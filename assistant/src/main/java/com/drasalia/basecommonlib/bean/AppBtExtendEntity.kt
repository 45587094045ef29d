/*
 * Serializable holder of nullable text fields plus a cloud-game switch and link; every field
 * starts as null or 0, so readers must handle unset values.
 */
package com.drasalia.basecommonlib.bean

import java.io.Serializable

class AppBtExtendEntity : Serializable {
    /**
     * 福利说明
     */
    var welfareIntroduction: String? = null

    var vipIntroduction: String? = null
    /**
     *  VIP折扣群/VIP折扣群
     */
    var welfareKeyword: String? = null

    //代金券
    var couponWelfareKeyword: String? = null

    //云游戏
    var cloudGameSwitch = 0                                            //云游戏开关 0-关 1-开
    var cloudGameUrl: String? = null                                //云游戏链接

    /**
     * 福利详情
     */
    var welfareDetails: String? = null
}

/*
 * Carries a list of exclusive vouchers and an activity text, both null until set.
 */
package com.lanberix.assistant.bean

/**
 * Desc: 游戏礼包信息
 */
class GameVouchersBean {
    var appExclusives: List<AppExclusivesBean>? = null
    var activityContent: String? = null
}

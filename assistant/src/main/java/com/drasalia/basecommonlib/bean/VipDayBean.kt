package com.drasalia.basecommonlib.bean

/**
 * Not a data class, so equality is by reference; every field starts as null.
 */
class VipDayBean {
    var activitySwitch: String? = null//活动开关
    var startTime:String?=null//活动开始时间
    var endTime:String?=null//结束时间
    var vipTagSwitch:String?=null//vip tag 开关
    var tagContent:String?=null//标签内容
    var rechargeMoneyContent:String?=null//充值文案
    var upgradeVipContent:String?=null//升级vip的文案
    var bottomContent:String?=null//	底部文案
    var topPrefixContent:String?=null//顶部自定义文案-前缀
    var topSuffixContent:String?=null//顶部自定义文案-后缀
    var experienceVipValue:String?=null//体验vip
    var showCode: List<String>? = null
    var jumpUrl:String?=null//跳转链接

}

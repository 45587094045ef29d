package com.drasalia.basecommonlib.bean

import java.io.Serializable

/**
 * Flags documented as 1-yes 0-no all default to 0, so a fresh instance reads as no; text fields
 * start null. No serialVersionUID is declared, so field changes alter the computed one.
 */
class AppDetailEntity : Serializable {
    /**
     * 主键
     */
    var id = 0

    /**
     * 应用Id
     */
    var appId = 0

    /**
     * 特点
     */
    var features: String? = null

    /**
     * 简介
     */
    var introduction: String? = null

    /**
     * 推荐理由
     */
    var recommend: String? = null

    /**
     * 福利
     */
    var welfare: String? = null

    /**
     * 内容-包含游戏或者应用的大小、版本号、最新更新时间以及来源信息
     */
    var content: String? = null

    /**
     * 需要网络 1-是 0-否
     */
    var needNetwork = 0

    /**
     * 是否存在游戏折扣/会员折扣 1-是 0-否
     */
    var existAutoRebated = 0

    /**
     * 是否存在账号充值折扣/游戏币充值折扣 1-是 0-否
     */
    var existRechargeRebated = 0

    /**
     * 测试内容
     */
    var betaContent: String? = null

    /**
     * 测试类型
     */
    var betaType = 0

    /**
     * 最高返利
     */
    var highestRebate: String? = null

    /**
     * 充值返利
     */
    var rechargeRebate: String? = null

    /**
     * 是否需要谷歌框架
     */
    var needGoogleFramework = 0

    /**
     * 是否需要64位签名
     */
    var needSixtyFourSign = 0

    var frameworkSign = 0

    /**
     * 是否支持云端存档
     */
    var supportCloudArchive = 0
}

package com.drasalia.basecommonlib.bean

import java.io.Serializable

/**
 * 应用实体类
 */
class AppEntity : Serializable {
    /**
     * 主键
     */
    var id = 0

    /**
     * 类别Id
     */
    var categoryId = 0

    /**
     * 应用名称
     */
    var name: String? = null

    /**
     * 简介
     */
    var summary: String? = null

    /**
     * 应用图标
     */
    var icon: String? = null

    /**
     * 启动模式  1-沙盒模式 2-原生模式
     */
    var startMode = 0

    /**
     * 速度模式 2-外服模式（下载综合）
     */
    var speedMode = 0

    /**
     * 是否启动境外加速器 2
     */
    var startForeignAccelerator = 0

    /**
     * 点击事件 1-活动页 2-礼包页
     */
    var refId = 0

    /**
     * 点击事件详情页本地跳转URL
     */
    var jumpUrl: String? = null

    /**
     * 跳转类型 自定义跳转类型 百度、谷歌、微软、首页官网
     */
    var jumpType = 0

    /**
     * 应用状态 0-正常 小于0 则不显示
     */
    var state = 0

    /**
     * 手游Id
     */
    var gmGameId = 0

    /**
     * Taurus游戏Id
     */
    var taurusGameId: Long = 0

    /**
     * 性能 0-良 1-中 2-优 3-极
     */
    var performance = 0

    /**
     * 数据类型 gm_app-手游 status_app-攻略 expand-拓展  share_app-分享游戏
     */
    var dataType: String? = null

    /**
     * 是否显示简介 1- 显示 0-不显示
     */
    var showHide = 0

    /**
     * 来源
     */
    var source: String? = null

    /**
     * 病毒扫描 病毒、安全、广告、请勿下载
     */
    var virus = 0

    /**
     * 实名认证 1-是。0-否
     */
    var realNameAuthentication = 0

    /**
     * 反沉迷游戏标记 1-是。0-否
     */
    var antiAddictionGameFlag = 0

    /**
     * 公司Id
     */
    var companyId = 0

    /**
     * 论坛开关
     */
    var forumSwitch: String? = null

    /**
     * 短视频开关
     */
    var shortVideoSwitch: String? = null
}

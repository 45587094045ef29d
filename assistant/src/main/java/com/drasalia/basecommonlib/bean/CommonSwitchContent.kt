/*
 * Groups many optional CommonSwitchEntity settings into one holder; every field starts null, so an
 * absent setting reads as null rather than failing.
 */
package com.drasalia.basecommonlib.bean

import com.drasalia.basecommonlib.entity.CommonSwitchEntity

/**
 * There are no constructor parameters, so a new instance has every switch null until its fields
 * are assigned.
 */
class CommonSwitchContent {
    /**
     * All fields share the CommonSwitchEntity type and may be null, so callers must null-check a
     * switch before reading it.
     */
    var account_transaction_return_bmd: CommonSwitchEntity? = null//购买物品返还八门币
    var account_transaction_return_bmd_activity: CommonSwitchEntity? = null//账号出售返还比例
    var account_written_off_config: CommonSwitchEntity? = null//账号回收配置
    var bamen_account_recycle_adv: CommonSwitchEntity? = null//回收列表外层按钮广告
    var vip_day: CommonSwitchEntity? = null     //会员天数
    var mod_switch: CommonSwitchEntity? = null    //Mod新功能切换
    /**
     * Unlike its neighbours this field is a val, so Kotlin code cannot assign it after
     * construction.
     */
    val mod_update_content_410: CommonSwitchEntity? = null    //Mod新功能更新内容
    var treasure_show_switch: CommonSwitchEntity? = null   //宝箱列表底部图开关配置
    var bamen_auto_copy_content: CommonSwitchEntity? = null//提交文本自动复制到剪切板
    var rebate_application_page_switch:CommonSwitchEntity? = null//申请返利功能入口
    var infringement_remind: CommonSwitchEntity? = null //侵权提醒
    var mod_float_ball_speed_switch: CommonSwitchEntity? = null //mod游戏内加速球开关
    var anniversary_icon_switch: CommonSwitchEntity? = null  //周年庆icon
    var achievement_activity: CommonSwitchEntity? = null  //成就活动icon
    var modify_price_time_limit:CommonSwitchEntity?= null//改价时间限制
    var biu_tag_num:CommonSwitchEntity?= null//biu贴标签个数限制
    var reward_switch:CommonSwitchEntity?= null//是否修改文案
    var speed_up_config:CommonSwitchEntity?= null//加速包
    var in_card_description:CommonSwitchEntity?= null//是否显示八门卡描述
    var vip_center_open_way:CommonSwitchEntity?=null//八门卡开通方式
    var user_praise_jump_appstore_list:CommonSwitchEntity?=null//是否在应用市场上展示
    var wish: CommonSwitchEntity? = null   //许愿开关
    var cloud_archive_upload:CommonSwitchEntity?= null//游戏时长 - 寄售账号可以查询云端存档是否上传并提醒
    var task_reward_increase_activity:CommonSwitchEntity?=null//任务加量活动
    var experience_task_switch:CommonSwitchEntity?=null//体验任务开关
    var app_cpc_auth_config:CommonSwitchEntity?=null //授权配置
    var bamen_help_config:CommonSwitchEntity?=null //在线客服配置
    var bamen_mall_config:CommonSwitchEntity?=null //八门商城配置
    var bbs_config:CommonSwitchEntity?=null //八门论坛配置
}

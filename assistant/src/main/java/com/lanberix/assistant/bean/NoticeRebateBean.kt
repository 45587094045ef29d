/*
 * Holds a rebate notice's RebateGiftCodeBean list and a read flag that defaults to false.
 */
package com.lanberix.assistant.bean

/**
 * Desc: 返利记录
 */
class NoticeRebateBean {
    var rebatePropsVos: List<RebateGiftCodeBean>? = null
    var isReadFlag = false
}

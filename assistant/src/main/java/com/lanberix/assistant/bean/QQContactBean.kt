/*
 * Wraps one customer-service QQ contact string, null until set.
 */
package com.lanberix.assistant.bean

/**
 * Desc: 客服QQ联系方式
 */
class QQContactBean {
    var customerServiceQQ: String? = null
}

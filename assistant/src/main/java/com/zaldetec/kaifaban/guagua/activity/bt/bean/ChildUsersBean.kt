/*
 * Holds a child user's id and name, plus a selection flag.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.bean

class ChildUsersBean {
    var flag = false //  记录一个选中状态
    var childUserId = 0
    var childUserName: String? = null
}

/*
 * Holds a text and an integer condition.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.bean

class BmUserVipStatusInfo {
    var text: String? = null
    var condition = 0
}

/*
 * Mutable holder; id starts at 0 and both strings at null until set.
 */
package com.lanberix.assistant.bean

/** A rebate activity of a game that can be applied for (its name and the end of its application time). */
class GameActivityBean {
    var id = 0
    var activityName: String? = null
    var applicationEndTime: String? = null
}

/*
 * The needed income is text, and current defaults to 0, which means this is not the developer's
 * level.
 */
package com.drasalia.basecommonlib.bean

/**
 * One developer level: its number, name, the income (yuan) it needs, and whether it is the
 * developer's own level (current 1).
 */
class LevelBean {
    var level: Int = 0
    var levelName: String? = null
    var needAmountStr: String? = null
    var current: Int = 0
}

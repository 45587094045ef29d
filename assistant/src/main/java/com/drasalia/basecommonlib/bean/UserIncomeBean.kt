/*
 * userNum is a count, while the total arrives as ready-made text.
 */
package com.drasalia.basecommonlib.bean

/**
 * The developer's income from users: how many users bought and what they brought (yuan, as text).
 */
class UserIncomeBean {
    var userNum: Int = 0
    var totalAmountStr: String? = null
}

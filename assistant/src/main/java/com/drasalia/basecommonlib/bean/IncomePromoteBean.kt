/*
 * Holds three nullable strings, each shown as given, with nothing derived.
 */
package com.drasalia.basecommonlib.bean

/**
 * A user brought in by promotion: avatar, name and when bound.
 */
class IncomePromoteBean {
    var avatar: String? = null
    var username: String? = null
    var createTime: String? = null
}

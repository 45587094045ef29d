/*
 * Wraps a nullable list of days whose dates and points are text, so they are shown rather than
 * computed.
 */
package com.drasalia.basecommonlib.bean

/**
 * The user's sign-in days.
 */
class SignInRecordBean {
    var userSignRecordVos: List<UserSignRecordVos>? = null

    /** A day ("yyyy-MM-dd"), whether the user signed in (signIsOrNot 0 not) and the points. */
    class UserSignRecordVos {
        var dateStr: String? = null
        var signIsOrNot: Int = 0
        var integralStr: String? = null
    }
}

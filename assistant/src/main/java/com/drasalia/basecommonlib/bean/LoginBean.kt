/*
 * The answer nests a user and a token, and either may be null. The user's Int states all default
 * to 0, which reads as no password set, no VIP and no verified name.
 */
package com.drasalia.basecommonlib.bean

/**
 * A login answer: the user and the token.
 */
class LoginBean {
    var userDetail: UserDetailBean? = null
    var userToken: UserTokenBean? = null

    /**
     * The user; passwordStatus 0 means no password is set yet. usernameStatus 2: the name was
     * changed by the user; USERNAME_EXPIRED: the name must be changed before the login is kept.
     * vipStatus is the VIP kind (0 none), vipEndTime its end (yyyy-MM-dd HH:mm:ss), authentication
     * 1 for a verified real name.
     */
    class UserDetailBean {
        var userId: Int = 0
        var username: String? = null
        var avatar: String? = null
        var nickname: String? = null
        var mobile: String? = null
        var passwordStatus: Int = 0
        var usernameStatus: Int = 0
        var vipStatus: Int = 0
        var vipEndTime: String? = null
        var authentication: Int = 0

        companion object {
            /**
             * Kept as a const, so usernameStatus can be compared against it instead of against a
             * bare 3.
             */
            const val USERNAME_EXPIRED = 3
        }
    }

    /** The token and when it expires (the server's text). */
    class UserTokenBean {
        var token: String? = null
        var expiredTime: String? = null
    }
}

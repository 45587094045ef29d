/*
 * Two nullable strings, left null when the record omits them.
 */
package com.drasalia.basecommonlib.bean

/**
 * The user's real-name record.
 */
class AuthenticateInfoBean {
    var realName: String? = null
    var idCardNumber: String? = null
}

/*
 * expiresIn counts seconds, so 7200 means two hours.
 */
package com.drasalia.basecommonlib.bean

/**
 * A refreshed token and its lifetime in seconds.
 */
class RefreshTokenInfo {
    var token: String? = null
    var expiresIn: Int = 0
}

/*
 * Server response envelope holding status, message and payload; data() is the only way to read the
 * payload and is gated on status.
 */
package com.drasalia.basecommonlib.network

import com.drasalia.basecommonlib.utils.BmLog

/**
 * @describe 返回结果
 **/
class ApiResponse<T> {

    // 返回的数据
    private var content: T? = null

    var status: Int = 0

    // 返回的文本信息
    private var msg = ""

    // 返回的数据
    fun data(): T? {
        BmLog.e("status: " + status + ",message:" + msg)
        // Only status 1 returns content, which may still be null; every other status throws
        // ApiException carrying msg and status.
        when(status) {
            -1001 -> {
                throw ApiException(errorMsg = msg, statusCode = status);
            }
            -1 -> {
                throw ApiException(errorMsg = msg, statusCode = status);
            }
            1 -> {
                return content
            }
            // For 40100, tokenFail runs first and may open the login route, and the call then
            // throws like any other error.
            40100 -> {
                tokenFail()
                throw ApiException(errorMsg = msg, statusCode = status);
            }
            else -> {
                throw ApiException(errorMsg = msg, statusCode = status);
            }
        }
    }
}

/*
 * Throwable carrying a server message and status code; printStackTrace logs both through BmLog
 * before printing the normal trace.
 */
package com.drasalia.basecommonlib.network

import com.drasalia.basecommonlib.utils.BmLog

/**
 * @describe 异常类
 **/
class ApiException(val errorMsg: String /*错误信息*/, val statusCode: Int /*错误码*/) : Throwable() {
    override fun printStackTrace() {
        BmLog.e("ApiException", "errorMsg:$errorMsg,statusCode:$statusCode")
        super.printStackTrace()
    }
}

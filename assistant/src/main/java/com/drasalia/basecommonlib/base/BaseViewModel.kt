/*
 * Turns any request failure into an ApiException carrying a user-facing message and a code. It
 * then either shows the message as a toast (handlerError) or drops it (handlerErrorNoMsg).
 * Network, parsing and HTTP failures and unknown errors all get code -100. Cancellation gets an
 * empty message with code -10, and an existing ApiException passes through unchanged.
 */
package com.drasalia.basecommonlib.base

import androidx.lifecycle.ViewModel

import com.example.arouter.ArouterApplcation
import com.drasalia.basecommonlib.network.ApiException
import com.drasalia.basecommonlib.utils.BMToast
import com.drasalia.basecommonlib.utils.BmLog

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

import org.json.JSONException

import retrofit2.HttpException

abstract class BaseViewModel : ViewModel() {

    fun handlerError(e: Throwable) {
        val ex = getApiException(e)
        BMToast.showSingleToast(ArouterApplcation.getInstance(), ex.errorMsg)
    }

    fun handlerErrorNoMsg(e: Throwable) {
        getApiException(e)
    }

    protected fun getApiException(e: Throwable): ApiException {
      val  ex = when (e) {
            is UnknownHostException -> ApiException("网络异常", -100)
            is JSONException -> ApiException("数据异常",-100)
            is SocketTimeoutException -> ApiException("连接超时",-100)
            is ConnectException -> ApiException("连接错误",-100)
            is HttpException -> {
                // The HTTP status is only logged, so the user sees the same message whatever the
                // status code is.
                BmLog.w("lxy","http code ${e.code()}")
                ApiException("请求超时",-100)
            }
            is ApiException -> e
            is CancellationException -> {
                // Coroutine cancellation matches this branch, because kotlinx's
                // CancellationException is an alias of this java.util.concurrent type.
                ApiException("", -10)
            }
            else -> ApiException("未知错误",-100)
        }
      return ex
    }
}

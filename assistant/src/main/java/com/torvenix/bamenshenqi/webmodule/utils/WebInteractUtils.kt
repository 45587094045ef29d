/*
 * Calls a named JavaScript function in a Tencent X5 WebView, with no argument or one string
 * argument; the evaluateJavascript variants log the page's result and then run the callback, which
 * receives no value.
 */
package com.torvenix.bamenshenqi.webmodule.utils

import android.util.Log
import com.tencent.smtt.sdk.WebView

object WebInteractUtils {

    fun loadUrl(webView: WebView, methodName: String) {
        webView.loadUrl("javascript:${methodName}()")
    }

    fun loadUrl(webView: WebView, methodName: String, params: String) {
        // params goes inside single quotes without escaping, so method show with params abc loads
        // javascript:show('abc').
        webView.loadUrl("javascript:${methodName}('${params}')")
    }

    fun evaluateJavascript(webView: WebView, methodName: String, callback: () -> Unit) {
        webView.evaluateJavascript(
            "javascript:${methodName}()"
        ) {
            Log.d("JSMethod", "web返回结果 = $it")
            callback.invoke()
        }
    }

    fun evaluateJavascript(webView: WebView, methodName: String, params: String, callback: () -> Unit) {
        webView.evaluateJavascript(
            "javascript:${methodName}('${params}')"
        ) {
            Log.d("JSMethod", "web返回结果 = $it")
            callback.invoke()
        }
    }

}

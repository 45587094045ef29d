/*
 * Logs each outgoing request at error level with its URL, connection, headers and body, then
 * passes on a copy whose headers were rebuilt through a map.
 */
package com.drasalia.basecommonlib.network

import com.drasalia.basecommonlib.utils.BmLog

import okhttp3.Headers.Companion.toHeaders
import okhttp3.Interceptor
import okhttp3.Response

import java.io.IOException
import java.util.HashMap

class HttpLoggingInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val headers = request.headers
        val requestBody = request.body
        // Keyed by name, so a repeated header keeps only its last value in the request sent on.
        val headersMap : MutableMap<String,String> = HashMap()
        for (i in 0 until headers.size){
            headersMap.put(headers.name(i),headers.value(i))
        }
        val newRequest = request.newBuilder()
                .headers(headersMap.toHeaders())
                .build()
        BmLog.e(java.lang.String.format("发送请求 %s %s headers %s body %s",request.url.toUri(),chain.connection(),request.headers,request.body))

        return chain.proceed(newRequest)
    }
}

/*
 * Builds a Retrofit for a given base URL on an OkHttp client with 10-second timeouts, four
 * interceptors and a 10 MB disk cache that every client shares. Unless the stored capture flag is
 * true, the client bypasses any system proxy. RetrofitManager calls factory once per instance with
 * its base URL.
 */
package com.drasalia.basecommonlib.network

import android.text.TextUtils

import com.example.arouter.ArouterApplcation
import com.drasalia.basecommonlib.interceptor.ReqCheckSignInterceptor
import com.drasalia.basecommonlib.http.BmReqLogInterceptor
import com.drasalia.basecommonlib.utils.BmLog
import com.drasalia.basecommonlib.utils.DataPreferencesUtils

import java.io.File
import java.io.IOException
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import java.util.Collections
import java.util.concurrent.TimeUnit

import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitFactory {

    private fun getOkHttpClientBuilder(): OkHttpClient.Builder {

        // Application interceptors run in the order added, so the body logger sees the request
        // after the signing interceptor and the header rebuild.
        val builder = OkHttpClient.Builder()
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .addInterceptor(BmReqLogInterceptor())
                .addInterceptor(ReqCheckSignInterceptor())
                .addInterceptor(getLogInterceptor())
                .addInterceptor(responseLogInterceptor())
                .cache(getCache())

        // The flag is read each time a client is built, so changing it affects only clients made
        // afterwards.
        if (!DataPreferencesUtils.getBoolean(
                ArouterApplcation.getInstance(), "bamen_capture", false)) {
            // 未开启抓包时，所有请求都不走系统代理
            builder.proxySelector(object : ProxySelector() {
                // Returning only NO_PROXY makes every connection go direct, whatever proxy the
                // device has set.
                override fun select(uri: URI?): MutableList<Proxy> {
                    return Collections.singletonList(Proxy.NO_PROXY)
                }

                override fun connectFailed(uri: URI?, sa: SocketAddress?, ioe: IOException?) {
                }
            })
        }
        return builder
    }

    /**
     * 获得retrofit实例
     */
    fun factory(baseUrl: String): Retrofit {
        // Each call builds a separate client with its own pool; all clients share one cache object.
        val okHttpClient = getOkHttpClientBuilder().build()
        return Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(baseUrl)
                .build()
    }

    private fun getLogInterceptor(): Interceptor {
        return HttpLoggingInterceptor()
    }

    private fun responseLogInterceptor(): Interceptor {
        val interceptor = okhttp3.logging.HttpLoggingInterceptor(object : okhttp3.logging.HttpLoggingInterceptor.Logger {
            override fun log(message: String) {
                if (!TextUtils.isEmpty(message)) {
                    BmLog.w("收到请求-->$message")
                }
            }
        })
        // BODY level logs request and response lines, headers and bodies; empty messages are
        // dropped by the check above.
        interceptor.level = okhttp3.logging.HttpLoggingInterceptor.Level.BODY
        return interceptor
    }

    private var cache: Cache? = null

    /**
     * Synchronized so that concurrent first builds create only one Cache on the same directory.
     */
    @Synchronized
    private fun getCache():Cache{
        cache?.let { return it }
        //设置缓存路径及大小
        val application = ArouterApplcation.getInstance()
        val file = File(application.cacheDir, "cache") //设置缓存路径
        // 10L * 1024 * 1024 is 10485760 bytes; the Long suffix keeps the product in Long
        // arithmetic.
        return Cache(file, 10L * 1024 * 1024).also { cache = it } //设置缓存大小:10M
    }
}

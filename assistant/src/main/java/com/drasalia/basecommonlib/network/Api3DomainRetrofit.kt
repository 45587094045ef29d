package com.drasalia.basecommonlib.network

import com.torvenix.resource.Provider

/**
 * @desc：访问域名是 API3_DOMAIN 的Retrofit
 */
class Api3DomainRetrofit : RetrofitManager() {

    override fun getBaseUrl() = Provider.getProperty("API3_DOMAIN")

    companion object {

        @JvmStatic
        val instance by lazy {
            Api3DomainRetrofit()
        }

        /** The same instance, for Kotlin callers that ask for it as in Java. */
        @JvmName("instanceOf")
        fun getInstance() = instance

    }
}

/*
 * Singleton RetrofitManager whose base URL is the API_DOMAIN property; instance is built lazily on
 * first access.
 */
package com.drasalia.basecommonlib.network

import com.torvenix.resource.Provider

/**
 * @desc：访问域名是 API_DOMAIN 的Retrofit
 */
class ApiDomainRetrofit : RetrofitManager() {

    override fun getBaseUrl() = Provider.getProperty("API_DOMAIN")

    companion object {

        @JvmStatic
        val instance by lazy {
            ApiDomainRetrofit()
        }

    }
}

/*
 * Singleton RetrofitManager whose base URL is the API_DOMAIN property with "v3571/" appended,
 * created lazily on first access.
 */
package com.drasalia.basecommonlib.network

import com.torvenix.resource.Provider

/**
 * @desc：访问域名是 API_DOMAIN+v3571/ 的Retrofit
 */
class ApiOldRetrofit : RetrofitManager() {

    override fun getBaseUrl() =  Provider.getProperty("API_DOMAIN")+"v3571/"

    companion object {

        @JvmStatic
        val instance by lazy {
            ApiOldRetrofit()
        }

    }
}

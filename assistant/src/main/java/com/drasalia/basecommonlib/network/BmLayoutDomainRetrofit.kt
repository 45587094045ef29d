/*
 * Singleton RetrofitManager whose base URL is the LAYOUT_DOMAIN property plus "v8/"; instance
 * lacks @JvmStatic, so Java reaches it through Companion.
 */
package com.drasalia.basecommonlib.network

import com.torvenix.resource.Provider

/**
 * @desc：访问域名是 LAYOUT_DOMAIN+v8/ 的Retrofit
 */
class BmLayoutDomainRetrofit : RetrofitManager() {

    override fun getBaseUrl() = Provider.getProperty("LAYOUT_DOMAIN") + "v8/"

    companion object {

        val instance: BmLayoutDomainRetrofit by lazy{
            BmLayoutDomainRetrofit()
        }

    }
}

/*
 * Singleton Retrofit holder for the TAURUS_DOMAIN property from Provider, created lazily on first
 * instance access.
 */
package com.drasalia.basecommonlib.network

import com.torvenix.resource.Provider

class TaurusDomainRetrofit : RetrofitManager() {

    override fun getBaseUrl(): String {
        return Provider.getProperty("TAURUS_DOMAIN")
    }

    companion object {
        val instance : TaurusDomainRetrofit by lazy { TaurusDomainRetrofit() }
    }
}

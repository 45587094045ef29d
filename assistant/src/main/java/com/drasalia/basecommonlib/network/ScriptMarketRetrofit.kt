/*
 * Singleton Retrofit holder whose base URL is BmConstant.CURRENT_URL, built lazily on first access
 * to instance.
 */
package com.drasalia.basecommonlib.network

import com.drasalia.basecommonlib.BmConstant

class ScriptMarketRetrofit : RetrofitManager() {

    override fun getBaseUrl(): String {
        return BmConstant.CURRENT_URL
    }

    companion object {
        val instance : ScriptMarketRetrofit by lazy { ScriptMarketRetrofit() }
    }
}

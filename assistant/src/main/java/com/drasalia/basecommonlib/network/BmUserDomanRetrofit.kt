package com.drasalia.basecommonlib.network

import com.torvenix.resource.Provider

class BmUserDomanRetrofit : RetrofitManager() {

    override fun getBaseUrl(): String {
        return Provider.getProperty("USER_DOMAIN")
    }

    companion object {
        /**
         * Lazy singleton: the base URL is read once, on first access.
         */
        val instance : BmUserDomanRetrofit by lazy { BmUserDomanRetrofit() }

        /** The same instance (the rebate repository's name for it). */
        fun getInstance1() = instance
    }
}

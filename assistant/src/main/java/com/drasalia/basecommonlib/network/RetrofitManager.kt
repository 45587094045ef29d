/*
 * Base for per-domain Retrofit holders: each builds one Retrofit from getBaseUrl at construction
 * and caches created service proxies by interface class.
 */
package com.drasalia.basecommonlib.network

import retrofit2.Retrofit

abstract class RetrofitManager {
    /**
     * Runs in the base constructor, so getBaseUrl overrides must not read subclass fields, which
     * are not yet set.
     */
    private val retrofit = RetrofitFactory.factory(getBaseUrl())

    abstract fun getBaseUrl(): String

    private val apiMap: MutableMap<Class<*>, Any> = mutableMapOf()

    fun <T> getApiService(apiClass: Class<T>): T {
        return getService(apiClass)
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> getService(clazz: Class<T>): T {
        if (apiMap[clazz] != null) {
            return apiMap[clazz]!! as T
        }
        return synchronized(RetrofitManager::class.java) {
            val api = retrofit.create(clazz)
            if (apiMap[clazz] == null) {
                apiMap[clazz] = api as Any
            }
            api
        }
    }
}

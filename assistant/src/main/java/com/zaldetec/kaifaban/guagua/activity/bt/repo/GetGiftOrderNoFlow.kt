/*
 * Wraps an AppApiService getGiftOrderNo call, sending the constructor map, in a cold flow that
 * emits the call's return value once per collection.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.repo

import com.zaldetec.kaifaban.guagua.activity.bt.network.AppApiService
import com.drasalia.basecommonlib.network.ApiDomainRetrofit
import kotlinx.coroutines.flow.flow

class GetGiftOrderNoFlow(private val map:Map<String,String>) {
    suspend operator fun invoke() = flow {
        val apiService =
            ApiDomainRetrofit.instance.getApiService(AppApiService::class.java        )
        emit(apiService.getGiftOrderNo(map))
    }
}

/*
 * Runs AppApiService getCdk with the constructor map inside a cold flow and emits data() of its
 * response once for each collection.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.repo

import com.zaldetec.kaifaban.guagua.activity.bt.network.AppApiService
import com.drasalia.basecommonlib.network.ApiDomainRetrofit
import kotlinx.coroutines.flow.flow

class GetCdkFlow(private val map: Map<String, String>) {
    suspend operator fun invoke() = flow {
        val apiService =
            ApiDomainRetrofit.instance.getApiService(AppApiService::class.java)
        emit(apiService.getCdk(map).data())
    }
}

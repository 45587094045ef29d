/*
 * Sends the stored map to receiveGift on the ApiDomainRetrofit service and emits that response's
 * data() into the caller's flow, one value per collect call.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.repo

import com.zaldetec.kaifaban.guagua.activity.bt.network.AppApiService
import com.drasalia.basecommonlib.network.ApiDomainRetrofit
import kotlinx.coroutines.flow.FlowCollector

internal class AppRepoReceiveGift(private val map: Map<String, Any?>) {

    suspend fun collect(collector: FlowCollector<Any?>) {
        val apiService = ApiDomainRetrofit.instance.getApiService(AppApiService::class.java)

        collector.emit(apiService.receiveGift(map).data())
    }
}

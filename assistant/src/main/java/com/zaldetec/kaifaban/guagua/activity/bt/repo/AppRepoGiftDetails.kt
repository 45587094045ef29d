/*
 * Sends the constructor map unchanged to giftDetails on the ApiDomainRetrofit service and emits
 * the response's data() exactly once into the caller's flow collector.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.repo

import com.zaldetec.kaifaban.guagua.activity.bt.network.AppApiService
import com.drasalia.basecommonlib.network.ApiDomainRetrofit
import kotlinx.coroutines.flow.FlowCollector

internal class AppRepoGiftDetails(private val map: Map<String, Any?>) {

    suspend fun collect(collector: FlowCollector<Any?>) {
        val apiService = ApiDomainRetrofit.instance.getApiService(AppApiService::class.java)

        collector.emit(apiService.giftDetails(map).data())
    }
}

/*
 * Posts the map to receiveWhole on the TaurusDomainRetrofit service, unlike the gift repos that
 * use ApiDomainRetrofit, and emits the response's data() once.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.repo

import com.zaldetec.kaifaban.guagua.activity.bt.network.AppApiService
import com.drasalia.basecommonlib.network.TaurusDomainRetrofit
import kotlinx.coroutines.flow.FlowCollector

internal class AppRepoReceiveWhole(private val map: Map<String, Any?>) {

    suspend fun collect(collector: FlowCollector<Any?>) {
        val apiService = TaurusDomainRetrofit.instance.getApiService(AppApiService::class.java)

        collector.emit(apiService.receiveWhole(map).data())
    }
}

/*
 * Forwards the stored map to reaSonList on the ApiDomainRetrofit service, then emits the
 * response's data() once into the given collector.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.repo

import com.zaldetec.kaifaban.guagua.activity.bt.network.AppApiService
import com.drasalia.basecommonlib.network.ApiDomainRetrofit
import kotlinx.coroutines.flow.FlowCollector

internal class AppRepoReaSonList(private val map: Map<String, Any?>) {

    suspend fun collect(collector: FlowCollector<Any?>) {
        val apiService = ApiDomainRetrofit.instance.getApiService(AppApiService::class.java)

        collector.emit(apiService.reaSonList(map).data())
    }
}

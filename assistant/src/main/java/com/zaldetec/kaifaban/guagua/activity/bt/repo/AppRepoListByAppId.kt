/*
 * Passes the stored map to listByAppId on the ApiDomainRetrofit service and emits the response's
 * data() once.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.repo

import com.zaldetec.kaifaban.guagua.activity.bt.network.AppApiService
import com.drasalia.basecommonlib.network.ApiDomainRetrofit
import kotlinx.coroutines.flow.FlowCollector

internal class AppRepoListByAppId(private val map: Map<String, Any?>) {

    suspend fun collect(collector: FlowCollector<Any?>) {
        val apiService = ApiDomainRetrofit.instance.getApiService(AppApiService::class.java)

        // An exception from the request propagates out of collect before anything is emitted.
        collector.emit(apiService.listByAppId(map).data())
    }
}

/*
 * Looks up one order by its string through the TaurusDomainRetrofit service and emits the
 * response's data() once.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.repo

import com.zaldetec.kaifaban.guagua.activity.bt.network.AppApiService
import com.drasalia.basecommonlib.network.TaurusDomainRetrofit
import kotlinx.coroutines.flow.FlowCollector

internal class AppRepoQueryOrder(private val order: String) {

    /**
     * Must run in the collecting flow's own coroutine, because emit from another context breaks
     * the flow invariant.
     */
    suspend fun collect(collector: FlowCollector<Any?>) {
        val apiService = TaurusDomainRetrofit.instance.getApiService(AppApiService::class.java)

        collector.emit(apiService.queryOrder(order).data())
    }
}

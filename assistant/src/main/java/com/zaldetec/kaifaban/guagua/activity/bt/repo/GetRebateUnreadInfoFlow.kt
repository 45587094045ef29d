/*
 * Fetches rebate unread info through the service built from Api3DomainRetrofit.instance and emits
 * data() of the response once for each collection of the flow.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.repo

import com.zaldetec.kaifaban.guagua.activity.bt.network.AppApiService
import com.drasalia.basecommonlib.network.Api3DomainRetrofit
import kotlinx.coroutines.flow.flow

class GetRebateUnreadInfoFlow(private val map: Map<String,String>) {
    suspend operator fun invoke() = flow {
        val apiService =
            Api3DomainRetrofit.instance.getApiService(AppApiService::class.java)
        emit(apiService.getRebateUnreadInfo(map).data())
    }
}

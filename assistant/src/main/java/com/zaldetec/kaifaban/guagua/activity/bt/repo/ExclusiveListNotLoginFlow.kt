/*
 * Calls exclusiveListNotLogin on the TaurusDomainRetrofit service instead of exclusiveList; each
 * collection makes one request and emits the unwrapped data() result, possibly null.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.repo

import com.zaldetec.kaifaban.guagua.activity.bt.network.AppApiService
import com.drasalia.basecommonlib.network.ApiResponse
import com.drasalia.basecommonlib.network.TaurusDomainRetrofit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun exclusiveListNotLoginFlow(params: Map<String, Any>): Flow<Any?> = flow {
    val t = TaurusDomainRetrofit.instance.getApiService(AppApiService::class.java)
    val r: ApiResponse<*> = t.exclusiveListNotLogin(params)
    emit(r.data())
}

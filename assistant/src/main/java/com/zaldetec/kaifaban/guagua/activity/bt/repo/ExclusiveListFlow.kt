/*
 * Same request-then-emit pattern as the other repo flows, but built on TaurusDomainRetrofit: each
 * collection calls exclusiveList once and emits only its data() value.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.repo

import com.zaldetec.kaifaban.guagua.activity.bt.network.AppApiService
import com.drasalia.basecommonlib.network.ApiResponse
import com.drasalia.basecommonlib.network.TaurusDomainRetrofit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun exclusiveListFlow(params: Map<String, Any>): Flow<Any?> = flow {
    val t = TaurusDomainRetrofit.instance.getApiService(AppApiService::class.java)
    val r: ApiResponse<*> = t.exclusiveList(params)
    emit(r.data())
}

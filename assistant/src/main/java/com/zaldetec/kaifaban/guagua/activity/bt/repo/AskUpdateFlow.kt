/*
 * Each time the flow is collected, sends the askUpdate request through ApiDomainRetrofit's
 * AppApiService and emits the response's unwrapped data() once, possibly null, dropping the
 * status.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.repo

import com.zaldetec.kaifaban.guagua.activity.bt.network.AppApiService
import com.drasalia.basecommonlib.network.ApiDomainRetrofit
import com.drasalia.basecommonlib.network.ApiResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun askUpdateFlow(params: Map<String, Any>): Flow<Any?> = flow {
    val domain = ApiDomainRetrofit.instance.getApiService(AppApiService::class.java)
    val result: ApiResponse<*> = domain.askUpdate(params)
    emit(result.data())
}

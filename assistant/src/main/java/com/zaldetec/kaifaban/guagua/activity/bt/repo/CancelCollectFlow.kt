/*
 * Each collection sends the cancelCollect request, with string-only parameters, through
 * ApiDomainRetrofit's AppApiService and emits the unwrapped data() once; the response status is
 * not forwarded.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.repo

import com.zaldetec.kaifaban.guagua.activity.bt.network.AppApiService
import com.drasalia.basecommonlib.network.ApiDomainRetrofit
import com.drasalia.basecommonlib.network.ApiResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun cancelCollectFlow(params: Map<String, String>): Flow<Any?> = flow {
    val domain = ApiDomainRetrofit.instance.getApiService(AppApiService::class.java)
    val result: ApiResponse<*> = domain.cancelCollect(params)
    emit(result.data())
}

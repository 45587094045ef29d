/*
 * Submits a user report lazily: the request runs only when the returned Flow is collected, which
 * then emits one result or passes on the failure.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.repo

import com.zaldetec.kaifaban.guagua.activity.bt.network.AppApiService
import com.drasalia.basecommonlib.network.ApiDomainRetrofit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * 用户举报
 */
fun userReport(map: Map<String, Any?>): Flow<Any?> = flow {
    val apiService = ApiDomainRetrofit.instance.getApiService(AppApiService::class.java)
    val data = apiService.userReport(map).data()
    emit(data)
}

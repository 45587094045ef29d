/*
 * Sends a read-mark update only when the returned Flow is collected and emits one untyped result,
 * so collecting it twice sends two requests.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.repo

import com.zaldetec.kaifaban.guagua.activity.bt.network.AppApiService
import com.drasalia.basecommonlib.network.ApiDomainRetrofit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun updateReadMark(map: Map<String, Any?>): Flow<Any?> = flow {
    val apiService = ApiDomainRetrofit.instance.getApiService(AppApiService::class.java)
    val data = apiService.updateReadMark(map).data()
    emit(data)
}

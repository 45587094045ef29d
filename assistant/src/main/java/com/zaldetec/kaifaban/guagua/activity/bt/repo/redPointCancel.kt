/*
 * Cancels a red point through a cold Flow that does nothing until it is collected, then emits one
 * untyped result.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.repo

import com.zaldetec.kaifaban.guagua.activity.bt.network.AppApiService
import com.drasalia.basecommonlib.network.ApiDomainRetrofit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * 取消红点
 */
fun redPointCancel(map: Map<String, Any?>): Flow<Any?> = flow {
    // The service is looked up again on each collection.
    val apiService = ApiDomainRetrofit.instance.getApiService(AppApiService::class.java)
    val data = apiService.redPointCancel(map).data()
    emit(data)
}

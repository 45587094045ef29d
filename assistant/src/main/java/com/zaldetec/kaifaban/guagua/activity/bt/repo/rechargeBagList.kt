/*
 * Wraps the recharge-bag list request in a cold Flow, so each collection sends the map unchanged
 * and emits one untyped result.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.repo

import com.zaldetec.kaifaban.guagua.activity.bt.network.AppApiService
import com.drasalia.basecommonlib.network.ApiDomainRetrofit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * 获取充值礼包列表
 */
fun rechargeBagList(map: Map<String, Any?>): Flow<Any?> = flow {
    val apiService = ApiDomainRetrofit.instance.getApiService(AppApiService::class.java)
    // Any exception from the request or from data() reaches the collector instead, and nothing is
    // emitted.
    val data = apiService.rechargeBagList(map).data()
    emit(data)
}

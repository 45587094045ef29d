/*
 * Fetches peripheral information as a cold Flow; each collection sends one request with the given
 * map and emits the typed result, which may be null.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.repo

import com.zaldetec.kaifaban.guagua.activity.bt.network.AppApiService
import com.drasalia.basecommonlib.bean.PeripheralInformationEntity
import com.drasalia.basecommonlib.network.ApiDomainRetrofit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * 获取周边信息
 */
fun surroundInfo(map: Map<String, Any>): Flow<PeripheralInformationEntity?> = flow {
    val apiService = ApiDomainRetrofit.instance.getApiService(AppApiService::class.java)
    // Unlike the sibling functions, this map does not allow null values and the result is typed.
    val data: PeripheralInformationEntity? = apiService.surroundInfo(map).data()
    emit(data)
}

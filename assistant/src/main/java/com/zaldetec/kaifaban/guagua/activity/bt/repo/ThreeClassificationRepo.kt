/*
 * Reads tag tabs, child classifications and app lists from the app-center service through
 * ApiDomainRetrofit. Each method returns a cold flow that sends one request on Dispatchers.IO per
 * collection and emits a single value. The methods pass data() through unchanged, so a null
 * payload reaches collectors as null.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.repo

import com.zaldetec.kaifaban.guagua.activity.bt.homepage.BmIndicatorChildEntity
import com.zaldetec.kaifaban.guagua.activity.bt.homepage.TagListEntity
import com.zaldetec.kaifaban.guagua.activity.bt.network.AppCenterService
import com.drasalia.basecommonlib.bean.AppInfoEntity
import com.drasalia.basecommonlib.network.ApiDomainRetrofit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class ThreeClassificationRepo {

    suspend fun getTabByCode(map: Map<String,Any>): Flow<List<TagListEntity>?> = flow {
        // The service is looked up inside the flow, so every collection fetches it again and sends
        // a fresh request.
        val apiService =
            ApiDomainRetrofit.instance.getApiService(AppCenterService::class.java)
        emit(apiService.getTabByCode(map).data())
    }.flowOn(
        Dispatchers.IO
    )

    suspend fun getClassifyByParentId(map: Map<String,Any>): Flow<List<BmIndicatorChildEntity>?> = flow {
        val apiService =
            ApiDomainRetrofit.instance.getApiService(AppCenterService::class.java)
        emit(apiService.getClassifyByParentId(map).data())
    }.flowOn(
        Dispatchers.IO
    )

    suspend fun getCommonList(map: Map<String,Any>): Flow<List<AppInfoEntity>?> = flow {
        val apiService =
            ApiDomainRetrofit.instance.getApiService(AppCenterService::class.java)
        emit(apiService.getCommonList(map).data())
    }.flowOn(
        Dispatchers.IO
    )
}

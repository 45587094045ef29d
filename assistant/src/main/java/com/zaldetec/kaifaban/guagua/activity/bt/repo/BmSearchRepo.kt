/*
 * Fetches app lists, banners, fuzzy-search results and hot words from the network as Kotlin flows.
 * Each method builds a cold flow that makes one AppCenterService call, takes its data(), and emits
 * that list once, or an empty list when data() is null. flowOn(Dispatchers.IO) runs the request
 * off the collector's dispatcher. The class holds no state, so its methods can be called in any
 * order.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.repo

import com.zaldetec.kaifaban.guagua.activity.bt.bean.FuzzySearchInfo
import com.zaldetec.kaifaban.guagua.activity.bt.bean.HotWordsInfo
import com.zaldetec.kaifaban.guagua.activity.bt.network.AppCenterService
import com.drasalia.basecommonlib.bean.AppInfoEntity
import com.drasalia.basecommonlib.bean.BannerBean
import com.drasalia.basecommonlib.bean.HomeSearchLabel
import com.drasalia.basecommonlib.network.Api3DomainRetrofit
import com.drasalia.basecommonlib.network.ApiDomainRetrofit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class BmSearchRepo {


    /**
     * Nothing is requested until the flow is collected, and each new collection sends the request
     * again.
     */
    suspend fun getCommonList(map: Map<String, Any>): Flow<List<AppInfoEntity>> = flow {
        emit(ApiDomainRetrofit.instance.getApiService(AppCenterService::class.java).getCommonList(map).data().orEmpty())

    }.flowOn(Dispatchers.IO)

    suspend fun getAppSearchList(map: Map<String, Any>): Flow<List<AppInfoEntity>> = flow {
        emit(ApiDomainRetrofit.instance.getApiService(AppCenterService::class.java).getAppSearchList(map).data().orEmpty())

    }.flowOn(Dispatchers.IO)

    suspend fun getBannerList(map: Map<String, Any>): Flow<List<BannerBean>> = flow {
        emit(ApiDomainRetrofit.instance.getApiService(AppCenterService::class.java).getBannerList(map).data().orEmpty())

    }.flowOn(Dispatchers.IO)

    /**
     * From here on the service comes from Api3DomainRetrofit rather than ApiDomainRetrofit.
     */
    suspend fun getFuzzySearchList(map: Map<String, String>): Flow<List<FuzzySearchInfo>> = flow {
        emit(Api3DomainRetrofit.instance.getApiService(AppCenterService::class.java).getFuzzySearchList(map).data().orEmpty())

    }.flowOn(Dispatchers.IO)

    suspend fun hotWords(map: Map<String, String>): Flow<List<HotWordsInfo>> = flow {
        emit(Api3DomainRetrofit.instance.getApiService(AppCenterService::class.java).hotWords(map).data().orEmpty())

    }.flowOn(Dispatchers.IO)
    /**
     * No catch is applied, so an exception from the call reaches the collector.
     */
    suspend fun fuzzySearch(map: Map<String, Any>): Flow<List<HomeSearchLabel>> = flow {
        emit(Api3DomainRetrofit.instance.getApiService(AppCenterService::class.java).fuzzySearch(map).data().orEmpty())

    }.flowOn(Dispatchers.IO)
}

/*
 * Wraps each WebViewApiService call in a cold Flow that does nothing until collected, then runs
 * the request on Dispatchers.IO and emits the result of data() once.
 */
package com.torvenix.bamenshenqi.webmodule.repo

import com.torvenix.bamenshenqi.webmodule.bean.ActivityContentInfo
import com.torvenix.bamenshenqi.webmodule.bean.H5UrlInfo
import com.torvenix.bamenshenqi.webmodule.network.WebViewApiService
import com.drasalia.basecommonlib.base.BaseHttpFlowRepo
import com.drasalia.basecommonlib.network.Api3DomainRetrofit
import com.drasalia.basecommonlib.network.ApiOldRetrofit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class WebViewRepo:BaseHttpFlowRepo() {

    suspend fun getActivity(activityId:Int): Flow<ActivityContentInfo?> {
        return flow {
            // getActivity goes through the ApiOldRetrofit instance, while getH5Url and shareReport
            // use Api3DomainRetrofit, so the endpoints are reached through different Retrofit
            // instances.
            val apiService = ApiOldRetrofit.instance.getApiService(WebViewApiService::class.java)
            val data = apiService.getActivity(activityId).data()
            // Exceptions from the request are not caught here and reach the collector.
            emit(data)
        }.flowOn(Dispatchers.IO)
    }

    suspend fun getH5Url(map: HashMap<String,String>): Flow<H5UrlInfo?> {
        return flow {
            val apiService = Api3DomainRetrofit.instance.getApiService(WebViewApiService::class.java)
            val data = apiService.getH5Url(map).data()
            emit(data)
        }.flowOn(Dispatchers.IO)
    }


    suspend fun shareReport(map: Map<String,String>): Flow<String?> {
        return flow {
            // A service object is fetched on every collection rather than kept in the repo.
            val apiService = Api3DomainRetrofit.instance.getApiService(WebViewApiService::class.java)
            val data = apiService.shareReport(map).data()
            emit(data)
        }.flowOn(Dispatchers.IO)
    }

}

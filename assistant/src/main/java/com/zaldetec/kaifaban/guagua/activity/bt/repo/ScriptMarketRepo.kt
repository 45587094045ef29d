/*
 * Searches the script market with the caller's parameter map. The request is wrapped in a cold
 * flow, so it runs on Dispatchers.IO only when the flow is collected.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.repo

import com.zaldetec.kaifaban.guagua.activity.bt.network.ScriptMarketService
import com.drasalia.basecommonlib.bean.SearchBean
import com.drasalia.basecommonlib.network.ScriptMarketRetrofit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class ScriptMarketRepo {

    suspend fun getSearchList(params: Map<String, Any>): Flow<List<SearchBean>> = flow {
        val apiService =
            ScriptMarketRetrofit.instance.getApiService(ScriptMarketService::class.java)
        // orEmpty turns a null payload into an empty list, so collectors always receive a non-null
        // list.
        emit(apiService.getSearchList(params).data().orEmpty())
    }.flowOn(
        Dispatchers.IO
    )
}

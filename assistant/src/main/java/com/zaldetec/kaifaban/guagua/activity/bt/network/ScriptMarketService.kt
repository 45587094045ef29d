/*
 * Declares one Retrofit suspend endpoint for script-game fuzzy search that decodes matches into
 * SearchBean, alongside the calls inherited from PayCommonService.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.network

import com.drasalia.basecommonlib.bean.SearchBean
import com.drasalia.basecommonlib.network.ApiResponse
import com.drasalia.basecommonlib.network.service.PayCommonService
import retrofit2.http.GET
import retrofit2.http.QueryMap

@JvmSuppressWildcards
interface ScriptMarketService : PayCommonService {
    @GET("api/script/v1/game/fuzzy-search")
    suspend fun getSearchList(@QueryMap map: Map<String, Any>): ApiResponse<MutableList<SearchBean>>
}

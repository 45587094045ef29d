/*
 * Declares the Retrofit GET endpoint that fetches a page's layout, inserting pageCode into the URL
 * path and returning the body wrapped in ApiResponse.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.network.home

import com.zaldetec.kaifaban.guagua.activity.bt.homepage.BmIndicatorEntity
import com.drasalia.basecommonlib.network.ApiResponse
import retrofit2.http.GET
import retrofit2.http.Path

interface HomeLayoutApiService {

    //  首页导航tab
    @GET("api/layout/pages/{pageCode}")
    suspend fun getTabIndicatorList(
        @Path("pageCode") pageCode: String,
    ): ApiResponse<BmIndicatorEntity>
}

/*
 * Declares two Retrofit suspend endpoints for tabbed pages: the page layout looked up by code, and
 * tag lists fetched by query.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.network

import com.zaldetec.kaifaban.guagua.activity.bt.homepage.BmIndicatorEntity
import com.zaldetec.kaifaban.guagua.activity.bt.homepage.TagListEntity
import com.drasalia.basecommonlib.network.ApiResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * No wildcard suppression is needed here, because the only map holds String values and Kotlin
 * emits no wildcards for the final String type.
 */
interface AppCommonIndicatorApiService {

    @GET("api/layout/pages/{pageCode}")
    suspend fun getTabIndicatorList(
        @Path("pageCode") pageCode: String
    ): ApiResponse<BmIndicatorEntity>

    @GET("api/app-new/v1/data/list-by-tag-id")
    suspend fun getTagsList(
        @QueryMap params: Map<String, String>
    ): ApiResponse<MutableList<TagListEntity>>
}

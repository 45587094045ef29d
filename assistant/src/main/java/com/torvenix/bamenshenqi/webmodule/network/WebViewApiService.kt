/*
 * Declares the Retrofit endpoints that WebViewRepo calls as suspend functions, each answering with
 * an ApiResponse wrapper.
 */
package com.torvenix.bamenshenqi.webmodule.network

import com.torvenix.bamenshenqi.webmodule.bean.ActivityContentInfo
import com.torvenix.bamenshenqi.webmodule.bean.H5UrlInfo
import com.drasalia.basecommonlib.network.ApiResponse
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface WebViewApiService {

    @GET("api/activity/getActivity")
    suspend fun getActivity(@Query("id") activityId: Int): ApiResponse<ActivityContentInfo>

    /**
     * Each map entry becomes a query parameter.
     */
    @GET("api/platform/v1/h5-game/url")
    suspend fun getH5Url(@QueryMap map: HashMap<String,String>): ApiResponse<H5UrlInfo>

    /**
     * Map entries are sent as form-encoded fields in the POST body.
     */
    @FormUrlEncoded
    @POST("api/activity/v1/activity/share-report")
    suspend fun shareReport(@FieldMap map: Map<String,String>): ApiResponse<String>
}

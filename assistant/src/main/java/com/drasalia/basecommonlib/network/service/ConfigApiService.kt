/*
 * Declares Retrofit suspend endpoints for remote configuration: launch-page content, config values
 * fetched by one key or by several keys, version update reporting and checking, and upload info
 * from a URL the caller supplies. Most calls wrap their body in ApiResponse, while checkAppVersion
 * returns a nullable UpdateVersion directly.
 */
package com.drasalia.basecommonlib.network.service

import com.drasalia.basecommonlib.bean.AdvContentData
import com.drasalia.basecommonlib.bean.CommonSingleConfig
import com.drasalia.basecommonlib.bean.CommonSwitchContent
import com.drasalia.basecommonlib.bean.UpdateVersion
import com.drasalia.basecommonlib.bean.UploadInfo
import com.drasalia.basecommonlib.network.ApiResponse
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface ConfigApiService {
    /**
     * Every map entry becomes a separate query parameter on the launch-page request.
     */
    @GET("api/layout/pages/startPeacock")
    suspend fun advOpen(@QueryMap map: Map<String, String>): ApiResponse<AdvContentData>

    /**
     * 获取配置表
     * 如果是单个key 请用getCommonSingleConfig
     *如果是多个key  keys 后期加上英文逗号的格式 请用CommonSwitchContent接收
     */
    @GET("api/public/v1/config/list-by-keys")
    suspend fun getVowSwitch(@Query("keys") keys: String?): ApiResponse<CommonSwitchContent>

    /**
     * This is the single-key counterpart of getVowSwitch. Retrofit leaves out a null key entirely
     * instead of sending an empty parameter.
     */
    @GET("api/public/v1/config/key")
    suspend fun getCommonSingleConfig(@Query("key") key: String?): ApiResponse<CommonSingleConfig>

    /**
     * 版本更新上报
     * */
    @FormUrlEncoded
    @POST("api/temporary/v1/version-update/report")
    suspend fun versionUpdateReport(@FieldMap map: Map<String, String>): ApiResponse<String>

    /**
     * 检查更新新方式
     */
    @GET("api/platform/v1/package-version/get")
    suspend fun checkAppVersion(
        @Query("packageName") packageName: String,//包名
        @Query("channel") channel: String,//渠道
        @Query("versionNo") versionNo: Int,//当前版本号
        @QueryMap map: Map<String, String>
    ): UpdateVersion?

    @GET
    suspend fun getUploadInfo(@Url url: String): ApiResponse<UploadInfo>?


}

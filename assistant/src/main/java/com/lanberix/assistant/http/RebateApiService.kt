/*
 * Declares the Retrofit endpoints for rebate and game-activity applications as suspend functions,
 * so each call must run from a coroutine or another suspend function and yields the parsed
 * ApiResponse body. Every GET method takes one Map<String, Any> whose entries Retrofit turns into
 * query parameters, while every POST method is @FormUrlEncoded and sends its map as form fields,
 * so callers choose the keys and values for each endpoint. The paths are relative and resolve
 * against the base URL of whichever Retrofit instance creates the service; modifyContact uses a
 * different path prefix from the others. Return types differ in nullability: the two
 * rebate-application list calls return a non-null ApiResponse, the rest allow a null response, and
 * several of those also allow a null list inside it.
 */
package com.lanberix.assistant.http

import com.lanberix.assistant.bean.ApplicableActivitiesBean
import com.lanberix.assistant.bean.GameCharacterInformationBean
import com.lanberix.assistant.bean.GiftCdkEntity
import com.lanberix.assistant.bean.RebateApplyBean
import com.lanberix.assistant.bean.RebateApplyGameInfosBean
import com.lanberix.assistant.bean.RebateApplyRecordBean
import com.lanberix.assistant.bean.RebateApplyRecordNewBean
import com.lanberix.assistant.bean.RebateGiftCodeBean
import com.lanberix.assistant.bean.RebateRecordGameInfosBean
import com.lanberix.assistant.bean.RewardDetailsEntity
import com.drasalia.basecommonlib.network.ApiResponse

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * Without this, Kotlin would expose each Map<String, Any> parameter to Java reflection as
 * Map<String, ? extends Object>, and Retrofit rejects parameter types containing wildcards, so
 * parsing any method would fail; placed on the interface, it covers every method.
 */
@JvmSuppressWildcards
interface RebateApiService {

    /**
     * 申请代金券列表
     */
    @GET("api/app-surround/v1/game-activity/list-application")
    suspend fun canApply(
        @QueryMap map: Map<String, Any>
    ): ApiResponse<MutableList<RebateApplyRecordNewBean>?>?

    /**
     * 获取申请活动执行时的角色信息
     */
    @GET("api/app-surround/v1/game-activity/get-apply-game-role")
    suspend fun getApplyGameRole(
        @QueryMap map: Map<String, Any>
    ): ApiResponse<GameCharacterInformationBean>?

    /**
     * 申请服务器分组列表
     */
    @GET("api/app-surround/v1/game-activity/group-application")
    suspend fun groupApplication(
        @QueryMap map: Map<String, Any>
    ): ApiResponse<MutableList<ApplicableActivitiesBean>?>?

    /**
     * 申请奖励详情列表
     */
    @GET("api/app-surround/v1/game-activity/list-application-reward")
    suspend fun rewardDetails(
        @QueryMap map: Map<String, Any>
    ): ApiResponse<MutableList<RewardDetailsEntity>>?

    /**
     * 礼包卡密列表
     */
    @GET("api/app-surround/v1/game-activity/list-gift-cdk")
    suspend fun giftCdkList(
        @QueryMap map: Map<String, Any>
    ): ApiResponse<MutableList<GiftCdkEntity>?>?

    /**
     * 申请记录
     */
    @GET("api/app-surround/v1/game-activity/application-record")
    suspend fun applicationRecord(@QueryMap map: Map<String, Any>): ApiResponse<MutableList<RebateApplyRecordNewBean>?>?

    /**
     * 批量申请
     */
    @FormUrlEncoded
    @POST("api/app-surround/v1/game-activity/batch-apply-reward")
    suspend fun batchApplyReward(
        @FieldMap map: Map<String, Any>
    ): ApiResponse<String>?

    /**
     * 获取返利申请列表
     */
    @GET("api/platform/v1/rebate-application/list")
    suspend fun getRebateApplyData(@QueryMap params: Map<String, Any>): ApiResponse<MutableList<RebateApplyBean>>

    /**
     * 获取返利申请记录列表
     */
    @GET("api/platform/v1/rebate-application/record/list")
    suspend fun getRebateRecordData(@QueryMap params: Map<String, Any>): ApiResponse<MutableList<RebateApplyRecordBean>>

    /**
     * 保存游戏返利申请信息
     */
    @FormUrlEncoded
    @POST("api/platform/v1/rebate-application/save")
    suspend fun requestApplySubmit(@FieldMap params: Map<String, Any>): ApiResponse<Any>?

    /**
     * 保存返利申请 审核失败 信息重新提交
     */
    @FormUrlEncoded
    @POST("api/platform/v1/rebate-application/reapply")
    suspend fun requestReApplySubmit(@FieldMap params: Map<String, Any>): ApiResponse<Any>?

    /**
     * 获取对应活动的应用信息
     */
    @GET("api/platform/v1/rebate-application/application-info")
    suspend fun getRebateApplyGameInfo(@QueryMap params: Map<String, Any>): ApiResponse<RebateApplyGameInfosBean>?

    /**
     * 获取申请资格数据
     */
    @GET("api/platform/v1/rebate-application/get")
    suspend fun getRebateRecordGameInfo(@QueryMap params: Map<String, Any>): ApiResponse<RebateRecordGameInfosBean>?

    /**
     * 我的礼包数据清单
     */
    @GET("api/platform/v1/rebate-props/list-info")
    suspend fun getRebateGiftCodeData(@QueryMap map: Map<String, Any>): ApiResponse<MutableList<RebateGiftCodeBean>?>?

    /**
     * 修改用户联系方式
     */
    @FormUrlEncoded
    @POST("v1/api/user/detail/modifyContact")
    suspend fun modifyContact(@FieldMap map: Map<String, Any>): ApiResponse<String>?

}

/*
 * Declares Retrofit suspend endpoints for the user's own area: menu items, badges and counters,
 * page switches, balances, card vouchers, share info, unread messages, batch favorites and
 * achievement levels. It extends PayCommonService, so one created instance also serves the
 * inherited calls. No call here depends on state left by another.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.network

import com.zaldetec.kaifaban.guagua.activity.bt.bean.BmShareInfo
import com.drasalia.basecommonlib.bean.AchievementWayBean
import com.drasalia.basecommonlib.bean.BamenPeas
import com.drasalia.basecommonlib.bean.BamenPeasBean
import com.drasalia.basecommonlib.bean.CardWrapBean
import com.drasalia.basecommonlib.bean.ContentBean
import com.drasalia.basecommonlib.bean.PageSwitchBean
import com.drasalia.basecommonlib.bean.RedNumberInfo
import com.drasalia.basecommonlib.bean.RedPointInfo
import com.drasalia.basecommonlib.bean.UserInfoBean
import com.drasalia.basecommonlib.network.ApiResponse
import com.drasalia.basecommonlib.network.service.PayCommonService
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

@JvmSuppressWildcards
interface MineApiService : PayCommonService {
    /**
     * Sends a String-only query map and decodes the menu items into a MutableList<ContentBean>.
     */
    @GET("api/platform/v1/user-item/list")
    suspend fun requestMyMenu(
        @QueryMap params: Map<String, String>
    ): ApiResponse<MutableList<ContentBean>>

    /**
     * Reads the badge list from function-badge/list. redPointCancel at the end of this interface
     * posts to the sibling function-badge/cancel path.
     */
    @GET("api/platform/v1/function-badge/list")
    suspend fun getRedPointList(
        @QueryMap params: Map<String, String>
    ): ApiResponse<MutableList<RedPointInfo>>

    // 服务端配置的页面
    @GET("api/switch/manage")
    suspend fun manage(
        @QueryMap params: Map<String, Any>
    ): ApiResponse<PageSwitchBean>

    /**
     * 巴门币
     */
    @GET("api/bmd-mall/v1/user-bmd/get")
    suspend fun getBamenPeas(@QueryMap map: Map<String, String>): ApiResponse<BamenPeasBean>

    /**
     * 获取用户信息
     */
    @POST("ssproject/testDemo")
    suspend fun getUserInfo(@Query("param") param: String): ApiResponse<UserInfoBean>

    // 获取红点
    @GET("api/platform/v2/function-number/list")
    suspend fun redNumberList(
        @QueryMap map: Map<String, String>
    ): ApiResponse<MutableList<RedNumberInfo>>

    /**
     * Same share-content path as the share lookups in AppApiService. This version sends only
     * String values and decodes into BmShareInfo.
     */
    @GET("api/platform/v1/share-content/get")
    suspend fun getShareInfo(@QueryMap map: Map<String, String>): ApiResponse<BmShareInfo>

    //卡券
    @GET("taurus/api/cardVoucher/allList")
    suspend fun cardVoucher(@QueryMap params: MutableMap<String, Any>): ApiResponse<CardWrapBean>

    /**
     * Takes no parameters, so the request carries only what the Retrofit client itself adds.
     */
    @GET("taurus/api/user/getUserExtendMore")
    suspend fun getUserExtendMore(): ApiResponse<BamenPeas>

    /**
     * 获取未读消息数量
     */
    @GET("api/new-message/v1/user-message/unread-total-num")
    suspend fun getUnReadMessageCount(@QueryMap map: Map<String, String>): ApiResponse<Int>

    /**
     * 批量收藏
     */
    @FormUrlEncoded
    @POST("api/app-surround/v1/user-favorite/batch-collect")
    suspend fun batchCollect(@FieldMap map: Map<String, String>): ApiResponse<String>

    /**
     * Declared as MutableMap, so Kotlin callers must pass a mutable map even though building the
     * request only reads its entries.
     */
    @GET("api/achievement/v1/achievement-task/accumulated-task/level-list")
    suspend fun achievementLevelList(@QueryMap params: MutableMap<String, String>): ApiResponse<MutableList<AchievementWayBean>>

    /**
     * 红点逻辑(取消)
     */
    @FormUrlEncoded
    @POST("api/platform/v1/function-badge/cancel")
    suspend fun redPointCancel(@FieldMap params: Map<String, String>): ApiResponse<String>
}

/*
 * Declares Retrofit suspend endpoints for the home and search screens: page layouts, app lists,
 * keyword, tag and fuzzy search, hot words, banners, multi-level tab data, voucher receipt, VIP
 * privileges, tab status and the one-yuan gift bag. Unlike the other network interfaces here, it
 * does not extend PayCommonService. It keeps no state, and each call maps to one HTTP request
 * whose body is decoded into ApiResponse.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.network

import com.zaldetec.kaifaban.guagua.activity.bt.bean.FuzzySearchInfo
import com.zaldetec.kaifaban.guagua.activity.bt.bean.HotWordsInfo
import com.zaldetec.kaifaban.guagua.activity.bt.bean.ZeroYuanTabStatus
import com.zaldetec.kaifaban.guagua.activity.bt.entity.OneYuanGiftBagEntity
import com.zaldetec.kaifaban.guagua.activity.bt.homepage.BmIndicatorChildEntity
import com.zaldetec.kaifaban.guagua.activity.bt.homepage.BmIndicatorEntity
import com.zaldetec.kaifaban.guagua.activity.bt.homepage.TagListEntity
import com.drasalia.basecommonlib.bean.AppInfoEntity
import com.drasalia.basecommonlib.bean.BannerBean
import com.drasalia.basecommonlib.bean.HomeSearchLabel
import com.drasalia.basecommonlib.bean.VipPricilegeBean
import com.drasalia.basecommonlib.network.ApiResponse
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * Wildcard suppression keeps Retrofit from seeing wildcard generics in the Any-valued map
 * parameters.
 */
@JvmSuppressWildcards
interface AppCenterService {

    /**
     * Retrofit URL-encodes pageCode before substituting it into the path, so a slash in it is
     * escaped rather than adding a path segment. AppCommonIndicatorApiService.getTabIndicatorList
     * calls the same path.
     */
    @GET("api/layout/pages/{pageCode}")
    suspend fun categoryList(
        @Path("pageCode") pageCode: String
    ): ApiResponse<BmIndicatorEntity>

    /**
     * 获取应用列表
     */
    @GET("api/app-new/v1/app-data/list")
    suspend fun getCommonList(@QueryMap params: Map<String, Any>): ApiResponse<MutableList<AppInfoEntity>>

    //APP搜索界面列表
    @GET("api/app-new/v1/app/searchByKeyword")
    suspend fun getAppSearchList(@QueryMap params: Map<String, Any>): ApiResponse<MutableList<AppInfoEntity>>

    /**
     * Same path as AppApiService.allPrivilege, but this map accepts only String values.
     */
    @GET("taurus/api/vip/allPrivilege")
    suspend fun allPrivilege(
        @QueryMap params: Map<String, String>
    ): ApiResponse<VipPricilegeBean>

    /**
     * Calls the tag fuzzy-search path and returns HomeSearchLabel entries. getFuzzySearchList
     * below uses a separate search path and returns FuzzySearchInfo.
     */
    @GET("api/app-new/v1/tag/fuzzySearch")
    suspend fun fuzzySearch(@QueryMap params: Map<String, Any>): ApiResponse<MutableList<HomeSearchLabel>>

    /**
     * 获取轮播图列表
     */
    @GET("/api/lewan/v1/banner/list")
    suspend fun getBannerList(@QueryMap map: Map<String, Any>): ApiResponse<MutableList<BannerBean>>

    /**
     * 优惠券领取
     */
    @POST("api/taurus/v1/voucher/app/receive")
    @FormUrlEncoded
    suspend fun receiveVouchers(@FieldMap param: Map<String, Any>): ApiResponse<*>

    /**
     * 搜索热词
     */
    @GET("api/app-new/v1/search-hot-word/page-words")
    suspend fun hotWords(@QueryMap map: Map<String, String>): ApiResponse<MutableList<HotWordsInfo>>

    /**
     *  搜索联想词
     */
    @GET("api/search/v1/app/fuzzySearch")
    suspend fun getFuzzySearchList(@QueryMap map: Map<String, String>): ApiResponse<MutableList<FuzzySearchInfo>>

    /**
     * 获取多级标签栏info
     */
    @GET("api/layout/v1/data-multi-tab/get-by-code")
    suspend fun getTabByCode(@QueryMap params: Map<String, Any>): ApiResponse<MutableList<TagListEntity>>

    /**
     * 获取子标签栏数据
     */
    @GET("api/layout/v1/data-multi-tab/get-by-parentId")
    suspend fun getClassifyByParentId(@QueryMap params: Map<String, Any>): ApiResponse<MutableList<BmIndicatorChildEntity>>

    /**
     * 请求1元软艺入场券的到达状态
     */
    @GET("api/app-new/v1/app-data/get-tab-status")
    suspend fun getZeroYuanTabStatus(
        @QueryMap params: Map<String, Any>
    ): ApiResponse<ZeroYuanTabStatus>

    // 1元礼包
    @GET("api/app-surround/v1/gift-bag/get-by-order")
    suspend fun oneYuanGiftBag(
        @QueryMap params: Map<String, Any>
    ): ApiResponse<OneYuanGiftBagEntity>
}

/*
 * Declares the Retrofit endpoints behind the app screens for favorites, sharing, app lists, VIP
 * and recharge gift bags, vouchers, open-service schedules, comments, reports and rebates. Each
 * method is a suspend function. Retrofit builds the request from the annotated path, sends query
 * maps as URL parameters for GET and PUT, and sends field maps as a form-encoded body for POST. It
 * decodes the body into ApiResponse of the declared type; getGiftOrderNo is the only one that
 * decodes straight into SdkPayOrderBean. The interface holds no state, so the endpoints can be
 * called in any order, and relative paths resolve against the base URL of the Retrofit instance
 * that creates the service.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.network

import com.lanberix.assistant.bean.GameVouchersBean
import com.lanberix.assistant.bean.NoticeRebateBean
import com.zaldetec.kaifaban.guagua.activity.bt.bean.BmShareInfo
import com.zaldetec.kaifaban.guagua.activity.bt.bean.BmUserVipStatusInfo
import com.zaldetec.kaifaban.guagua.activity.bt.bean.openservice.OpenServiceTimeEntity
import com.zaldetec.kaifaban.guagua.activity.bt.bean.openservice.OpenServiceTodayEntity
import com.zaldetec.kaifaban.guagua.activity.bt.entity.AppGiftCdkEntity
import com.zaldetec.kaifaban.guagua.activity.bt.entity.AppVipGiftEntity
import com.zaldetec.kaifaban.guagua.activity.bt.entity.BmdGiftCdkEntity
import com.zaldetec.kaifaban.guagua.activity.bt.entity.GiftBagCountEntity
import com.zaldetec.kaifaban.guagua.activity.bt.entity.GiftDetailsEntity
import com.zaldetec.kaifaban.guagua.activity.bt.entity.RechargeGiftDetailsEntity
import com.zaldetec.kaifaban.guagua.activity.bt.entity.ReportReasonEntity
import com.zaldetec.kaifaban.guagua.activity.bt.entity.ShareInfoEntity
import com.zaldetec.kaifaban.guagua.activity.bt.entity.appdeta.GameGiftEntity
import com.zaldetec.kaifaban.guagua.activity.bt.entity.appdeta.RechargeGiftListEntity
import com.drasalia.basecommonlib.bean.AppInfoEntity
import com.drasalia.basecommonlib.bean.GameActivityEntity
import com.drasalia.basecommonlib.bean.GameTagsInfo
import com.drasalia.basecommonlib.bean.MJBDataInfo
import com.drasalia.basecommonlib.bean.ModUpdateVersion
import com.drasalia.basecommonlib.bean.PeripheralInformationEntity
import com.drasalia.basecommonlib.bean.RebateDetailsEntity
import com.drasalia.basecommonlib.bean.VipPricilegeBean
import com.drasalia.basecommonlib.bean.cloudphone.pay.SdkPayOrderBean
import com.drasalia.basecommonlib.download.bean.ShareRewardBean
import com.drasalia.basecommonlib.network.ApiResponse
import com.drasalia.basecommonlib.network.service.PayCommonService
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.QueryMap

@JvmSuppressWildcards
interface AppApiService : PayCommonService {

    /* ------------------------------------- appApi -------------------------------------- */
    @FormUrlEncoded
    @POST("api/app-surround/v1/user-favorite/collect")
    suspend fun collect(
        @FieldMap map: Map<String, String>
    ): ApiResponse<String>

    /**
     * Posts the same kind of form-field map as collect, but to the cancel path. Both return only
     * ApiResponse<String>, so neither call hands back an updated favorite record.
     */
    @FormUrlEncoded
    @POST("api/app-surround/v1/user-favorite/cancel")
    suspend fun cancelCollect(
        @FieldMap map: Map<String, String>
    ): ApiResponse<String>

    /**
     * Answers the shareability query with a raw String inside ApiResponse, so the caller gets no
     * typed payload.
     */
    @GET("api/app-new/v1/share/shareableApp")
    suspend fun shareableApp(
        @QueryMap params: Map<String, Any>
    ): ApiResponse<String>

    /**
     * Returns a read-only List, unlike most list endpoints here, which are decoded into
     * MutableList.
     */
    @GET("api/app-new/v1/share/listMyShareApp")
    suspend fun getAppShareList(
        @QueryMap params: Map<String, Any>
    ): ApiResponse<List<AppInfoEntity>>

    /**
     * The map type allows null values, but Retrofit throws IllegalArgumentException when a query
     * map holds a null value, so callers must drop null entries first. Non-String values are sent
     * as their toString() text, and the same rule applies to every Any? map in this interface.
     */
    @GET("api/app-new/v1/app/getById")
    suspend fun getByIdAppInfo(
        @QueryMap params: Map<String, Any?>
    ): ApiResponse<AppInfoEntity>

    /**
     * Decoded into a MutableList<GameTagsInfo>, so callers can add or remove entries in the
     * returned list directly.
     */
    @GET("api/app-new/v1/share/list-by-category-id")
    suspend fun getGameTags(
        @QueryMap params: Map<String, Any>
    ): ApiResponse<MutableList<GameTagsInfo>>

    /**
     * 请求AppList(同类滑动请求)
     */
    @GET("api/app-new/v1/app-data/list")
    suspend fun getAppColumnList(
        @QueryMap params: Map<String, String>
    ): ApiResponse<MutableList<AppInfoEntity>>

    /**
     * Shares the app-data base path with getAppColumnList above but targets listByDate. Both take
     * String-only query maps, so numeric parameters must be turned into text before the call.
     */
    @GET("api/app-new/v1/app-data/listByDate")
    suspend fun getAppListByDate(
        @QueryMap params: Map<String, String>
    ): ApiResponse<List<AppInfoEntity>>

    /**
     * The path has no api/ prefix and resolves relative to the Retrofit base URL.
     * AppCenterService.allPrivilege calls the same path but accepts only String values.
     */
    @GET("taurus/api/vip/allPrivilege")
    suspend fun allPrivilege(
        @QueryMap params: Map<String, Any>
    ): ApiResponse<VipPricilegeBean>

    /**
     * Returns a single RechargeGiftListEntity for the VIP gift detail; rechargeBagList returns the
     * same type as a list.
     */
    @GET("api/app-surround/v1/gift-bag/vip-bag-detail")
    suspend fun vipGiftDetail(
        @QueryMap params: Map<String, Any>
    ): ApiResponse<RechargeGiftListEntity>

    /**
     * ？订单号返回问题，不知道该返回啥，这里先定个 先这样，创建订单命名成 SdkPayOrder
     */
    @FormUrlEncoded
    @POST("api/app-surround/v1/gift-bag/order")
    suspend fun getGiftOrderNo(
        @FieldMap params: Map<String, Any?>
    ): SdkPayOrderBean

    // 登录后回显绑定
    @FormUrlEncoded
    @POST("v1/api/user/detail/modifyContact")
    suspend fun modifyContact(
        @FieldMap params: MutableMap<String, Any>
    ): ApiResponse<String>

    /**
     * 领取单个优惠券
     */
    @POST("api/taurus/v1/voucher/app/receive")
    @FormUrlEncoded
    suspend fun receiveVouchers(
        @FieldMap param: Map<String, Any?>
    ): ApiResponse<String>

    /**
     * 获取可兑换的代金券列表
     */
    @GET("api/taurus/v3/voucher/app/exclusive-list")
    suspend fun exclusiveList(
        @QueryMap param: Map<String, Any?>
    ): ApiResponse<GameVouchersBean>

    /**
     * 获取可兑换的代金券列表(非登录)
     */
    @GET("api/taurus/v3/voucher/without-login/app/exclusive-list")
    suspend fun exclusiveListNotLogin(
        @QueryMap param: Map<String, Any?>
    ): ApiResponse<GameVouchersBean>

    /**
     * 领取全部优惠券
     */
    @POST("api/taurus/v2/voucher/app/receive-whole")
    @FormUrlEncoded
    suspend fun receiveWhole(
        @FieldMap param: Map<String, Any?>
    ): ApiResponse<String>

    /**
     * Reads the gift-bag count from the v1 gift-bag path. The map values are typed nullable but
     * must be non-null at call time.
     */
    @GET("api/app-surround/v1/gift-bag/bag-count")
    suspend fun bagCount(
        @QueryMap map: Map<String, Any?>
    ): ApiResponse<GiftBagCountEntity>

    /**
     * Targets v5 of the vip-bag-list path, while vipGiftDetail stays on v1. The response is one
     * AppVipGiftEntity, not a list.
     */
    @GET("api/app-surround/v5/gift-bag/vip-bag-list")
    suspend fun vipGiftList(
        @QueryMap map: Map<String, Any>
    ): ApiResponse<AppVipGiftEntity>

    /**
     * Returns a MutableList<RechargeGiftListEntity>, while receiveGift below posts a form to the
     * sibling recharge-bag path and gets back a RechargeGiftDetailsEntity.
     */
    @GET("api/app-surround/v1/gift-bag/recharge-bag-list")
    suspend fun rechargeBagList(
        @QueryMap map: Map<String, Any?>
    ): ApiResponse<MutableList<RechargeGiftListEntity>>

    /**
     * Fetches a gift code by GET and decodes it into AppGiftCdkEntity. bmdExchange instead posts a
     * form to a mall path and decodes into BmdGiftCdkEntity.
     */
    @GET("api/app-surround/v1/gift-bag/getCdk")
    suspend fun getCdk(
        @QueryMap map: Map<String, Any?>
    ): ApiResponse<AppGiftCdkEntity>

    // 领取礼包
    @POST("api/app-surround/v1/gift-bag/recharge-bag")
    @FormUrlEncoded
    suspend fun receiveGift(
        @FieldMap params: Map<String, Any?>
    ): ApiResponse<RechargeGiftDetailsEntity>

    /**
     * 游戏活动
     */
    @GET("api/app-surround/v1/game-activity/list-activity-by-appId")
    suspend fun listActivityByAppId(@QueryMap params: Map<String, Any>): ApiResponse<MutableList<GameActivityEntity>>

    /**
     * 游戏礼包
     */
    @GET("api/app-surround/v1/gift-bag/listByAppId")
    suspend fun listByAppId(@QueryMap params: Map<String, Any?>): ApiResponse<GameGiftEntity>

    /**
     * appInfo
     */
    @GET("api/app-surround/v3/app/info")
    suspend fun surroundInfo(@QueryMap params: Map<String, Any>): ApiResponse<PeripheralInformationEntity>

    /**
     * Lists open-service apps. getOpenServiceDateTab and getOpenServiceTodayList below use the
     * same kaifu path family and return date tabs and a single today entity.
     */
    @GET("api/app-surround/v1/kaifu/list")
    suspend fun getOpenServiceList(@QueryMap params: Map<String, Any>): ApiResponse<MutableList<AppInfoEntity>>

    // 获取开服日期标签
    @GET("api/app-surround/v1/kaifu/date-tab")
    suspend fun getOpenServiceDateTab(@QueryMap params: Map<String, Any>): ApiResponse<MutableList<OpenServiceTimeEntity>>

    // 获取开服时间列表
    @GET("api/app-surround/v1/kaifu/list/today")
    suspend fun getOpenServiceTodayList(@QueryMap params: Map<String, Any>): ApiResponse<OpenServiceTodayEntity>

    /**
     * 获取更多新游戏预约
     */
    @GET("api/app-new/v1/app-data/list-new-game")
    suspend fun getNewTourBookingList(@QueryMap params: Map<String, Any>): ApiResponse<MutableList<AppInfoEntity>>

    /**
     * 新游戏预约取消/新增
     * @param path add增加 cancel取消
     */
    @FormUrlEncoded
    @POST("api/app-new/v1/new-game/{path}")
    suspend fun getNewGameAppointment(@Path("path") path: String, @FieldMap params: Map<String, Any?>): ApiResponse<String>

    /**
     * 检查版本更新
     */
    @GET("api/platform/v1/version/check-for-updates")
    suspend fun checkForUpdates(@QueryMap params: Map<String, Any>): ApiResponse<ModUpdateVersion>

    // 获取是否需要显示我的vip消息
    @GET("api/app-surround/v2/gift-bag/check-vip")
    suspend fun checkVip(@QueryMap params: Map<String, Any>): ApiResponse<BmUserVipStatusInfo>

    //商户号发放礼包码
    @FormUrlEncoded
    @POST("api/bmd-mall/v2/product/exchange/bamen/virtual")
    suspend fun bmdExchange(@FieldMap params: Map<String, Any>): ApiResponse<BmdGiftCdkEntity>

    /**
     * Fetches the reason list from the platform common path. userReport below posts its form to a
     * separate report path, so the two are independent requests.
     */
    @GET("api/platform/v1/common/reason/list")
    suspend fun reaSonList(@QueryMap params: Map<String, Any?>): ApiResponse<MutableList<ReportReasonEntity>>

    /**
     * 举报
     */
    @FormUrlEncoded
    @POST("api/platform/v1/report/user-report")
    suspend fun userReport(@FieldMap params: Map<String, Any?>): ApiResponse<String>

    /**
     * 应用点赞
     */
    @FormUrlEncoded
    @POST("api/comment/v1/praise/app")
    suspend fun appPraise(@FieldMap params: MutableMap<String, Any>): ApiResponse<String>

    /**
     * 专题点赞
     */
    @FormUrlEncoded
    @POST("api/comment/v1/praise/special-topic")
    suspend fun specialPraise(@FieldMap params: MutableMap<String, Any>): ApiResponse<String>

    /**
     * 应用回复
     */
    @FormUrlEncoded
    @POST("api/comment/v1/reply/app")
    suspend fun addAppReply(@FieldMap params: MutableMap<String, Any>): ApiResponse<String>

    /**
     * 应用评论
     */
    @FormUrlEncoded
    @POST("api/comment/v1/comment/app")
    suspend fun addAppComment(@FieldMap params: MutableMap<String, Any>): ApiResponse<String>

    /**
     * 专题评论
     */
    @FormUrlEncoded
    @POST("api/comment/v1/comment/special-topic")
    suspend fun addSpecialComment(@FieldMap params: MutableMap<String, Any>): ApiResponse<String>

    /**
     * 专题回复
     */
    @FormUrlEncoded
    @POST("api/comment/v1/reply/special-topic")
    suspend fun addSpecialReply(@FieldMap params: MutableMap<String, Any>): ApiResponse<String>

    /**
     * 开服通知用户提醒
     */
    @FormUrlEncoded
    @POST("api/app-surround/v1/user-upgrading-demand/accept")
    suspend fun askUpdate(@FieldMap params: Map<String, Any?>): ApiResponse<String>

    /**
     * 返利
     */
    @GET("api/app-surround/v1/game-activity/rebate-activity/details")
    suspend fun rebateActivityDetails(@QueryMap params: Map<String, Any>): ApiResponse<RebateDetailsEntity>

    /**
     * 红点逻辑(取消)
     */
    @FormUrlEncoded
    @POST("api/platform/v1/function-badge/cancel")
    suspend fun redPointCancel(@FieldMap params: Map<String, Any?>): ApiResponse<String>

    //有赏奖励
    @FormUrlEncoded
    @POST("api/bmd-mall/v1/reward/user-reward")
    suspend fun userReward(@FieldMap params: Map<String, Any>): ApiResponse<String>

    //我的奖励记录列表
    @GET("api/bmd-mall/v1/reward/record/list")
    suspend fun listRewardRecord(@QueryMap params: Map<String, Any>): ApiResponse<List<ShareRewardBean>>

    /**
     * The same share-content path is declared here, as getSandboxShareInfo below and as
     * MineApiService.getShareInfo. This method decodes the body into ShareInfoEntity, while the
     * other two decode it into BmShareInfo, so the response must fit whichever type the caller
     * picks.
     */
    @GET("api/platform/v1/share-content/get")
    suspend fun getShareInfo(@QueryMap map: Map<String, Any?>): ApiResponse<ShareInfoEntity>

    //app9引导升级用户数据
    @GET("api/platform/v1/rebate-props/get-info")
    suspend fun getRebateUnreadInfo(@QueryMap params: Map<String, Any?>): ApiResponse<NoticeRebateBean>

    //更新已读（取）
    @PUT("api/platform/v1/rebate-props/update-read-mark")
    suspend fun updateReadMark(@QueryMap params: Map<String, Any?>): ApiResponse<String>

    //沙箱多开获取沙箱开启分享包的地址
    @GET("api/platform/v1/share-content/get")
    suspend fun getSandboxShareInfo(@QueryMap params: MutableMap<String, String>): ApiResponse<BmShareInfo>

    //礼包详情
    @GET("api/app-surround/v2/gift-bag/detail")
    suspend fun giftDetails(@QueryMap params: Map<String, Any?>): ApiResponse<GiftDetailsEntity>

    // 按渠道版本获取马甲包配置开关
    @GET("api/platform/v2/vest-bag-config/list-by-channel-version")
    suspend fun simpleSwitch(@QueryMap params: Map<String, Any?>): ApiResponse<MJBDataInfo>
}

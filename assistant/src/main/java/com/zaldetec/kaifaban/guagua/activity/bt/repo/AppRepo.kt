/*
 * Turns each backend call declared on AppApiService into a Kotlin Flow that callers collect to get
 * one result. AppRepo holds two service proxies built from the same AppApiService interface by two
 * Retrofit holders, and each method picks one of them. Most methods build a cold flow that, once
 * collected, calls the service method, unwraps the reply with data() and emits that one value,
 * with flowOn moving that work onto Dispatchers.IO. The rest hand the call to flowWrapper or
 * appInfoFlow, which come from BaseHttpFlowRepo. No request runs until the returned flow is
 * collected, and the calls share no state beyond the two service fields.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.repo

import com.lanberix.assistant.bean.GameVouchersBean
import com.lanberix.assistant.bean.NoticeRebateBean
import com.torvenix.plugin.pay.http.bean.JokePayChannelBean
import com.zaldetec.kaifaban.guagua.activity.bt.bean.openservice.OpenServiceTimeEntity
import com.zaldetec.kaifaban.guagua.activity.bt.bean.openservice.OpenServiceTodayEntity
import com.zaldetec.kaifaban.guagua.activity.bt.entity.AppGiftCdkEntity
import com.zaldetec.kaifaban.guagua.activity.bt.entity.BmdGiftCdkEntity
import com.zaldetec.kaifaban.guagua.activity.bt.entity.GiftBagCountEntity
import com.zaldetec.kaifaban.guagua.activity.bt.entity.GiftDetailsEntity
import com.zaldetec.kaifaban.guagua.activity.bt.entity.RechargeGiftDetailsEntity
import com.zaldetec.kaifaban.guagua.activity.bt.entity.ReportReasonEntity
import com.zaldetec.kaifaban.guagua.activity.bt.entity.ShareInfoEntity
import com.zaldetec.kaifaban.guagua.activity.bt.entity.appdeta.GameGiftEntity
import com.zaldetec.kaifaban.guagua.activity.bt.entity.appdeta.RechargeGiftListEntity
import com.zaldetec.kaifaban.guagua.activity.bt.network.AppApiService
import com.drasalia.basecommonlib.base.BaseHttpFlowRepo
import com.drasalia.basecommonlib.bean.AppInfoEntity
import com.drasalia.basecommonlib.bean.GameActivityEntity
import com.drasalia.basecommonlib.bean.GameInfoEntity
import com.drasalia.basecommonlib.bean.MJBDataInfo
import com.drasalia.basecommonlib.bean.ModUpdateVersion
import com.drasalia.basecommonlib.bean.PayResultBean
import com.drasalia.basecommonlib.bean.PeripheralInformationEntity
import com.drasalia.basecommonlib.bean.RebateDetailsEntity
import com.drasalia.basecommonlib.bean.cloudphone.pay.SdkPayOrderBean
import com.drasalia.basecommonlib.network.Api3DomainRetrofit
import com.drasalia.basecommonlib.network.ApiDomainRetrofit
import com.drasalia.basecommonlib.network.ApiResponse

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Extends BaseHttpFlowRepo to use its flowWrapper and appInfoFlow helpers; flowWrapper takes the
 * service call as a lambda, while the hand-built flows in this class unwrap the reply themselves.
 */
class AppRepo : BaseHttpFlowRepo() {
    private val apiDomainRetrofit = ApiDomainRetrofit.instance
    /**
     * The proxy is created once, when AppRepo is constructed. Every method except getAppInfo and
     * the three that use api3DomainService calls through it.
     */
    private val apiDomainService = apiDomainRetrofit.getApiService(AppApiService::class.java)

    private val api3DomainRetrofit = Api3DomainRetrofit.instance
    /**
     * Uses the same AppApiService interface as apiDomainService but is created by
     * Api3DomainRetrofit. Moving a method between the two fields changes which Retrofit client
     * sends the request without touching the interface. Only rebateActivityDetails,
     * listActivityByAppId and checkForUpdates use it.
     */
    private val api3DomainService = api3DomainRetrofit.getApiService(AppApiService::class.java)

    /**
     * 获取游戏详情
     */
    suspend fun getAppInfo(map: Map<String, String>, map2: Map<String, String>): Flow<GameInfoEntity?>{
        // Both maps go unchanged to appInfoFlow from the base class. flowOn here moves that flow's
        // upstream work to Dispatchers.IO, as in the hand-built flows below.
        return appInfoFlow(map, map2).flowOn(Dispatchers.IO)
    }

    /**
     * 获取游戏列表
     */
    suspend fun getNewTourBookingList(map: Map<String, Any>): Flow<List<AppInfoEntity>?>{
        // flowWrapper receives the service call as a lambda, so the request is made inside the
        // wrapper rather than when this method is called. No data() call or flowOn appears here,
        // so unwrapping and threading depend on what flowWrapper does.
        return flowWrapper { apiDomainService.getNewTourBookingList(map) }
    }

    /**
     * 获取周边信息
     */
    suspend fun surroundInfo(map: Map<String, String>): Flow<PeripheralInformationEntity?>{
        return flow {
            // Runs only when the flow is collected, and once per collection, so collecting twice
            // sends the request twice. The block has no try/catch, so an exception from the
            // service call or from data() ends the flow and reaches the collector. Whatever data()
            // returns, null included, is emitted as the single value.
            emit(apiDomainService.surroundInfo(map).data())
        }.flowOn(Dispatchers.IO)
    }

    /**
     * 获取分享信息
     */
    suspend fun getShareInfo(map: Map<String,Any?>): Flow<ShareInfoEntity?>{
        return flow {
            emit(apiDomainService.getShareInfo(map).data())
        }.flowOn(Dispatchers.IO)
    }

    /**
     * 游戏收藏
     */
    suspend fun collect(map: Map<String, String>): Flow<String?>{
        return flow {
            emit(apiDomainService.collect(map).data())
        }.flowOn(Dispatchers.IO)
    }

    /**
     * 取消收藏
     */
    suspend fun cancelCollect(map: Map<String, String>): Flow<String?>{
        return flow {
            emit(apiDomainService.cancelCollect(map).data())
        }.flowOn(Dispatchers.IO)
    }

    /**
     * 游戏预约，请求路径由调用方传入
     */
    suspend fun getNewGameAppointment(path: String,map: Map<String, Any?>): Flow<String?>{
        return flow {
            // path is neither checked nor altered here, so its value reaches getNewGameAppointment
            // exactly as the caller passed it, together with the map.
            emit(apiDomainService.getNewGameAppointment(path, map).data())
        }.flowOn(Dispatchers.IO)
    }

    /**
     * 有专享券的游戏
     */

    suspend fun exclusiveList(map: Map<String,Any?>): Flow<GameVouchersBean?>{
        return flow {
            emit(apiDomainService.exclusiveList(map).data())
        }.flowOn(Dispatchers.IO)
    }

    /**
     * 这个是游客模式的
     */

    suspend fun exclusiveListNotLogin(map: Map<String,Any?>): Flow<GameVouchersBean?>{
        return flow {
            // Has the same shape and the same result type as exclusiveList and differs only in the
            // service method called, so both can feed the same handling code on the caller's side.
            emit(apiDomainService.exclusiveListNotLogin(map).data())
        }.flowOn(Dispatchers.IO)
    }

    /**
     * 领取代金券
     */
    suspend fun receiveVouchers(map: Map<String,Any?>): Flow<String?>{
        return flow {
            emit(apiDomainService.receiveVouchers(map).data())
        }.flowOn(Dispatchers.IO)
    }

    /**
     * 领取满减券
     */
    suspend fun receiveWhole(map: Map<String,Any?>): Flow<String?>{
        return flow {
            emit(apiDomainService.receiveWhole(map).data())
        }.flowOn(Dispatchers.IO)
    }

    /**
     * 更新最新标识接口
     */
    suspend fun updateReadMark(map: Map<String,Any?>): Flow<String?>{
        return flow {
            emit(apiDomainService.updateReadMark(map).data())
        }.flowOn(Dispatchers.IO)
    }

    /**
     * 询问接口
     */
    suspend fun askUpdate(map: Map<String,Any?>): Flow<String?>{
        return flow {
            emit(apiDomainService.askUpdate(map).data())
        }.flowOn(Dispatchers.IO)
    }

    /**
     * 举报原因
     */
    suspend fun reaSonList(map: Map<String,Any?>): Flow<List<ReportReasonEntity>?>{
        return flow {
            emit(apiDomainService.reaSonList(map).data())
        }.flowOn(Dispatchers.IO)
    }

    /**
     * 详情举报
     */
    suspend fun userReport(map: Map<String,Any?>): Flow<String?>{
        return flow {
            emit(apiDomainService.userReport(map).data())
        }.flowOn(Dispatchers.IO)
    }

    /**
     * 详情 有无礼包
     */
    suspend fun bagCount(map: Map<String,Any?>): Flow<GiftBagCountEntity?>{
        return flow {
            emit(apiDomainService.bagCount(map).data())
        }.flowOn(Dispatchers.IO)
    }

    /**
     * 详情 红点消除
     */
    suspend fun redPointCancel(map: Map<String,Any?>): Flow<String?>{
        return flow {
            emit(apiDomainService.redPointCancel(map).data())
        }.flowOn(Dispatchers.IO)
    }

    /**
     * app详情 游戏礼包
     */
    suspend fun listByAppId(map: Map<String,Any?>): Flow<GameGiftEntity?>{
        return flow {
            emit(apiDomainService.listByAppId(map).data())
        }.flowOn(Dispatchers.IO)
    }

    /**
     * 获取礼包兑换码
     */
    suspend fun getCdk(map: Map<String,Any?>): Flow<AppGiftCdkEntity?>{
        return flow {
            emit(apiDomainService.getCdk(map).data())
        }.flowOn(Dispatchers.IO)
    }

    /**
     * 会员礼包列表
     */
    suspend fun rechargeBagList(map: Map<String,Any?>): Flow<List<RechargeGiftListEntity?>?>{
        return flow {
            // The declared type allows a null list as well as null items inside it, so consumers
            // must check the list and filter its items.
            emit(apiDomainService.rechargeBagList(map).data())
        }.flowOn(Dispatchers.IO)
    }

    /**
     * 领取充值礼包
     */
    suspend fun receiveGift(map: Map<String,Any?>): Flow<RechargeGiftDetailsEntity?>{
        return flow {
            emit(apiDomainService.receiveGift(map).data())
        }.flowOn(Dispatchers.IO)
    }

    /**
     * 详情 礼包数据
     */
    suspend fun giftDetails(map: Map<String,Any?>): Flow<GiftDetailsEntity?>{
        return flow {
            emit(apiDomainService.giftDetails(map).data())
        }.flowOn(Dispatchers.IO)
    }

    /**
     * 游戏开服表
     */
    suspend fun getOpenServiceList(map: Map<String,Any>): Flow<List<AppInfoEntity>?>{
        return flowWrapper{apiDomainService.getOpenServiceList(map)}
    }

    /**
     * 开服表获取日期
     */
    suspend fun getOpenServiceDateTab(map: Map<String,Any>): Flow<List<OpenServiceTimeEntity>?>{
        return flowWrapper{apiDomainService.getOpenServiceDateTab(map)}
    }

    /**
     * 兑换礼包
     */
    suspend fun bmdExchange(map: Map<String,Any>): Flow<BmdGiftCdkEntity?>{
        return flowWrapper{apiDomainService.bmdExchange(map)}
    }

    /**
     * 获取app详情信息
     */
    suspend fun getByIdAppDetailsInfo(map: Map<String,Any?>): Flow<ApiResponse<AppInfoEntity>>{
        return flow {
            // Emits the whole ApiResponse instead of calling data(), so the collector gets the
            // reply itself and must extract the AppInfoEntity. The declared Flow type makes the
            // emitted value non-null.
            emit(apiDomainService.getByIdAppInfo(map))
        }.flowOn(Dispatchers.IO)
    }

    /**
     * 充值下单
     */
    suspend fun getGiftOrderNo(map: Map<String,Any?>): Flow<SdkPayOrderBean?>{
        return flow {
            emit(apiDomainService.getGiftOrderNo(map).data())
        }.flowOn(Dispatchers.IO)
    }

    /**
     * 获取充值渠道
     */
    suspend fun getChannel(params: Map<String,String>): Flow<JokePayChannelBean?>{
        return flow {
            emit(apiDomainService.getChannel(params).data())
        }.flowOn(Dispatchers.IO)
    }

    /**
     * 查询订单
     */
    suspend fun queryOrder(order: String): Flow<PayResultBean?>{
        return flow {
            // This is the only method here whose sole argument is a String. The order value is
            // passed on by itself rather than inside a parameter map.
            emit(apiDomainService.queryOrder(order).data())
        }.flowOn(Dispatchers.IO)
    }

    /**
     * 按日期检索游戏列表
     */
    suspend fun getAppListByDate(params: Map<String,String>): Flow<List<AppInfoEntity>?>{
        // params is typed Map<String,String>, unlike the Any-valued maps of the other list
        // queries, so the caller must turn numbers or other values into strings before this call.
        return flowWrapper{apiDomainService.getAppListByDate(params)}
    }
    /**
     * 获取今日开服表
     */
    suspend fun getOpenServiceTodayList(map: Map<String,Any>): Flow<OpenServiceTodayEntity?>{
        return flowWrapper{apiDomainService.getOpenServiceTodayList(map)}
    }

    /**
     * 获取返利未读信息
     */
    suspend fun getRebateUnreadInfo(map: Map<String,Any?>): Flow<NoticeRebateBean?>{
        return flow {
            emit(apiDomainService.getRebateUnreadInfo(map).data())
        }.flowOn(Dispatchers.IO)
    }

    /**
     * 返利活动详情
     */
    suspend fun rebateActivityDetails(map: Map<String,Any>): Flow<RebateDetailsEntity?>{
        // Built on api3DomainService rather than apiDomainService, so this request goes through
        // the Api3DomainRetrofit client.
        return flowWrapper{api3DomainService.rebateActivityDetails(map)}
    }
    /**
     * app详情活动信息
     */
    suspend fun listActivityByAppId(map: Map<String,Any>): Flow<List<GameActivityEntity>?>{
        return flowWrapper{api3DomainService.listActivityByAppId(map)}
    }

    /**
     * 检测是否有更新
     */
    suspend fun checkForUpdates(map: Map<String,Any>): Flow<ModUpdateVersion?>{
        return flow {
            // Hand-built flow on api3DomainService, with the same collect-time request, data()
            // unwrap and Dispatchers.IO switch as the methods above, only through the second
            // client.
            emit(api3DomainService.checkForUpdates(map).data())
        }.flowOn(Dispatchers.IO)
    }

    /**
     * 简单开关请求
     */
    suspend fun simpleSwitch(map: Map<String,Any?>): Flow<MJBDataInfo?>{
        // Another flowWrapper call on apiDomainService. What the wrapper does with the reply
        // decides the MJBDataInfo? value the collector sees.
        return flowWrapper{apiDomainService.simpleSwitch(map)}
    }
}

/*
 * Declares Retrofit suspend endpoints for payment: listing pay channels, creating an order from
 * form fields, and querying an order's status by its order number. Only queryOrder wraps its
 * result in ApiResponse; the other two return their beans unwrapped.
 */
package com.drasalia.basecommonlib.network.service

import com.torvenix.plugin.pay.http.bean.JokePayChannelBean
import com.drasalia.basecommonlib.bean.PayResultBean
import com.drasalia.basecommonlib.bean.cloudphone.pay.SdkPayOrderBean
import com.drasalia.basecommonlib.network.ApiResponse
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface PayCommonService {

    /**
     * 获取支付渠道列表
     */
    @GET("taurus/api/paychannel/list")
    suspend fun getChannel(@QueryMap map: Map<String, String>): JokePayChannelBean

    /**
     * 获取支付订单
     */
    @FormUrlEncoded
    @POST("taurus/api/bmb/pay/order/v3")
    suspend fun bmbpayV2(@FieldMap map: Map<String, String>): SdkPayOrderBean

    /**
     * 查询支付状态
     */
    @GET("taurus/api/sdk/queryOrder")
    suspend fun queryOrder(@Query("orderNo") order: String?): ApiResponse<PayResultBean>
}

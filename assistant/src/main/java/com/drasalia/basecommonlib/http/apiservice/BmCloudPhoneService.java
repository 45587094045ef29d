/*
 * Retrofit turns each method into one request on a path under api/cloud-phone/v1. GETs put their
 * arguments in the query string, and @FormUrlEncoded POSTs send them as form fields. Every call
 * returns a Flowable that sends the request when subscribed and emits one parsed answer or an
 * error. Some answers come wrapped in DataObject and others in their own types such as
 * CloudPhoneInfo, so how a caller reads success depends on the method.
 */
package com.drasalia.basecommonlib.http.apiservice;

import com.drasalia.basecommonlib.bean.PayChannelBean;
import com.drasalia.basecommonlib.bean.cloudphone.CloudPhoneInfo;
import com.drasalia.basecommonlib.bean.cloudphone.CloudPhoneRechargeInfo;
import com.drasalia.basecommonlib.bean.cloudphone.pay.PayResultBean;
import com.drasalia.basecommonlib.bean.cloudphone.pay.SdkPayOrderBean;
import com.drasalia.basecommonlib.bean.cloudphone.DeviceTokenInfo;
import com.drasalia.basecommonlib.bean.cloudphone.MessagePageInfo;
import com.drasalia.basecommonlib.bean.cloudphone.MessageUnreadInfo;
import com.drasalia.basecommonlib.bean.cloudphone.MyOrderListInfo;
import com.drasalia.basecommonlib.bean.cloudphone.OrderDetailInfo;
import com.drasalia.basecommonlib.bean.cloudphone.ddy.DdyConnectInfo;
import com.drasalia.basecommonlib.entity.DataObject;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/** The cloud-phone requests of BmCloudPhoneClient. */
public interface BmCloudPhoneService {

    /**
     * Fetches the token for one phone, named by its device number.
     */
    @GET("api/cloud-phone/v1/device/token")
    Flowable<DeviceTokenInfo> getDeviceToken(@Query("deviceNo") String deviceNo);

    /**
     * The same path as the paged overload below, but with no pageNum in the query.
     */
    @GET("api/cloud-phone/v1/phone/list")
    Flowable<CloudPhoneInfo> getCloudPhoneInfo();

    /** One page of the user's phones (the device page). */
    @GET("api/cloud-phone/v1/phone/list")
    Flowable<CloudPhoneInfo> getCloudPhoneInfo(@Query("pageNum") int pageNum);

    /** What the cloud-device SDK needs to reach the phone. */
    @GET("api/cloud-phone/v1/phone/connect-info")
    Flowable<DataObject<DdyConnectInfo>> getDdyConnectInfo(@Query("cloudPhoneId") long cloudPhoneId);

    /**
     * type goes as a form field next to the phone id. The raw DataObject leaves content untyped,
     * so only status and msg are of use.
     */
    @FormUrlEncoded
    @POST("api/cloud-phone/v1/phone/restart")
    Flowable<DataObject> reBootPhone(@Field("type") int type, @Field("cloudPhoneId") long cloudPhoneId);

    /**
     * Same form fields as restart, sent to the reset path.
     */
    @FormUrlEncoded
    @POST("api/cloud-phone/v1/phone/reset")
    Flowable<DataObject> reSetPhone(@Field("type") int type, @Field("cloudPhoneId") long cloudPhoneId);

    /**
     * name is sent as given; Retrofit form-encodes it, so spaces and Chinese text need no escaping
     * by the caller.
     */
    @FormUrlEncoded
    @POST("api/cloud-phone/v1/phone/update-phone-name")
    Flowable<DataObject> modifyPhoneName(@Field("name") String name, @Field("cloudPhoneId") long cloudPhoneId);

    /** The push (GeTui) client id of this device, for messages to the user. */
    @FormUrlEncoded
    @POST("api/cloud-phone/v1/push/client-id")
    Flowable<DataObject> uploadGeTuiClientId(@Field("clientId") String clientId);

    /**
     * Unread counts come in their own answer type rather than a DataObject.
     */
    @GET("api/cloud-phone/v1/message/unread")
    Flowable<MessageUnreadInfo> getMessageUnreadInfo();

    // Buying and renewing (PurchaseCloudPhoneModel).

    /** The packages on sale; for a renewal those of the given phone (0: a purchase). */
    @GET("api/cloud-phone/v1/order/recharge-info")
    Flowable<CloudPhoneRechargeInfo> getRechargeInfo(@Query("cloudPhoneId") int cloudPhoneId);

    /** PurchaseCloudPhoneActivity hands the presenter the channel, the cycle's id, the count and the renewed phones' ids. */
    @FormUrlEncoded
    @POST("api/cloud-phone/v1/order/generate-order")
    Flowable<SdkPayOrderBean> createOrder(@Field("payChannel") String payChannel, @Field("billingCycleId") long billingCycleId,
                                          @Field("number") int number, @Field("cloudPhoneIds") String cloudPhoneIds);

    /**
     * The answer type is the cloud-phone PayResultBean, not the one of the same name in
     * basecommonlib.bean that the VIP centre's order query uses.
     */
    @GET("api/cloud-phone/v1/order/query")
    Flowable<PayResultBean> queryOrder(@Query("orderNo") String orderNo);

    /**
     * Each map entry becomes one query parameter; Retrofit rejects a null value in the map.
     */
    @GET("api/cloud-phone/v1/pay/channel-list")
    Flowable<DataObject<List<PayChannelBean>>> getPayChannelList(@QueryMap Map<String, Object> params);

    // Orders and messages (MyOrderModel, OrderDetailModel, MessageCenterModel).

    /** One page of the user's orders, newest first. */
    @GET("api/cloud-phone/v1/order/list")
    Flowable<MyOrderListInfo> getMyOrderList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /** One page of the user's orders that cost nothing. */
    @GET("api/cloud-phone/v1/order/free-list")
    Flowable<MyOrderListInfo> getFreeOrderList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * The order detail comes in its own type rather than a DataObject.
     */
    @GET("api/cloud-phone/v1/order/detail")
    Flowable<OrderDetailInfo> getOrderDetailInfo(@Query("orderNo") String orderNo);

    /** One page of the user's messages of a type (1 system, 2 the user's own). */
    @GET("api/cloud-phone/v1/message/list")
    Flowable<MessagePageInfo> getMessageList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("type") int type);

    /** Marks one message (uniqueId) or all of a type (type) read. */
    @FormUrlEncoded
    @POST("api/cloud-phone/v1/message/read")
    Flowable<DataObject> readMessage(@FieldMap Map<String, String> params);
}

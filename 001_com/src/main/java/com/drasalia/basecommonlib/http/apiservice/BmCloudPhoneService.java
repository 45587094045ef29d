package com.drasalia.basecommonlib.http.apiservice;

import com.drasalia.basecommonlib.bean.cloudphone.CloudPhoneInfo;
import com.drasalia.basecommonlib.bean.cloudphone.DeviceTokenInfo;
import com.drasalia.basecommonlib.bean.cloudphone.MessageUnreadInfo;
import com.drasalia.basecommonlib.bean.cloudphone.ddy.DdyConnectInfo;
import com.drasalia.basecommonlib.entity.DataObject;

import io.reactivex.Flowable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** The cloud-phone requests of BmCloudPhoneClient. */
public interface BmCloudPhoneService {

    @GET("api/cloud-phone/v1/device/token")
    Flowable<DeviceTokenInfo> getDeviceToken(@Query("deviceNo") String deviceNo);

    @GET("api/cloud-phone/v1/phone/list")
    Flowable<CloudPhoneInfo> getCloudPhoneInfo();

    /** One page of the user's phones (the device page). */
    @GET("api/cloud-phone/v1/phone/list")
    Flowable<CloudPhoneInfo> getCloudPhoneInfo(@Query("pageNum") int pageNum);

    /** What the cloud-device SDK needs to reach the phone. */
    @GET("api/cloud-phone/v1/phone/connect-info")
    Flowable<DataObject<DdyConnectInfo>> getDdyConnectInfo(@Query("cloudPhoneId") long cloudPhoneId);

    @FormUrlEncoded
    @POST("api/cloud-phone/v1/phone/restart")
    Flowable<DataObject> reBootPhone(@Field("type") int type, @Field("cloudPhoneId") long cloudPhoneId);

    @FormUrlEncoded
    @POST("api/cloud-phone/v1/phone/reset")
    Flowable<DataObject> reSetPhone(@Field("type") int type, @Field("cloudPhoneId") long cloudPhoneId);

    @FormUrlEncoded
    @POST("api/cloud-phone/v1/phone/update-phone-name")
    Flowable<DataObject> modifyPhoneName(@Field("name") String name, @Field("cloudPhoneId") long cloudPhoneId);

    /** The push (GeTui) client id of this device, for messages to the user. */
    @FormUrlEncoded
    @POST("api/cloud-phone/v1/push/client-id")
    Flowable<DataObject> uploadGeTuiClientId(@Field("clientId") String clientId);

    @GET("api/cloud-phone/v1/message/unread")
    Flowable<MessageUnreadInfo> getMessageUnreadInfo();
}

package com.drasalia.basecommonlib.http.apiservice;

import com.drasalia.basecommonlib.bean.cloudphone.CloudPhoneInfo;
import com.drasalia.basecommonlib.bean.cloudphone.DeviceTokenInfo;

import io.reactivex.Flowable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The cloud-phone requests of BmCloudPhoneClient. */
public interface BmCloudPhoneService {

    @GET("api/cloud-phone/v1/device/token")
    Flowable<DeviceTokenInfo> getDeviceToken(@Query("deviceNo") String deviceNo);

    @GET("api/cloud-phone/v1/phone/list")
    Flowable<CloudPhoneInfo> getCloudPhoneInfo();
}

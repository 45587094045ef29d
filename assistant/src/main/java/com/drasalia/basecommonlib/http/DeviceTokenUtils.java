/*
 * Fetches a device's token through the cloud-phone service and always reports exactly one
 * DeviceTokenBean to the listener. It passes the first entry of the response content, or an empty
 * bean when the response is null, has no content, or fails.
 */
package com.drasalia.basecommonlib.http;

import com.drasalia.basecommonlib.bean.cloudphone.DeviceTokenInfo;

public class DeviceTokenUtils {
    /**
     * 获取设备的token
     */
    public static void getDeviceToken(String deviceNo,final DeviceTokenListener listener) {
        BmCloudPhoneClient.getInstance().getBmCloudPhoneService()
                .getDeviceToken(deviceNo)
                .compose(RxScheduler.<DeviceTokenInfo>FlowableIoOnMain())
                .subscribe(
                        deviceTokenInfo -> {
                            if ((deviceTokenInfo != null) && (deviceTokenInfo.getContent() != null) && (deviceTokenInfo.getContent().size() > 0)) {
                                listener.onListener(deviceTokenInfo.getContent().get(0));
                            } else {
                                listener.onListener(new DeviceTokenInfo.DeviceTokenBean());
                            }
                        }, throwable -> {
                            // Errors are swallowed after printing, so the listener cannot tell a
                            // failure from an empty result except by the bean's contents.
                            throwable.printStackTrace();
                            listener.onListener(new DeviceTokenInfo.DeviceTokenBean());
                        }
                );

    }

    public interface DeviceTokenListener {
        void onListener(DeviceTokenInfo.DeviceTokenBean tokenBean);
    }

}

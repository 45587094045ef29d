// Stand-in for the cloud-device SDK (com.zalrezo.ddysdk order and device-command parts), which no
// registry serves and which the tree does not hold: it has no devices, so every request answers
// "no device".
package com.zalrezo.ddysdk.order;

import com.zalrezo.ddysdk.order.base.bean.DdyOrderInfo;
import com.zalrezo.ddysdk.order.base.bean.SdkLoginRespone;
import com.zalrezo.ddysdk.order.base.constants.DdyOrderErrorConstants;

public class DdyOrderHelper {
    static final String NO_DEVICE = "没有可用的云设备";
    private static final DdyOrderHelper INSTANCE = new DdyOrderHelper();

    public static DdyOrderHelper getInstance() {
        return INSTANCE;
    }

    public void requestSDKLogin(String userId, DdyOrderContract.TCallback<SdkLoginRespone> callback) {
        callback.onFail(DdyOrderErrorConstants.NO_DEVICE, NO_DEVICE);
    }

    public void requestOrderDetail(long instanceId, String appKey, String accessToken, String extra,
                                   DdyOrderContract.TCallback<DdyOrderInfo> callback) {
        callback.onFail(DdyOrderErrorConstants.NO_DEVICE, NO_DEVICE);
    }
}

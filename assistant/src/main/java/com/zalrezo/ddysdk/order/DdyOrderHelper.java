package com.zalrezo.ddysdk.order;

import com.zalrezo.ddysdk.base.DdyRequest;
import com.zalrezo.ddysdk.order.base.bean.DdyOrderInfo;
import com.zalrezo.ddysdk.order.base.bean.SdkLoginRespone;
import com.zalrezo.ddysdk.order.base.constants.DdyOrderErrorConstants;

import java.util.LinkedHashMap;
import java.util.Map;

/** The SDK login (the user's UCID) and the order detail, asked of the cloud-device service. */
public class DdyOrderHelper {
    private static final DdyOrderHelper INSTANCE = new DdyOrderHelper();

    public static DdyOrderHelper getInstance() {
        return INSTANCE;
    }

    public void requestSDKLogin(String userId, DdyOrderContract.TCallback<SdkLoginRespone> callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("userId", userId);
        DdyRequest.post("sdk/login", params, SdkLoginRespone.class, answer(callback));
    }

    public void requestOrderDetail(long instanceId, String appKey, String accessToken, String extra,
                                   DdyOrderContract.TCallback<DdyOrderInfo> callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("instanceId", String.valueOf(instanceId));
        params.put("appKey", appKey == null ? "" : appKey);
        params.put("accessToken", accessToken == null ? "" : accessToken);
        params.put("extra", extra == null ? "" : extra);
        DdyRequest.post("order/detail", params, DdyOrderInfo.class, answer(callback));
    }

    private static <T> DdyRequest.Answer<T> answer(final DdyOrderContract.TCallback<T> callback) {
        return new DdyRequest.Answer<T>() {
            @Override
            public void onSuccess(T data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFail(int status, String msg) {
                callback.onFail(DdyOrderErrorConstants.of(status), msg);
            }
        };
    }
}

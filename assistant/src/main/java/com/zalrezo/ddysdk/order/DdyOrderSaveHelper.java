package com.zalrezo.ddysdk.order;

import com.google.gson.JsonElement;
import com.zalrezo.ddysdk.base.DdyRequest;
import com.zalrezo.ddysdk.order.base.constants.DdyOrderErrorConstants;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Requests that mend an order's device: a system repair, a retried data-disk recovery, and a
 * replacement of the device, chosen by the user or by the service. The callback gets the
 * service's answer content.
 */
public class DdyOrderSaveHelper {
    private static final DdyOrderSaveHelper INSTANCE = new DdyOrderSaveHelper();

    public static DdyOrderSaveHelper getInstance() {
        return INSTANCE;
    }

    public void requestAttemptRepair(long orderId, String ucid, String accessToken, String extra, DdyOrderContract.Callback callback) {
        request("order/attempt-repair", orderId, ucid, accessToken, extra, callback);
    }

    public void requestRetryDataRecovery(long orderId, String ucid, String accessToken, String extra, DdyOrderContract.Callback callback) {
        request("order/retry-data-recovery", orderId, ucid, accessToken, extra, callback);
    }

    public void requestManualOrderReplace(long orderId, String ucid, String accessToken, String extra, DdyOrderContract.Callback callback) {
        request("order/manual-replace", orderId, ucid, accessToken, extra, callback);
    }

    public void requestOrderReplace(long orderId, String ucid, String accessToken, String extra, DdyOrderContract.Callback callback) {
        request("order/replace", orderId, ucid, accessToken, extra, callback);
    }

    private void request(String path, long orderId, String ucid, String accessToken, String extra, final DdyOrderContract.Callback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("orderId", String.valueOf(orderId));
        params.put("ucid", ucid == null ? "" : ucid);
        params.put("accessToken", accessToken == null ? "" : accessToken);
        params.put("extra", extra == null ? "" : extra);
        DdyRequest.post(path, params, JsonElement.class, new DdyRequest.Answer<JsonElement>() {
            @Override
            public void onSuccess(JsonElement data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFail(int status, String msg) {
                callback.onFail(DdyOrderErrorConstants.of(status), msg);
            }
        });
    }
}

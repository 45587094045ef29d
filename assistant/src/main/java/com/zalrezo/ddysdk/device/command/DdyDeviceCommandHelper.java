package com.zalrezo.ddysdk.device.command;

import android.util.Base64;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalrezo.ddysdk.base.DdyRequest;
import com.zalrezo.ddysdk.device.base.constants.DdyDeviceErrorConstants;
import com.zalrezo.ddysdk.order.base.bean.DdyOrderInfo;

import java.util.LinkedHashMap;
import java.util.Map;

/** Commands to an order's device through the cloud-device service: a screenshot, and the preset apps. */
public class DdyDeviceCommandHelper {
    private static final DdyDeviceCommandHelper INSTANCE = new DdyDeviceCommandHelper();

    public static DdyDeviceCommandHelper getInstance() {
        return INSTANCE;
    }

    /** Asks for a PNG of the device's screen at width by height; the view gets its bytes. */
    public void screencap(DdyOrderInfo order, int width, int height, final DdyDeviceCommandContract.ScreenCap.IView view) {
        final long timeStamp = System.currentTimeMillis();
        Map<String, String> params = new LinkedHashMap<>();
        params.put("orderId", String.valueOf(order.OrderId));
        params.put("width", String.valueOf(width));
        params.put("height", String.valueOf(height));
        DdyRequest.post("device/screencap", params, JsonObject.class, new DdyRequest.Answer<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data) {
                if (data == null || !data.has("png")) {
                    view.updateScreenCapFailure(timeStamp, DdyDeviceErrorConstants.REQUEST_REFUSED, "no screenshot");
                    return;
                }
                view.updateScreenCap(timeStamp, Base64.decode(data.get("png").getAsString(), Base64.DEFAULT));
            }

            @Override
            public void onFail(int status, String msg) {
                view.updateScreenCapFailure(timeStamp, DdyDeviceErrorConstants.of(status), msg);
            }
        });
    }

    /** Has the service install the preset apps on the order's device; the callback gets its answer. */
    public void setPresetApp(DdyOrderInfo order, String ucid, final DdyDeviceCommandContract.Callback<String> callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("orderId", String.valueOf(order.OrderId));
        params.put("ucid", ucid == null ? "" : ucid);
        DdyRequest.post("device/preset-app", params, JsonElement.class, new DdyRequest.Answer<JsonElement>() {
            @Override
            public void onSuccess(JsonElement data) {
                callback.success(data == null ? "" : data.toString());
            }

            @Override
            public void onFail(int status, String msg) {
                callback.failuer(DdyDeviceErrorConstants.of(status), msg);
            }
        });
    }
}

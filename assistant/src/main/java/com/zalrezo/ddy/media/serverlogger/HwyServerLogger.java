/*
 * logEvent turns a code, bean, ucid and message into a form and posts it without waiting. It adds
 * the device model and this app's package name, which is taken once in the constructor. The reply
 * body is ignored, and a failure only becomes a warning in the log, so a lost event is never
 * retried.
 */
package com.zalrezo.ddy.media.serverlogger;

import android.app.Activity;
import android.os.Build;

import com.zalrezo.ddy.media.beaninner.MWYSdkBean;
import com.zalrezo.ddy.net.helper.OkHttpClientMethod;
import com.zalrezo.ddy.net.utils.HostWhitelist;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Reports a media session's events (8001 started, 8002 released, 2001 control failed, ...) to the
 * cloud-device service ({@code api/ddy/v1/log/event} on HostWhitelist's first base URL): the code,
 * the order, the user and the message, with the phone's model. Fire and forget.
 */
public class HwyServerLogger {

    /**
     * Only the package name string is kept, so the logger holds no reference to the activity after
     * construction.
     */
    private final String packageName;

    public HwyServerLogger(Activity activity) {
        this.packageName = activity.getPackageName();
    }

    public void logEvent(int code, MWYSdkBean bean, String ucid, String msg) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("code", String.valueOf(code));
        // A null bean, ucid or msg becomes an empty string, so every field is always present in
        // the posted form.
        params.put("orderId", bean == null ? "" : String.valueOf(bean.OrderId));
        params.put("ucid", ucid == null ? "" : ucid);
        params.put("msg", msg == null ? "" : msg);
        params.put("model", Build.MODEL);
        params.put("package", packageName);
        // The headers argument is null, so unlike DdyRequest this post carries no login token.
        OkHttpClientMethod.getInstance().postForm(HostWhitelist.getBaseUrl() + "api/ddy/v1/log/event", null, params, null,
                new OkHttpClientMethod.Callback2() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Only the code and the exception message are logged; the event data
                        // itself is dropped.
                        android.util.Log.w("HwyServerLogger", "event " + code + " not sent: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, byte[] bytes) {
                    }
                });
    }
}

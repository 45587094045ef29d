/*
 * Wraps a form POST for the order and device-command helpers. post adds the stored login token as
 * a header, sends the params to the first configured base URL under the v1 path, and decodes the
 * JSON envelope. Network failures and unreadable envelopes both reach onFail with -1. Otherwise,
 * status 1 calls onSuccess with content converted to the requested type, and any other status
 * calls onFail with the service's status and message.
 */
package com.zalrezo.ddysdk.base;

import com.drasalia.basecommonlib.utils.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalrezo.ddy.net.helper.OkHttpClientMethod;
import com.zalrezo.ddy.net.utils.HostWhitelist;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * One request of the order and device-command helpers to the cloud-device service: a form posted
 * over OkHttpClientMethod to the first base URL of HostWhitelist under {@code api/ddy/v1/}, with
 * the user's login token as the header {@code token}. The answer {"status","msg","content"} comes
 * back on the main thread: status 1 is success with the content read as the given type.
 */
public final class DdyRequest {

    /**
     * Appended straight to the base URL, which HostWhitelist always ends with '/' when one is set.
     */
    private static final String PATH = "api/ddy/v1/";
    private static final Gson GSON = new Gson();

    public interface Answer<T> {
        void onSuccess(T data);

        /** status is the service's refusal code, or -1 when the service could not be reached or read. */
        void onFail(int status, String msg);
    }

    private DdyRequest() {
    }

    /**
     * type must describe the JSON in content, such as a TypeToken type for a list. T is not
     * checked against it, so a mismatch surfaces as a cast failure in the caller.
     */
    public static <T> void post(String path, Map<String, String> params, final Type type, final Answer<T> answer) {
        Map<String, String> headers = new HashMap<>();
        // SPUtils' "" default plus the null check mean a missing token is sent as an empty header
        // rather than omitted.
        Object token = SPUtils.get(SPUtils.KEY_TOKEN, "");
        headers.put("token", token == null ? "" : token.toString());
        OkHttpClientMethod.getInstance().postForm(HostWhitelist.getBaseUrl() + PATH + path, null, params, headers,
                new OkHttpClientMethod.Callback2() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        answer.onFail(-1, "网络异常: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, byte[] bytes) {
                        T data;
                        int status;
                        String msg;
                        try {
                            // Every shape problem raises a RuntimeException here: non-JSON text, a
                            // non-object root, a missing status (get returns null), a non-numeric
                            // status, or content that does not fit type.
                            JsonObject envelope = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
                            status = envelope.get("status").getAsInt();
                            // A missing or JSON-null msg becomes "".
                            msg = envelope.has("msg") && !envelope.get("msg").isJsonNull() ? envelope.get("msg").getAsString() : "";
                            JsonElement content = envelope.get("content");
                            // Absent or null content gives null data, which still reaches
                            // onSuccess when status is 1.
                            data = content == null || content.isJsonNull() ? null : GSON.fromJson(content, type);
                        } catch (RuntimeException e) {
                            // Returns early, so an unreadable answer never also reaches the status
                            // branch.
                            answer.onFail(-1, "服务返回无法解析: " + e.getMessage());
                            return;
                        }
                        // Only status 1 is success: {"status":0,"msg":"x"} calls onFail(0, "x").
                        // This sits after the try, so an exception thrown by the answer itself is
                        // not reported as unparseable.
                        if (status == 1) {
                            answer.onSuccess(data);
                        } else {
                            answer.onFail(status, msg);
                        }
                    }
                });
    }
}

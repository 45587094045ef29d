/*
 * Decides whether H.265 encoding is used on this device and stores the choice through
 * CommonUtils.saveEncodeType, while also exposing codec queries built on MediaCodecList.
 * checkH265Support starts a local decoder check on TaskExecutor. When the stored request time is
 * old enough, it posts the device model as JSON to checkUrl on a new thread. handleResponse then
 * turns the reply into encode type 10 or 2 and records the request time. The static settings (URL,
 * interval, timeout, allowH265) are shared by every caller and take effect on the next
 * checkH265Support call.
 */
package com.nortetec.base.codec;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.nortetec.base.executor.TaskExecutor;
import com.nortetec.base.http.HttpUtils;
import com.nortetec.base.util.CommonUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class H265Checker {
    private static String checkUrl = "https://h265-check.example/sdk/android/model-encode-type.html";
    /**
     * One day in milliseconds (24 × 3600 × 1000). A server query happens only after at least this
     * long has passed since the last saved response time.
     */
    private static long requestIntervalMs = 86400000L;
    private static int timeoutMs = 5 * 1000;

    /**
     * Gates the server query. When false, checkH265Support stores encode type 2 instead of asking
     * the server, and forceCheckH265 overrides it only for the duration of its call.
     */
    private static boolean allowH265 = true;

    public static void checkH265Support() {
        // The local decoder check runs on the executor on every call, whether or not the interval
        // below has elapsed.
        TaskExecutor.execute(() -> runLocalCheck());

        long lastRequestTime = getLastRequestTime();
        long requestInterval = System.currentTimeMillis() - lastRequestTime;
        // A missing time reads as -1, so now - (-1) always exceeds the interval. A stored time in
        // the future gives a negative difference, which also forces a request. For example, a
        // value saved 3 hours ago gives 10800000, which is below 86400000, so nothing is sent.
        if (requestInterval >= requestIntervalMs || requestInterval < 0) {
            final String model = Build.MODEL;
            if (isH265Allowed() && !TextUtils.isEmpty(model)) {
                JSONObject jsonObj = new JSONObject();
                try {
                    jsonObj.put("model", model);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // If the model cannot be put into the JSON, no request is sent and no encode
                    // type is saved.
                    return;
                }

                final String json = jsonObj.toString();
                if (!TextUtils.isEmpty(json)) {
                    // The HTTP call runs on its own thread so the caller is not blocked. Its
                    // result is handled in the callback.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            HttpUtils.request(checkUrl, json, timeoutMs, new HttpUtils.Callback() {
                                @Override
                                public void onResult(int responseCode, String contents) {
                                    if (responseCode == 200) {
                                        handleResponse(contents, model);
                                    } else {
                                        Log.i("CheckH265", "request H265 support failes! responseCode: " + responseCode + ", contents: " + contents);
                                    }
                                }
                            });
                        }
                    }).start();
                }
            } else {
                // Here the request time is not saved, so each later call passes the interval check
                // again and rewrites type 2.
                CommonUtils.saveEncodeType("keyEncodeType", 2);
            }
        }
    }

    /**
     * Returns -1 when there is no Application or the key was never written. checkH265Support
     * treats both cases as due for a request.
     */
    private static long getLastRequestTime() {
        long res = -1;

        Application application = CommonUtils.sApplication;
        if (application != null) {
            SharedPreferences sp = application.getSharedPreferences(
                    "com.nortetec.play.SharedSdkParams", Context.MODE_PRIVATE);
            res = sp.getLong("keyRequestEncodeTypeTime", -1);
        }

        return res;
    }

    /**
     * Lists every codec, encoder or decoder, that declares video/hevc, in MediaCodecList order.
     * Below API 21, when none is found, or when the query throws, the result is null.
     */
    public static JSONObject queryH265Codecs() {
        JSONObject resultObj = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                MediaCodecInfo[] codecInfos = new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos();

                // Keys are numbered from 1 per matching codec. For example, two HEVC codecs give
                // supportH265Module1 and supportH265Module2, each holding the codec name.
                int index = 1;
                for (MediaCodecInfo info : codecInfos) {
                    String[] types = info.getSupportedTypes();
                    for (String type : types) {
                        if (type.equalsIgnoreCase("video/hevc")) {
                            if (resultObj == null) {
                                resultObj = new JSONObject();
                            }

                            resultObj.put("supportH265Module" + index, info.getName());
                            index++;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return resultObj;
    }

    public static boolean isH265Allowed() {
        return allowH265;
    }

    private static void runLocalCheck() {
        H265Decoder.checkHevcDecoder();
    }

    /**
     * Clears the saved request time to 0 so the interval check passes (now - 0 ≥ interval). It
     * then forces allowH265 on so that checkH265Support takes the request path.
     */
    public static void forceCheckH265() {
        Log.i("CheckH265", "requestCheckH265");
        saveRequestTime(0);
        boolean originValue = isH265Allowed();
        allowH265 = true;

        checkH265Support();

        // The flag is read synchronously inside checkH265Support before the request thread starts,
        // so restoring it here does not cancel the request already started.
        allowH265 = originValue;
    }

    public static void setAllowH265(boolean allow) {
        Log.i("CheckH265", "AllowH265: " + allow);
        allowH265 = allow;
    }

    public static void setCheckUrl(String url) {
        if (!TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"))) {
            checkUrl = url;
        }
    }

    public static void setRequestInterval(long intervalMils) {
        // Zero and negative intervals are ignored. The same rule applies to setTimeoutMs.
        if (intervalMils > 0) {
            requestIntervalMs = intervalMils;
        }
    }

    /**
     * Parses the server reply. Only when code is 0 and data holds both model and encodeType is the
     * server's encodeType used. Otherwise a reason is logged and encodeType keeps its placeholder
     * text, or, without a code, takes the msg value.
     */
    private static void handleResponse(String contents, String model) {
        if (TextUtils.isEmpty(contents) || TextUtils.isEmpty(model)) return;

        try {
            JSONObject jsonObject = new JSONObject(contents);

            String msg = "没有返回msg";
            if (jsonObject.has("msg")) {
                msg = jsonObject.getString("msg");
            }

            String encodeType = "返回结果中，没有匹配结果";

            String logStr = null;

            if (jsonObject.has("code")) {
                int code = jsonObject.getInt("code");
                if (code == 0) {
                    if (jsonObject.has("data")) {
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        if (dataObject != null) {
                            if (dataObject.has("model")) {
                                dataObject.getString("model");

                                if (dataObject.has("encodeType")) {
                                    encodeType = dataObject.getString("encodeType");
                                }
                            } else {
                                logStr = "没有返回model！ msg： " + msg;
                            }
                        } else {
                            logStr = "返回data为空！ msg： " + msg;
                        }
                    } else {
                        logStr = "没有返回data！ msg： " + msg;
                    }
                } else {
                    logStr = "未匹配到H265机型！code： " + code + ", msg: " + msg;
                }
            } else {
                logStr = "没有返回code！ msg： " + msg;
                // without a code the message itself is taken as the encode type
                encodeType = msg;
            }

            if (!TextUtils.isEmpty(logStr)) {
                Log.i("CheckH265", logStr);
            }

            // Only the exact, case-sensitive string "H265" selects 10. Any other value, including
            // the placeholder text, stores 2.
            int encodeTypeValue = 2;
            if ("H265".equals(encodeType)) {
                encodeTypeValue = 10;
            }

            Log.i("CheckH265", "responseEncodeType: " + encodeTypeValue);
            CommonUtils.saveEncodeType("keyEncodeType", encodeTypeValue);
            // The request time is saved only after a fully parsed reply. A JSONException, such as
            // a body that is not JSON or a code that is not an integer, skips both saves, so the
            // next call retries.
            saveRequestTime(System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void setTimeoutMs(int timeoutMs) {
        if (timeoutMs > 0) {
            H265Checker.timeoutMs = timeoutMs;
        }
    }

    /**
     * Looks at decoders when isDecoder is true and at encoders otherwise. It returns true at the
     * first HEVC codec whose name does not contain "google", so codecs with that name never count.
     * Below API 21, or after an exception, it returns false.
     */
    public static boolean isH265Supported(boolean isDecoder) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                MediaCodecInfo[] codecInfos = new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos();
                for (MediaCodecInfo info : codecInfos) {
                    if (isDecoder) {
                        if (info.isEncoder()) {
                            continue;
                        }
                    } else {
                        if (!info.isEncoder()) {
                            continue;
                        }
                    }

                    String[] types = info.getSupportedTypes();
                    for (String type : types) {
                        if (type.equalsIgnoreCase("video/hevc")) {
                            String codecName = info.getName();
                            if (!codecName.contains("google")) {
                                return true;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * Copies each key of src into target, overwriting keys that already exist, and returns target.
     * If either argument is null, target is returned unchanged, and that may be null.
     */
    public static JSONObject mergeJson(JSONObject target, JSONObject src) {
        try {
            if (target == null || src == null) return target;

            Iterator<String> iterator = src.keys();
            while (iterator.hasNext()) {
                String name = iterator.next();
                // optString stores every value as its string form, so nested objects and numbers
                // arrive in target as strings.
                target.put(name, src.optString(name));
            }

            return target;
        } catch (JSONException e) {
            // The original JSONException propagates as is, even though the method declares no
            // checked exception.
            throw sneakyThrow(e);
        }
    }

    private static void saveRequestTime(long time) {
        if (CommonUtils.sApplication != null) {
            // commit writes synchronously. The call does nothing when no Application has been set.
            CommonUtils.sApplication.getSharedPreferences(
                    "com.nortetec.play.SharedSdkParams", Context.MODE_PRIVATE).edit().putLong("keyRequestEncodeTypeTime", time).commit();
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Process-wide static store with three parts: a synchronized list of status strings that
 * saveStatus appends to and getStatuses copies, a concurrent map of named session stats that the
 * setters fill and getStats serialises, and the SDK version values that getClientInfo combines
 * with the device model and Android release. ErrorReporter.uploadInfo writes getStats into the
 * log. prepare only creates the parent folder of a screenshot path. Statuses are never removed, so
 * they accumulate for the life of the process, while a stat changes only when it is set again.
 */
package com.nortetec.base.upload;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Holds the SDK's status records until they are reported. */
public final class ScreenshotUtil {
    /**
     * Each single add is synchronized on the list itself; copying or iterating needs the explicit
     * lock taken in getStatuses.
     */
    private static final List<String> STATUSES = Collections.synchronizedList(new ArrayList<>());

    private static String sdkVersion;
    private static int sdkVersionCode;

    private ScreenshotUtil() {
    }

    public static void setSdkVersion(String version) {
        sdkVersion = version;
    }

    public static String getSdkVersion() {
        return sdkVersion;
    }

    public static void setSdkVersionCode(int code) {
        sdkVersionCode = code;
    }

    public static int getSdkVersionCode() {
        return sdkVersionCode;
    }

    /** Makes the folder a screenshot is written to. */
    public static void prepare(String filePath) {
        // A null path, or one without a parent folder, does nothing; the result of mkdirs is
        // ignored.
        if (filePath != null) {
            java.io.File parent = new java.io.File(filePath).getParentFile();
            if (parent != null && !parent.isDirectory()) {
                parent.mkdirs();
            }
        }
    }

    public static void saveStatus(String status) {
        // null statuses are dropped.
        if (status != null) {
            STATUSES.add(status);
        }
    }

    /** The records saved so far, oldest first. */
    public static List<String> getStatuses() {
        // Copying under the list's own lock stops a concurrent saveStatus from changing the list
        // during the copy.
        synchronized (STATUSES) {
            return new ArrayList<>(STATUSES);
        }
    }

    // The session's stats: video, login, connection and reconnect state, reported with uploadInfo.
    private static final java.util.Map<String, Object> STATS = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * ConcurrentHashMap rejects null values, so a null removes the key instead; this is how a
     * string setter such as setLoadError(null) clears its stat.
     */
    private static void stat(String key, Object value) {
        if (value == null) {
            STATS.remove(key);
        } else {
            STATS.put(key, value);
        }
    }

    /**
     * A missing or non-numeric stat reads as 0, e.g. getReconnectStartTime before any
     * setReconnectStartTime.
     */
    private static long longStat(String key) {
        Object v = STATS.get(key);
        return v instanceof Number ? ((Number) v).longValue() : 0L;
    }

    /** The stats as a JSON object's text. */
    public static String getStats() {
        // A snapshot copy of the map is turned into JSON, so the key order in the text is not
        // fixed.
        return new org.json.JSONObject(new java.util.HashMap<>(STATS)).toString();
    }

    /** This client: the SDK's version and the device's model and Android release. */
    public static org.json.JSONObject getClientInfo() {
        org.json.JSONObject info = new org.json.JSONObject();
        try {
            // A null sdkVersion is left out, since put with a null value removes the key.
            info.put("sdkVersion", sdkVersion);
            info.put("sdkVersionCode", sdkVersionCode);
            info.put("model", android.os.Build.MODEL);
            info.put("osVersion", android.os.Build.VERSION.RELEASE);
        } catch (org.json.JSONException e) {
            // The caller gets null, never a partly filled object.
            return null;
        }
        return info;
    }

    /**
     * The int setters box their values, which are never null, so they always store and never
     * remove a stat.
     */
    public static void setVideoWidth(int width) { stat("videoWidth", width); }
    public static void setVideoHeight(int height) { stat("videoHeight", height); }
    public static void setResolution(String resolution) { stat("resolution", resolution); }
    public static void setBitrate(int bitrate) { stat("bitrate", bitrate); }
    public static void setFps(int fps) { stat("fps", fps); }
    public static void setKeyFrameInterval(int interval) { stat("keyFrameInterval", interval); }
    public static void setConnectInfo(String info) { stat("connectInfo", info); }

    public static void setLoginInfo(String padCode, String token, String controlAddr, int controlPort, int userId,
                                    int cloudType) {
        stat("padCode", padCode);
        // Stored as "address:port" even when controlAddr is null, which gives text such as
        // "null:0".
        stat("controlAddr", controlAddr + ":" + controlPort);
        stat("userId", userId);
        stat("cloudType", cloudType);
    }

    /**
     * The int state is read back through longStat, so it is 0 when never set.
     */
    public static int getReconnectState() { return (int) longStat("reconnectState"); }
    public static void setReconnectState(int state) { stat("reconnectState", state); }
    public static void setReconnectResult(int result) { stat("reconnectResult", result); }
    public static long getReconnectStartTime() { return longStat("reconnectStartTime"); }
    public static void setReconnectStartTime(long time) { stat("reconnectStartTime", time); }
    public static void setReconnectEndTime(long time) { stat("reconnectEndTime", time); }
    public static void setDisconnectTime(long time) { stat("disconnectTime", time); }

    public static void setLoadError(String error) { stat("loadError", error); }
    /**
     * The two overloads of this name write different keys: the String version sets decoderInfo,
     * the int version encodeTime.
     */
    public static void setDecoderInfo(String info) { stat("decoderInfo", info); }
    public static void setDecoderInfo(int encodeTime) { stat("encodeTime", encodeTime); }
    public static void setPlayInfo(String info) { stat("playInfo", info); }
    public static void setFrameInfo(int frameCount) { stat("frameCount", frameCount); }
    public static void setErrorCode(int code) { stat("errorCode", code); }
}

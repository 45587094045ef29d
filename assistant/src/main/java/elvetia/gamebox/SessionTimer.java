/*
 * Keeps a session's facts as a key-value map with typed setters, plus a fixed start time and a
 * DeviceInfo for the decoder; toJson flattens all of it into one JSON object. The concurrent map
 * and volatile fields let several threads set values. ConnectionStats creates a fresh record for
 * each play setup.
 */
package elvetia.gamebox;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One play session's record: when it started, what it plays (package, pad, encode type, size,
 * frame rate, bit rate, link) and how long each link took to connect, with the decoder used.
 */
public class SessionTimer {
    /** The decoder this device used for the session. */
    public static class DeviceInfo {
        /**
         * Volatile, so a value written on one thread is seen on others without locking.
         */
        private volatile String decoderInfo;
        private volatile String decoderName;

        public void setDecoderInfo(String info) {
            decoderInfo = info;
        }

        public String getDecoderInfo() {
            return decoderInfo;
        }

        public void setDecoderName(String name) {
            decoderName = name;
        }

        public String getDecoderName() {
            return decoderName;
        }
    }

    /**
     * Milliseconds since the epoch, fixed at construction.
     */
    private final long startPlayTime;
    private final DeviceInfo deviceInfo = new DeviceInfo();
    /**
     * ConcurrentHashMap takes no null values, which is why put removes the key instead.
     */
    private final Map<String, Object> values = new ConcurrentHashMap<>();

    public SessionTimer() {
        this(System.currentTimeMillis());
    }

    public SessionTimer(long startPlayTime) {
        this.startPlayTime = startPlayTime;
    }

    public long getStartPlayTime() {
        return startPlayTime;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    void put(String key, Object value) {
        // Passing null clears an earlier value, so that key is left out of toJson.
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    /**
     * Null for a key never set; ints stay Integer and longs stay Long.
     */
    public Object get(String key) {
        return values.get(key);
    }

    public void recordFormat(String format) { put("inputFormat", format); }
    public void setOutputFormat(String format) { put("outputFormat", format); }
    public void setSdkDecodeType(String type) { put("sdkDecodeType", type); }
    public void setWebrtcLinkConnectResult(int result) { put("webrtcLinkConnectResult", result); }
    public void setWebrtcLinkConnectTime(long time) { put("webrtcLinkConnectTime", time); }
    public void setSignalLinkConnectResult(int result) { put("signalLinkConnectResult", result); }
    public void setSignalConnectTime(long time) { put("signalConnectTime", time); }
    public void setTcpLinkConnectResult(int result) { put("tcpLinkConnectResult", result); }
    public void setTcpConnectTime(long time) { put("tcpConnectTime", time); }
    public void setPackageName(String packageName) { put("packageName", packageName); }
    public void setPadCode(String padCode) { put("padCode", padCode); }
    /**
     * Stored as a Long because of the parameter type, even for small codes.
     */
    public void setEncodeType(long encodeType) { put("encodeType", encodeType); }
    public void setResolution(String resolution) { put("resolution", resolution); }
    public void setMaxFps(int fps) { put("maxFps", fps); }
    public void setBitrate(int bitrate) { put("bitrate", bitrate); }
    public void setSessionId(String sessionId) { put("sessionId", sessionId); }
    public void setLinkType(String linkType) { put("linkType", linkType); }

    /** The record as JSON, with the start time and decoder. */
    public JSONObject toJson() {
        // Copying into a HashMap gives a snapshot, so writes made during the conversion do not
        // change the object being built.
        JSONObject json = new JSONObject(new java.util.HashMap<>(values));
        try {
            // Put after the map's values, so it replaces any stored key of the same name.
            json.put("startPlayTime", startPlayTime);
            // putOpt skips a null decoder, so the key is absent until one is set.
            json.putOpt("decoderName", deviceInfo.getDecoderName());
            json.putOpt("decoderInfo", deviceInfo.getDecoderInfo());
        } catch (org.json.JSONException ignored) {
        }
        return json;
    }
}

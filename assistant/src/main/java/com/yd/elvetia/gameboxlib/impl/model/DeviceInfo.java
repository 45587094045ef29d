/*
 * Models one cloud device answer and serializes it to JSON and back with org.json. buildJson and
 * parseCloudJson use the same key names, so a saved device restores its ids, token, image path and
 * qualities; DeviceToken relies on parseCloudJson to validate what it loads. Only bitRate, width,
 * height and maxFrameRate of each quality survive the round trip.
 */
package com.yd.elvetia.gameboxlib.impl.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A cloud device applied for: the answer's status and message, the device id (padCode), the
 * vmcode it was applied by, its connect token, where its system image loads from, and its picture
 * qualities. buildJson writes it as JSON that parseCloudJson reads back.
 */
public class DeviceInfo {

    public enum DeviceType {
        GAME, PHONE
    }

    /**
     * 0 until set or parsed; parseCloudJson fills 200 when the key is absent.
     */
    private int status;
    private String message;
    private String deviceId;
    private String marketingDeviceId;
    private String token;
    private String loadImagePath;
    private int defaultGameQualityIndex;
    /**
     * Starts empty; the setter stores the given list itself, and parseCloudJson replaces it with a
     * new one.
     */
    private List<GameQualityInfo> gameQualityInfos = new ArrayList<>();

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getMarketingDeviceId() {
        return marketingDeviceId;
    }

    public void setMarketingDeviceId(String marketingDeviceId) {
        this.marketingDeviceId = marketingDeviceId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getLoadImagePath() {
        return loadImagePath;
    }

    public List<GameQualityInfo> getGameQualityInfos() {
        return gameQualityInfos;
    }

    public void setGameQualityInfos(List<GameQualityInfo> gameQualityInfos) {
        this.gameQualityInfos = gameQualityInfos;
    }

    public int getDefaultGameQualityIndex() {
        return defaultGameQualityIndex;
    }

    public String buildJson() {
        try {
            JSONObject json = new JSONObject();
            // org.json drops a key whose value is null, so a null message, id, token or path is
            // simply absent from the text.
            json.put("status", status);
            json.put("message", message);
            json.put("deviceId", deviceId);
            json.put("marketingDeviceId", marketingDeviceId);
            json.put("token", token);
            json.put("loadImagePath", loadImagePath);
            json.put("defaultGameQualityIndex", defaultGameQualityIndex);
            JSONArray qualities = new JSONArray();
            for (GameQualityInfo q : gameQualityInfos) {
                qualities.put(new JSONObject().put("bitRate", q.getBitRate()).put("width", q.getWidth())
                        .put("height", q.getHeight()).put("maxFrameRate", q.getMaxFrameRate()));
            }
            json.put("qualities", qualities);
            return json.toString();
        } catch (JSONException e) {
            // The checked JSONException is rethrown unchecked, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Reads the JSON buildJson wrote; false when it is not such JSON (a device token must name its
     * device). With withToken false the connect token is left as it was.
     */
    public boolean parseCloudJson(String text, boolean withToken) {
        try {
            JSONObject json = new JSONObject(text);
            // Checked before any field changes, so a rejected text leaves this object as it was.
            if (json.optString("deviceId").isEmpty()) {
                return false;
            }
            status = json.optInt("status", 200);
            // An absent message reads back as "", not null, unlike the keys read with a null
            // default below.
            message = json.optString("message");
            deviceId = json.optString("deviceId");
            marketingDeviceId = json.optString("marketingDeviceId", null);
            if (withToken) {
                token = json.optString("token", null);
            }
            loadImagePath = json.optString("loadImagePath", null);
            // An absent index reads as 0.
            defaultGameQualityIndex = json.optInt("defaultGameQualityIndex");
            // A fresh list each time; a quality entry that is not an object throws here and yields
            // false, after the fields above were already replaced.
            gameQualityInfos = new ArrayList<>();
            JSONArray qualities = json.optJSONArray("qualities");
            for (int i = 0; qualities != null && i < qualities.length(); i++) {
                JSONObject q = qualities.getJSONObject(i);
                // The other quality fields stay 0.
                GameQualityInfo quality = new GameQualityInfo(q.optInt("bitRate"), q.optInt("width"), q.optInt("height"));
                quality.setMaxFrameRate(q.optInt("maxFrameRate"));
                gameQualityInfos.add(quality);
            }
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    @Override
    public String toString() {
        // Only status, message and deviceId appear; the token is left out.
        return "DeviceInfo{status=" + status + ", message=" + message + ", deviceId=" + deviceId + "}";
    }
}

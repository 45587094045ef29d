/*
 * Pairs a game id with a DeviceInfo JSON text and stores both as one JSON object. Loading checks
 * the inner text by parsing it as a DeviceInfo, so only a token naming a device comes back.
 */
package com.yd.elvetia.gameboxlib.impl.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A saved device: the game id and the device's JSON (DeviceInfo.buildJson), written by buildJson
 * and read back by parsePasToken, which gives null for anything else.
 */
public class DeviceToken {
    private long gid;
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setGid(long gid) {
        this.gid = gid;
    }

    public static String buildJson(DeviceToken deviceToken) {
        try {
            // A null token is dropped from the JSON by org.json, and such text later loads as
            // null.
            return new JSONObject().put("gid", deviceToken.gid).put("token", deviceToken.token).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static DeviceToken parsePasToken(String text) {
        try {
            JSONObject json = new JSONObject(text);
            String token = json.optString("token", "");
            // The parsed DeviceInfo is thrown away; only the check matters.
            if (token.isEmpty() || !new DeviceInfo().parseCloudJson(token, true)) {
                return null;
            }
            DeviceToken deviceToken = new DeviceToken();
            // An absent gid gives 0.
            deviceToken.gid = json.optLong("gid");
            deviceToken.token = token;
            return deviceToken;
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }
}

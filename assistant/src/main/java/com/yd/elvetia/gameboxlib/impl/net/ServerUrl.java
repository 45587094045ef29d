/*
 * Holds the marketing server's settings in static fields and builds the values the HTTP calls
 * need. The host and credentials are read from Provider once, when the class first loads, so a
 * system property override must be set before then; init sets the group, and the bearer token
 * prefers the one held in memory over the saved one.
 */
package com.yd.elvetia.gameboxlib.impl.net;

import android.content.Context;
import android.text.TextUtils;

import com.torvenix.resource.Provider;
import com.yd.elvetia.gameboxlib.impl.AppConfigMgr;
import com.yd.elvetia.gameboxlib.utils.HttpUtils;

/**
 * Where the marketing server is and how the SDK signs in to it. The host and the client's Basic
 * credentials are settings (Provider keys MARKETING_SERVER_HOST, MARKETING_CLIENT_ID,
 * MARKETING_CLIENT_SECRET); the group code is the one init gives; the bearer token is the one a
 * login or refresh gave (kept by AppConfigMgr).
 */
public final class ServerUrl {

    public static String marketingServerHost = trimSlash(Provider.getProperty("MARKETING_SERVER_HOST"));
    public static String httpGroupCode = "";
    public static String HTTP_BASIC_AUTH_NAME = Provider.getProperty("MARKETING_CLIENT_ID");
    public static String HTTP_BASIC_AUTH_PASS = Provider.getProperty("MARKETING_CLIENT_SECRET");

    private static String sBearerToken;

    private ServerUrl() {
    }

    public static void init(String appKey, String appSecret, int videoId) {
        HttpUtils.setDefaultAppKeyAndSecret(appKey, appSecret);
        init(videoId);
    }

    /** The group (video id) whose machines the console calls work on. */
    public static void init(int videoId) {
        // Zero or a negative id clears the group; 42 becomes "42".
        httpGroupCode = videoId <= 0 ? "" : String.valueOf(videoId);
    }

    public static void initLc(String channel) {
        HttpUtils.setDefaultDistributeChannel(channel);
    }

    /** The group as a query parameter for the console calls, or "" when none is set. */
    public static String getHttpGroupCode() {
        return TextUtils.isEmpty(httpGroupCode) ? "" : HttpUtils.toUrlParams("groupCode", httpGroupCode);
    }

    public static String getBearerToken(Context context) {
        // An empty or null in-memory token falls back to the saved one, which AppConfigMgr gives
        // as "" when absent, yielding "Bearer ".
        String token = TextUtils.isEmpty(sBearerToken) ? AppConfigMgr.getAccessToken(context) : sBearerToken;
        return "Bearer " + (token == null ? "" : token);
    }

    public static void setBearerToken(String token) {
        sBearerToken = token;
    }

    private static String trimSlash(String host) {
        // Strips trailing slashes only, e.g. "api//" becomes "api".
        return host == null ? "" : host.replaceAll("/+$", "");
    }
}

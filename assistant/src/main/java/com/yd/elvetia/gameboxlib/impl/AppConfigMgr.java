/*
 * Keeps the SDK's tokens and the picked group in one private SharedPreferences file, read and
 * written through static helpers given any Context. Writes use apply, so they reach memory at once
 * and disk later.
 */
package com.yd.elvetia.gameboxlib.impl;

import android.content.Context;
import android.content.SharedPreferences;

/** The SDK's saved state: the marketing server's tokens, devices' saved connect tokens, the chosen group. */
public final class AppConfigMgr {
    private static final String PREFS = "elvetia_gameboxlib";
    private static final String ACCESS_TOKEN = "access_token";
    private static final String REFRESH_TOKEN = "refresh_token";
    private static final String SPINNER_MENU = "spinner_menu";

    private AppConfigMgr() {
    }

    private static SharedPreferences prefs(Context context) {
        // Goes through the application context, so any Context given reaches the same file.
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void setAccessToken(Context context, String token) {
        prefs(context).edit().putString(ACCESS_TOKEN, token).apply();
    }

    /** Saves a device's connect token under its key (the vmcode it was applied by). */
    public static void setAccessToken(Context context, String key, String token) {
        // Key "abc" is stored under "access_token:abc", apart from the server token of
        // setAccessToken(context, token).
        prefs(context).edit().putString(ACCESS_TOKEN + ":" + key, token).apply();
    }

    public static String getAccessToken(Context context) {
        // Empty string until a token is saved.
        return prefs(context).getString(ACCESS_TOKEN, "");
    }

    public static String getRefreshToken(Context context) {
        // Empty string until setRefreshToken runs.
        return prefs(context).getString(REFRESH_TOKEN, "");
    }

    public static void setRefreshToken(Context context, String token) {
        prefs(context).edit().putString(REFRESH_TOKEN, token).apply();
    }

    /** The group code the user picked, or "". */
    public static String getSpinnerMenu(Context context) {
        return prefs(context).getString(SPINNER_MENU, "");
    }
}

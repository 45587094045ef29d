package com.zalrezo.ddy.base.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/** The SDK's preferences, in the running app. */
public final class SPUtils {
    private static final SPUtils INSTANCE = new SPUtils();

    private SPUtils() {
    }

    public static SPUtils getInstance() {
        return INSTANCE;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Application app = Utils.getApp();
        if (app == null) {
            return defaultValue;
        }
        SharedPreferences prefs = app.getSharedPreferences("ddy_sdk", Context.MODE_PRIVATE);
        return prefs.getBoolean(key, defaultValue);
    }
}

package com.zalrezo.ddy.base.util;

import android.app.Application;

/** The application the SDK runs in, which the app hands it with init. */
public final class Utils {
    private static Application app;

    private Utils() {
    }

    public static void init(Application application) {
        app = application;
    }

    public static Application getApp() {
        return app;
    }
}

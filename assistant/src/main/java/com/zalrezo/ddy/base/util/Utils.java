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

    /** The application init was given, or else the process's current one. */
    public static Application getApp() {
        if (app == null) {
            try {
                app = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                return null;
            }
        }
        return app;
    }
}

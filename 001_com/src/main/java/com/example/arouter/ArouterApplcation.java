package com.example.arouter;

import android.app.Application;
import android.content.Context;

/**
 * The modules' share of the application: made by LanberixApplication in onCreate, it keeps the
 * application for the classes that have no context of their own (getInstance()).
 */
public class ArouterApplcation {

    private static Application instance;

    public ArouterApplcation(Application application) {
        instance = application;
    }

    public static Application getInstance() {
        return instance;
    }

    public void modulesApplication_attachBaseContext(Context base) {
    }

    public void modulesApplication_onTerminate() {
    }
}

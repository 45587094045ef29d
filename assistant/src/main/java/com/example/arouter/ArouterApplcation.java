/*
 * Runs the router's setup from one constructor call. The Application goes into a static field, the
 * route-table list and the installed version are written to the router's preference cache, and
 * ARouter.init follows. getInstance returns null until that constructor has run.
 */
package com.example.arouter;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The modules' share of the application: made by LanberixApplication in onCreate, it keeps the
 * application for the classes that have no context of their own (getInstance()) and starts the
 * router with the route tables of the modules.
 */
public class ArouterApplcation {

    /**
     * The route tables, which no build plugin registers here: the router's own and the app's
     * (com.alibaba.android.arouter.routes).
     */
    private static final String[] ROUTE_TABLES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$app",
    };

    /**
     * Static for the whole process; the last constructed instance wins.
     */
    private static Application instance;

    public ArouterApplcation(Application application) {
        instance = application;
        // Must come before ARouter.init on the next line, so that the cache it writes is in place
        // when the router loads its tables.
        registerRouteTables(application);
        ARouter.init(application);
    }

    public static Application getInstance() {
        return instance;
    }

    /**
     * Hands the router the list of route tables for this version, where it looks for them when
     * it is not in debug mode (it would otherwise search the installed package for them).
     */
    private static void registerRouteTables(Application application) {
        try {
            PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            // putStringSet takes a Set, so duplicate names in ROUTE_TABLES would collapse into one
            // entry.
            Set<String> tables = new HashSet<>(Arrays.asList(ROUTE_TABLES));
            SharedPreferences sp = application.getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE);
            // commit returns only after the write, so the values are stored before the constructor
            // goes on to ARouter.init.
            sp.edit().putString("LAST_VERSION_NAME", info.versionName)
                    .putInt("LAST_VERSION_CODE", info.versionCode)
                    .putStringSet("ROUTER_MAP", tables)
                    .commit();
        } catch (PackageManager.NameNotFoundException e) {
            // Without the package info nothing is written, and the constructor still calls
            // ARouter.init.
            e.printStackTrace();
        }
    }

    public void modulesApplication_attachBaseContext(Context base) {
    }

    public void modulesApplication_onTerminate() {
        ARouter.getInstance().destroy();
    }
}

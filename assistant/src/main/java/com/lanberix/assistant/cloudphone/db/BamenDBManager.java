/*
 * A lazily built singleton holding one DaoSession over the file named by DB_NAME. getDaoSession
 * returns null until init has run, and a second init replaces the session.
 */
package com.lanberix.assistant.cloudphone.db;

import android.content.Context;

/**
 * Holds the session of the cloud-phone database (the upload records), opened once per process by
 * LanberixApplication through init.
 */
public class BamenDBManager {

    private static final String DB_NAME = "cloudphone.db";

    /**
     * volatile, so getInstance's double-checked locking never publishes a half-built manager.
     */
    private static volatile BamenDBManager instance;

    private DaoSession daoSession;

    private BamenDBManager() {
    }

    public static BamenDBManager getInstance() {
        if (instance == null) {
            synchronized (BamenDBManager.class) {
                if (instance == null) {
                    instance = new BamenDBManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        // The application context keeps the helper from holding on to an Activity.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME);
        daoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}

package com.torvenix.downframework.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.torvenix.downframework.manage.BMDownloadManager;
import com.torvenix.downframework.receiver.BMPackageReceiver;

/**
 * Keeps the download manager and, while it runs, hears the package broadcasts
 * (BMPackageReceiver) that turn finished downloads into installed apps. getDownloadManager starts
 * it.
 */
public class BMDownloadService extends Service {

    private static BMDownloadManager downloadManager;
    private final BMPackageReceiver packageReceiver = new BMPackageReceiver();

    public static synchronized BMDownloadManager getDownloadManager(Context context) {
        if (downloadManager == null) {
            downloadManager = new BMDownloadManager(context);
            context.startService(new Intent(context, BMDownloadService.class));
        }
        return downloadManager;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        packageReceiver.register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        packageReceiver.unregister(this);
        super.onDestroy();
    }
}

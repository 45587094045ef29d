/*
 * Puts the process into the foreground with a notification so the system is less likely to end it,
 * choosing how by API level. Below 18 it posts an empty Notification; from 18 to 25 it does the
 * same and also starts InnerService; from 26 it first creates a channel and a titled notification.
 * InnerService uses the same SERVICE_ID, removes any foreground notification of its own and stops
 * itself at once.
 */
package com.lanberix.assistant.sevice;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.lanberix.assistant.R;
import com.drasalia.basecommonlib.BmConstant;

/**
 * 前台服务
 */
public class ForegroundService extends Service {
    /**
     * Shared by both services and by notify, so every call here targets the same notification id.
     */
    private static final int SERVICE_ID = 1;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("ForegroundServiceNew", "开启ForegroundService");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("ForegroundServiceNew", "销毁ForegroundService");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT < 18) {
            //Android4.3以下
            startForeground(SERVICE_ID, new Notification());
        } else if (Build.VERSION.SDK_INT < 26) {
            //Android4.3以上
            startForeground(SERVICE_ID, new Notification());
            startService(new Intent(this, InnerService.class));
        } else if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager notificationManager = (NotificationManager)
                    getSystemService(NOTIFICATION_SERVICE);
            // If the manager is missing, startForeground is never called on API 26 and above, and
            // the service only returns START_STICKY.
            if (notificationManager != null) {
                // The channel uses IMPORTANCE_NONE, and creating a channel whose id already exists
                // does not create a duplicate.
                notificationManager.createNotificationChannel(new NotificationChannel("channel",
                        "name", NotificationManager.IMPORTANCE_NONE));
                Notification notification = new NotificationCompat.Builder(this, "channel")
                        .setContentText("防止" + getString(R.string.app_name) + "被关闭，请保留该权限")
                        .setAutoCancel(false)
                        .setContentTitle(getString(R.string.app_name))
                        .setSmallIcon(BmConstant.LOGO).build();

                notificationManager.notify(SERVICE_ID, notification);
                startForeground(SERVICE_ID, notification);
            }
        }
        //START_STICKY:“粘性”。
        //如果在执行完onStartCommand后，服务被异常kill掉，系统会自动重启该服务
        return START_STICKY;
    }

    //不需要绑定服务,返回null
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 给 API >= 18 的平台上用的灰色保活手段
     */
    public static class InnerService extends Service {

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {

            // On API 26 and above it calls startForeground with its own channel before the removal
            // below; on older levels only stopForeground and stopSelf run.
            if (Build.VERSION.SDK_INT >= 26) {
                Notification notification = createForegroundNotification();
                startForeground(SERVICE_ID, notification);
            }

            // Passing true removes the notification as well as leaving the foreground state.
            stopForeground(true);
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        private Notification createForegroundNotification() {
            String CHANNEL_ONE_ID = "ForegroundServiceN3";
            String CHANNEL_ONE_NAME = "ServiceN3";
            // Always true when called from onStartCommand, which already checks for API 26.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID, CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.setLightColor(Color.BLUE);
                NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                manager.createNotificationChannel(notificationChannel);
            }

            return new NotificationCompat.Builder(this, CHANNEL_ONE_ID)
                    .setContentTitle("前台服务")
                    .setContentText("前台服务")
                    .setSmallIcon(R.mipmap.ic_launcher).build();
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }


}

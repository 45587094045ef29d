/*
 * Checks whether the app's notifications are on, and opens the system settings page where the user
 * can switch them on.
 */
package com.lanberix.assistant.cloudphone.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

public class PermissionUtils {

    /** True when the app may post notifications. */
    public static boolean checkNotificationPermission(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** Opens the system page where the app's notifications are switched on. */
    public static void openNotificationPermission(Context context) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            // Before Android O there is no notification page to open, so the app's details page is
            // opened by its package URI.
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        // Needed because the context may not be an activity; starting an activity from another
        // context without this flag throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

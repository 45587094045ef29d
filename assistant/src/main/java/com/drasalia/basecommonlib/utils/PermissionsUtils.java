/*
 * Checks and requests Android runtime permissions through one shared INSTANCE. Callers test with
 * hasPermissions and ask for the rest with requestPermissions. The system then sends the user's
 * answers to the activity's onRequestPermissionsResult under the same requestCode.
 */
package com.drasalia.basecommonlib.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/** Runtime permissions: whether all are held, and asking for them with a reason shown first. */
public final class PermissionsUtils {

    private static final PermissionsUtils INSTANCE = new PermissionsUtils();

    private PermissionsUtils() {
    }

    public static PermissionsUtils getInstance() {
        return INSTANCE;
    }

    public boolean hasPermissions(Activity activity, String... permissions) {
        // The loop stops at the first permission that is not granted, and an empty list gives
        // true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for the permissions under requestCode; with showReason the reason is shown first as a
     * toast.
     */
    public void requestPermissions(Activity activity, String reason, int requestCode, boolean showReason, String[] permissions) {
        if (showReason) {
            // The toast goes out first, so the reason is on screen when the system dialog opens.
            ToastTools.showToast(reason);
        }
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}

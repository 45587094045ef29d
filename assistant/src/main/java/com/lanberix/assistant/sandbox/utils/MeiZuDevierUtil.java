/*
 * Checks and requests the overlay permission. The check is Settings.canDrawOverlays. The request
 * first tries Flyme's app-security screen for this package, and falls back to the standard overlay
 * settings page when no activity answers that action.
 */
package com.lanberix.assistant.sandbox.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/** The floating-window permission on Flyme, which keeps its own app-security screen. */
public final class MeiZuDevierUtil {

    private MeiZuDevierUtil() {
    }

    public static boolean checkFloatWindowPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }

    /** Opens Flyme's app-security screen for this app, or the system's overlay setting elsewhere. */
    public static void applyPermission(Context context) {
        Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC")
                .putExtra("packageName", context.getPackageName());
        // Only an unresolved action falls back, so a device without that screen never gets an
        // intent that would throw on start.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + context.getPackageName()));
        }
        // NEW_TASK lets a non-activity Context start the screen.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}

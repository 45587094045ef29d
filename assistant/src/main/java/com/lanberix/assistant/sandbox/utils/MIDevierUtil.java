/*
 * Checks and requests the overlay (draw over other apps) permission. The check is the platform's
 * Settings.canDrawOverlays. The request first tries MIUI's own permission editor, and falls back
 * to the standard overlay settings page for this package when no activity answers that action.
 */
package com.lanberix.assistant.sandbox.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/** The floating-window permission on MIUI (and vivo), which keeps its own permission editor. */
public final class MIDevierUtil {

    private MIDevierUtil() {
    }

    public static boolean isFloatWindowOpAllowed(Context context) {
        return Settings.canDrawOverlays(context);
    }

    /** Opens MIUI's permission editor for this app, or the system's overlay setting elsewhere. */
    public static void openSetting(Context context) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR")
                .putExtra("extra_pkgname", context.getPackageName());
        // resolveActivity returns null where no installed activity handles the MIUI action, and
        // only then is the standard screen used; starting an intent nothing resolves would throw
        // ActivityNotFoundException.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + context.getPackageName()));
        }
        // NEW_TASK lets a non-activity Context, such as the application, start the screen.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}

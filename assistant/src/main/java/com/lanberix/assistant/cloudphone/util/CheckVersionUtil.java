/*
 * Compares the base library's build channel with one fixed name.
 */
package com.lanberix.assistant.cloudphone.util;

import android.app.Activity;

/** Build checks of the cloud-phone screens. */
public class CheckVersionUtil {

    /** True when the app was built for the "cisha" channel (the string app_channel). */
    public static boolean isCiSha(Activity activity) {
        // Calling equalsIgnoreCase on the literal makes a null channel give false instead of
        // throwing.
        return "cisha".equalsIgnoreCase(com.drasalia.basecommonlib.utils.CheckVersionUtil.INSTANCE.getChannel(activity));
    }
}

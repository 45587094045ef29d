// Stand-in for the cloud-device SDK (com.zalrezo.ddy / ddysdk OBS file store), which no registry
// serves; the tree holds only its UploadHelper. Written from its callers only.
package com.zalrezo.ddy.base.utils;

import android.util.Log;

/** The SDK's log. */
public final class CLog {
    private CLog() {
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}

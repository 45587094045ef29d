// Stand-in for the cloud-device SDK (com.zalrezo.ddy / ddysdk OBS file store), which no registry
// serves; the tree holds only its UploadHelper. Written from its callers only.
package com.zalrezo.ddy.base.util;

public final class TimeUtils {
    private TimeUtils() {
    }

    public static long getNowMills() {
        return System.currentTimeMillis();
    }
}

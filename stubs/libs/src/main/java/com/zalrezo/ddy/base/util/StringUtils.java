// Stand-in for the cloud-device SDK (com.zalrezo.ddy / ddysdk OBS file store), which no registry
// serves; the tree holds only its UploadHelper. Written from its callers only.
package com.zalrezo.ddy.base.util;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}

package com.zalrezo.ddy.base.utils;

/** Checks on what the cloud device reports. */
public final class Utils {
    private Utils() {
    }

    /**
     * True when the device's firmware version (as "major.minor...", the getFirmwareVersion reply)
     * takes touches in the newer format, from major version 2 on; false for an unreadable one.
     */
    public static boolean checkTouchFormat(String firmwareVersion) {
        if (firmwareVersion == null) {
            return false;
        }
        String major = firmwareVersion.trim().split("\\.", 2)[0];
        try {
            return Integer.parseInt(major) >= 2;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}

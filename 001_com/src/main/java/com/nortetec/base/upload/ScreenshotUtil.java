package com.nortetec.base.upload;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Holds the SDK's status records until they are reported. */
public final class ScreenshotUtil {
    private static final List<String> STATUSES = Collections.synchronizedList(new ArrayList<>());

    private static String sdkVersion;
    private static int sdkVersionCode;

    private ScreenshotUtil() {
    }

    public static void setSdkVersion(String version) {
        sdkVersion = version;
    }

    public static String getSdkVersion() {
        return sdkVersion;
    }

    public static void setSdkVersionCode(int code) {
        sdkVersionCode = code;
    }

    public static int getSdkVersionCode() {
        return sdkVersionCode;
    }

    /** Makes the folder a screenshot is written to. */
    public static void prepare(String filePath) {
        if (filePath != null) {
            java.io.File parent = new java.io.File(filePath).getParentFile();
            if (parent != null && !parent.isDirectory()) {
                parent.mkdirs();
            }
        }
    }

    public static void saveStatus(String status) {
        if (status != null) {
            STATUSES.add(status);
        }
    }

    /** The records saved so far, oldest first. */
    public static List<String> getStatuses() {
        synchronized (STATUSES) {
            return new ArrayList<>(STATUSES);
        }
    }
}

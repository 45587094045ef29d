package com.nortetec.base.upload;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Holds the SDK's status records until they are reported. */
public final class ScreenshotUtil {
    private static final List<String> STATUSES = Collections.synchronizedList(new ArrayList<>());

    private ScreenshotUtil() {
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

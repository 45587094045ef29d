/*
 * trim() drops leading and trailing whitespace, so text of only spaces counts as null.
 */
package com.drasalia.basecommonlib.utils;

/**
 * String checks shared by the adapters.
 */
public final class StringUtil {

    private StringUtil() {
    }

    /** True for null, empty or blank text. */
    public static boolean isNullString(String s) {
        return s == null || s.trim().isEmpty();
    }
}

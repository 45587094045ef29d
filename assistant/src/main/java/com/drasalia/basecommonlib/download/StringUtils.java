/*
 * Static helpers for account text: phone masking, plus whole-string regex checks for passwords and
 * user names. On null they return "" or false instead of throwing.
 */
package com.drasalia.basecommonlib.download;

import android.text.TextUtils;

/** Account text rules: the masked phone, and the user name and password rules. */
public final class StringUtils {

    private StringUtils() {
    }

    /** 13800000001 as 138****0001; anything shorter than 7 characters as it is. */
    public static String hideTel(String tel) {
        if (TextUtils.isEmpty(tel) || tel.length() < 7) {
            return tel == null ? "" : tel;
        }
        // Keeps the first 3 and last 4 characters and puts four stars between them, whatever lies
        // in between.
        return tel.substring(0, 3) + "****" + tel.substring(tel.length() - 4);
    }

    /** 8 to 16 letters (either case), digits or symbols, without spaces. */
    public static boolean checkPassword(String password) {
        // The range 0x21 to 0x7E is printable ASCII minus the space, and matches() must cover the
        // whole string.
        return password != null && password.matches("[\\x21-\\x7E]{8,16}");
    }

    /** 4 to 16 letters, digits or underscores. */
    public static boolean checkUsername(String username) {
        return username != null && username.matches("[A-Za-z0-9_]{4,16}");
    }
}

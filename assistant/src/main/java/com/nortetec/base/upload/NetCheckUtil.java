/*
 * Parsing without state, plus two process-wide volatile values: a reconnecting flag that callers
 * set and read, and the last key-frame count, which isValidCount compares against and then
 * updates.
 */
package com.nortetec.base.upload;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Reads the connection info the device sends at login (a JSON object) into the line the status
 * record keeps, and tells whether the session is reconnecting.
 */
public final class NetCheckUtil {
    private static volatile boolean reconnecting;
    private static volatile int lastKeyFrameCount;

    private NetCheckUtil() {
    }

    /** The login info's fields as "key=value" joined by ";" (sorted as given); the text itself when it is not JSON. */
    public static String parseNetCheck(String loginInfo) {
        // null gives an empty string, never null.
        if (loginInfo == null) {
            return "";
        }
        try {
            // Text that is not a JSON object, including a JSON array, throws here and is returned
            // unchanged.
            JSONObject json = new JSONObject(loginInfo);
            StringBuilder sb = new StringBuilder();
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (sb.length() > 0) {
                    sb.append(';');
                }
                // E.g. {"a":1,"b":"x"} gives "a=1;b=x"; a nested object or array is written as its
                // JSON text.
                sb.append(key).append('=').append(json.opt(key));
            }
            return sb.toString();
        } catch (JSONException e) {
            return loginInfo;
        }
    }

    /** Whether a key-frame count is new (a change from the last one seen). */
    public static boolean isValidCount(int count) {
        // Zero, negative and repeated counts are rejected and leave the stored count unchanged;
        // e.g. 5 then 5 gives true then false, and a following 6 gives true again.
        if (count <= 0 || count == lastKeyFrameCount) {
            return false;
        }
        lastKeyFrameCount = count;
        return true;
    }

    public static void setReconnecting(boolean isReconnecting) {
        reconnecting = isReconnecting;
    }

    public static boolean isReconnecting() {
        return reconnecting;
    }
}

/*
 * Turns text into URL-safe Base64 of its UTF-8 bytes on one line, keeping the "=" padding; null
 * text comes back as null instead of failing.
 */
package com.nortetec.base.upload;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Encodes text for the status record: URL-safe Base64 of the UTF-8 text, with its padding (CryptoUtil.encrypt drops it). */
public final class StringCodec {
    private StringCodec() {
    }

    public static String encode(String text) {
        if (text == null) {
            return null;
        }
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
    }
}

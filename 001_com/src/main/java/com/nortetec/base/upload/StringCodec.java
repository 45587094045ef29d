package com.nortetec.base.upload;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Encodes text for the status record (Base64, URL-safe, as CryptoUtil does for the library check). */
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

package com.yd.elvetia.gameboxlib.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Hex encoding and MD5 digests, as the SDK's signatures and hashes use them. */
public final class DigestEncodingUtils {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private DigestEncodingUtils() {
    }

    public static String encodeHexString(byte[] data) {
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            out[2 * i] = HEX[(data[i] >> 4) & 0xf];
            out[2 * i + 1] = HEX[data[i] & 0xf];
        }
        return new String(out);
    }

    /** The MD5 of the UTF-8 text as hex, in upper case when upperCase is true. */
    public static String computeMd5HexString(String text, boolean upperCase) {
        try {
            String hex = encodeHexString(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
            return upperCase ? hex.toUpperCase() : hex;
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Provides two unrelated encoders: a streamed MD5 of a file, shown as hex with an optional
 * separator, and a padding-free URL-safe Base64 of text for request bodies.
 */
package com.nortetec.base.util;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Digests of downloaded files and the encoding of the library check's body parameters. */
public class CryptoUtil {

    /** The file's MD5 as lower-case hex, the bytes joined by the separator; null when it can't be read. */
    public static String computeMd5(File file, String separator) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int n;
            // Reading in 8 KB blocks keeps memory flat for large files; only the n bytes actually
            // read are hashed.
            while ((n = in.read(buf)) != -1) {
                md.update(buf, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                // The separator goes only between bytes: with ":" the bytes 0x0a and 0xff give
                // "0a:ff"; a null separator gives 32 plain hex characters.
                if (sb.length() > 0 && separator != null) {
                    sb.append(separator);
                }
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Encodes the body parameters for the library check: URL-safe Base64 of the UTF-8 text. (The
     * service's own cipher is not in this project; the stand-in reads this encoding.)
     */
    public String encrypt(String text) {
        // text must not be null, as there is no check; without padding, 2 input bytes encode to 3
        // characters where StringCodec gives 4 ending in "=".
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}

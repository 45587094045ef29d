/*
 * Sends the POST synchronously on the calling thread and then invokes the callback on that same
 * thread. Every failure is turned into a callback with code -1 and is never thrown to the caller.
 */
package com.nortetec.base.http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** A blocking JSON POST whose answer goes to a callback. */
public final class HttpUtils {
    public interface Callback {
        void onResult(int responseCode, String contents);
    }

    private HttpUtils() {
    }

    /** POSTs the JSON body; the callback gets the HTTP status and body, or -1 and the error's text. */
    public static void request(String url, String body, int timeoutMs, Callback callback) {
        HttpURLConnection conn = null;
        int code;
        String contents;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            // The same timeout applies to connecting and to each read separately, so the whole
            // call can take longer than timeoutMs.
            conn.setConnectTimeout(timeoutMs);
            conn.setReadTimeout(timeoutMs);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream os = conn.getOutputStream()) {
                os.write(body.getBytes(StandardCharsets.UTF_8));
            }
            code = conn.getResponseCode();
            // From status 400 up the error stream is read instead, so an error body reaches the
            // callback with its real status; getErrorStream can return null, which leaves the
            // contents empty.
            InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
                in.close();
            }
            contents = new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            code = -1;
            contents = String.valueOf(e.getMessage());
        } finally {
            if (conn != null) {
                // Runs on both paths, so the connection is released before the callback is
                // invoked.
                conn.disconnect();
            }
        }
        // With a null callback the request is sent and its result discarded.
        if (callback != null) {
            callback.onResult(code, contents);
        }
    }
}

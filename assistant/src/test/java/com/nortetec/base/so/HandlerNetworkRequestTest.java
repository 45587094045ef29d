/*
 * Runs HandlerNetworkRequest.initLibrary against the server for the "dc7" data center. The library
 * is checked, its zip downloaded and MD5-verified, and the outcome reported once to the callback
 * as a code and a message. The test waits up to twenty seconds for that callback and releases the
 * request. It then compares the MD5 the request stored in its preferences with one computed here
 * from the same download URL.
 */
package com.nortetec.base.so;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.StandIn;

import org.json.JSONObject;
import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.security.MessageDigest;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

public class HandlerNetworkRequestTest extends AppTest {

    @Test
    public void checksDownloadsAndVerifiesTheWebrtcLibraryZip() throws Exception {
        // The callback may run on another thread; the queue passes each "code msg" string safely
        // to the test thread.
        BlockingQueue<String> results = new ArrayBlockingQueue<>(4);
        HandlerNetworkRequest request = new HandlerNetworkRequest();
        // replaceAll strips one trailing slash so the host joins cleanly with the paths the
        // request appends.
        request.initLibrary(StandIn.url().replaceAll("/$", ""), "dc7", "", true, false, 2, app,
                (code, msg) -> results.add(code + " " + msg));

        String result = results.poll(20, TimeUnit.SECONDS);
        request.release();
        // The zip's MD5 matched the check's answer and was kept; the library's file names are
        // hidden in the code (left blank), so unpacking stops before System.load.
        assertTrue(result, result.startsWith("10005 errCode：-9, type: 2"));
        String served = app.getSharedPreferences("com.nortetec.base.so.HandlerNetworkRequest.params", 0).getString("libWebrtcMD5", "");
        // The download URL carries originType, sdkVersion and dc; hashing the same body here must
        // give the value the request saved.
        assertEquals(md5(StandIn.url() + "command/control/so?originType=364&sdkVersion=3.0.12&dc=dc7"), served);
    }

    /**
     * Downloads the whole body, hashes it with MD5 and writes each byte as two lowercase hex
     * digits, so 0x0a becomes "0a" and the result is always 32 characters. The stream is closed by
     * try-with-resources even if reading fails.
     */
    private static String md5(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(in.readAllBytes())) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        }
    }
}

/*
 * Checks that SWRuntime.init runs H265Checker. With Build.MODEL forced and the check URL pointed
 * at the server, init stores two values in the SDK's SharedPreferences: the service's answer for
 * the model under keyEncodeType and the local decoder probe under autoEncodeType. Both are written
 * off the calling thread, so the test polls for both keys for up to ten seconds.
 */
package com.nortetec.base.codec;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;
import android.os.Build;

import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.StandIn;
import com.nortetec.base.util.CommonUtils;
import com.nortetec.play.SWRuntime;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class H265CheckerTest extends AppTest {

    @Test
    public void runtimeInitAsksTheServiceForTheModelAndProbesTheDecoders() throws Exception {
        CommonUtils.sApplication = app; // as the SDK's preload does
        // MODEL is a static final field; ReflectionHelpers overwrites it so that the model sent to
        // the service is a known value.
        ReflectionHelpers.setStaticField(Build.class, "MODEL", "Pixel 7");
        H265Checker.setCheckUrl(StandIn.url() + "sdk/android/model-encode-type.html");
        SharedPreferences prefs = app.getSharedPreferences(CommonUtils.SDK_PARAMS, 0);

        SWRuntime.getInstance().init(app, null, 3, false, null);

        long end = System.currentTimeMillis() + 10_000;
        // The loop stops as soon as both keys exist or the deadline passes; on timeout, the -1
        // defaults make the assertions fail.
        while ((!prefs.contains("keyEncodeType") || !prefs.contains("autoEncodeType")) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        // The service lists the model as H.265; this machine has no HEVC decoder, so the local check says H.264.
        assertEquals(10, prefs.getInt("keyEncodeType", -1));
        assertEquals(2, prefs.getInt("autoEncodeType", -1));
    }
}

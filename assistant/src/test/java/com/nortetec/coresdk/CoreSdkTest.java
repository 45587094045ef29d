/*
 * Exercises CoreSdk from preload to stop. preLoad takes its host from a system property and
 * reports the library load through PreLoadListener. init is then called again and again with a
 * growing params map, each missing field giving its own code: 20102 without uuid, 20107 without
 * fps, and 0 once everything is present. Because the library didn't load, play fails with 10005,
 * and after stop, init is refused with -4. The callback events are checked at the end, in order.
 */
package com.nortetec.coresdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.StandIn;
import com.nortetec.commonplaysdk.PreLoadListener;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import elvetia.gamebox.MciSdkView;

public class CoreSdkTest extends AppTest {

    @Test
    public void preloadsThePlayerLibraryAndConfiguresStartsAndStopsASession() throws Exception {
        // The host property is set before preLoad so that preLoad already uses it.
        System.setProperty("PLAYER_SDK_HOST", StandIn.url());
        BlockingQueue<String> loads = new ArrayBlockingQueue<>(4);
        HashMap<String, Object> options = new HashMap<>();
        options.put("preLoadListener", (PreLoadListener) (code, msg) -> loads.add(code + " " + msg));
        options.put("cloudLoadSo", true);
        CoreSdk.preLoad(app, options);
        // The player library is checked, downloaded and verified; its file names are hidden in the
        // code, so it stops before System.load, and a session can't start.
        String load = loads.poll(20, TimeUnit.SECONDS);
        assertTrue(load, load.startsWith("10005 errCode：-9, type: 1"));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CoreSdk sdk = new CoreSdk(activity);
        List<String> events = new ArrayList<>();
        HashMap<String, Object> params = new HashMap<>();
        params.put("sdkCallback", new CoreSdkCallback() {
            @Override public void onInit(int code, String msg) { events.add("init " + code + " " + msg); }
            @Override public void onDisconnected(int code) { events.add("disconnected " + code); }
        });
        params.put("deviceInfo", "{\"padCode\":\"pad1\",\"resultCode\":0,\"resultInfo\":{}}");
        params.put("sdkView", new MciSdkView(activity));
        // With sdkCallback, deviceInfo and sdkView but no uuid, init returns 20102 and reports it
        // through onInit.
        assertEquals(20102, sdk.init(params));
        params.put("uuid", "uuid");
        params.put("width", 720);
        params.put("height", 1280);
        params.put("bitrate", 4096);
        // With the size and bitrate given but no fps, init returns 20107; the final event list
        // shows this code isn't reported through onInit.
        assertEquals(20107, sdk.init(params));
        params.put("fps", 30);
        assertEquals(0, sdk.init(params));
        // play returns 10005 and also reports it through onDisconnected.
        assertEquals(10005, sdk.play());

        sdk.stop();
        // Once stopped, init returns -4 even with complete params, and reports "sdk stopped."
        // through onInit.
        assertEquals(-4, sdk.init(params));
        // The list pins the order: the uuid error, a successful init, the disconnect from play,
        // then the refusal after stop.
        assertEquals(List.of("init 20102 uuid param value is empty or length greater than 64.",
                "init 0 init success.", "disconnected 10005", "init -4 sdk stopped."), events);
    }
}

package com.nortetec.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.lanberix.assistant.testsupport.AppTest;
import com.nortetec.base.EventReporter;
import com.nortetec.base.PlayerBase;
import com.nortetec.base.SWDataSourceListener;
import com.nortetec.base.upload.ScreenshotUtil;
import com.nortetec.base.util.CommonUtils;
import com.nortetec.coresdk.CoreSdk;
import com.nortetec.coresdk.CoreSdkCallback;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import elvetia.gamebox.MciSdkView;
import elvetia.gamebox.StreamTask;

/**
 * The player engine behind CoreSdk. Its native methods are the device's player library, which is
 * not here: the first test follows a session to the first of them. The others run with
 * Robolectric's instrumentation of com.nortetec.play, under which those native methods return
 * their type's default (0, null) instead of calling the library.
 */
public class PlayerEngineTest extends AppTest {
    private static final String DEVICE = "{\"padCode\":\"pad1\",\"resultCode\":0,\"resultInfo\":{\"code\":0,"
            + "\"data\":{\"streamModeList\":[\"4\"],\"connData\":{\"controlList\":[{\"controlCode\":\"c1\","
            + "\"controlInfoList\":[{\"controlIp\":\"control.example\",\"controlPort\":9100}]}]}}}}";

    private CoreSdk session(BlockingQueue<String> events, boolean softDecode) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CoreSdk sdk = new CoreSdk(activity);
        HashMap<String, Object> params = new HashMap<>();
        params.put("sdkCallback", new CoreSdkCallback() {
            @Override public void onDisconnected(int code) { events.add("disconnected " + code); }
        });
        params.put("deviceInfo", DEVICE);
        params.put("sdkView", new MciSdkView(activity));
        params.put("uuid", "uuid");
        params.put("width", 720);
        params.put("height", 1280);
        params.put("bitrate", 4096);
        params.put("fps", 30);
        params.put("useSWDecode", softDecode);
        params.put("noVideoDataTimeout", 300);
        assertEquals(0, sdk.init(params));
        return sdk;
    }

    @Test
    public void aSessionsEngineStopsAtTheDevicesPlayerLibrary() {
        CoreSdk sdk = session(new LinkedBlockingQueue<>(), false);
        // Without the device's library play() answers 10005; the engine it would start begins
        // with the data source, whose first call is the library's nativeSetup.
        assertEquals(10005, sdk.play());
        UnsatisfiedLinkError e = assertThrows(UnsatisfiedLinkError.class, sdk::startEngine);
        assertTrue(e.getMessage(), e.getMessage().contains("SWDataSource.nativeSetup"));
        e = assertThrows(UnsatisfiedLinkError.class,
                () -> com.nortetec.play.PlayerBase.create(app, com.nortetec.play.PlayerBase.DECODE_TYPE_HARD));
        assertTrue(e.getMessage(), e.getMessage().contains("SWRuntime.nativeGenId"));
        e = assertThrows(UnsatisfiedLinkError.class,
                () -> com.nortetec.play.PlayerBase.create(app, com.nortetec.play.PlayerBase.DECODE_TYPE_SOFT));
        assertTrue(e.getMessage(), e.getMessage().contains("SWPlayerSoftImpl.nativeSetup"));
        assertEquals(-1, sdk.sendKeyEvent(1, 158));
    }

    @Test
    @Config(instrumentedPackages = "com.nortetec.play")
    public void aHardDecodedSessionWithoutVideoEndsWith10006() throws InterruptedException {
        BlockingQueue<String> events = new LinkedBlockingQueue<>();
        CoreSdk sdk = session(events, false);
        assertEquals(0, sdk.startEngine());
        // The device's control server (from its instance JSON) is what the data source logs in to.
        assertEquals("control.example", sdk.getPlayInfo().getControlIp());
        // Keys go through the session's data source now (its native send answers 0 here).
        assertEquals(0, sdk.sendKeyEvent(1, 158));
        // No frame comes within noVideoDataTimeout: the hard player's watchdog disconnects with
        // 10006, CoreSdk tells its callback and stops the session (the player's stop waits up to
        // 3 s for its decode thread, on which it runs here).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals("disconnected 10006", events.poll(10, TimeUnit.SECONDS));
        for (int i = 0; i < 50 && sdk.getDataSource() != null; i++) {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            Thread.sleep(20);
        }
        assertEquals(-1, sdk.sendKeyEvent(1, 158));
    }

    @Test
    @Config(instrumentedPackages = "com.nortetec.play")
    public void theDevicesEventsReachTheListener() throws InterruptedException {
        BlockingQueue<String> heard = new LinkedBlockingQueue<>();
        SWDataSource source = new SWDataSource(0, new SWDataSourceListener() {
            @Override public void onPlayError(PlayerBase mp, int code, String err) { heard.add("error " + code); }
            @Override public void onReconnecting(int times, int cost) { heard.add("reconnecting " + times); }
            @Override public void onConnected() { heard.add("connected"); }
            @Override public void onDisconnected(boolean isWebRtc, int code, String msg) {
                heard.add("disconnected " + code + " " + msg);
            }
            @Override public void onScreenRotation(int rotation) { heard.add("rotation " + rotation); }
        });
        StreamTask task = new StreamTask(0);
        EventReporter reporter = new EventReporter();
        source.setVideoDecoder(task);
        source.setSessionListener(reporter);

        SWDataSource.postEventFromNative(source, 200, 0, 0, null, null);
        assertEquals("connected", heard.poll(5, TimeUnit.SECONDS));
        assertTrue(task.isConnected());
        SWDataSource.postEventFromNative(source, 202, 3, 0, null, null);
        assertEquals("rotation 1", heard.poll(5, TimeUnit.SECONDS));
        // An unsupported video format asks for H.264 instead of ending the session.
        SWDataSource.postEventFromNative(source, 201, 65520, 0, null, null);
        SWDataSource.postEventFromNative(source, 199, 1, 0, null, null);
        assertEquals("reconnecting 1", heard.poll(5, TimeUnit.SECONDS));
        // A disconnect while reconnecting is not reported.
        SWDataSource.postEventFromNative(source, 201, 4000, 0, "lost", null);
        assertEquals(null, heard.poll(1, TimeUnit.SECONDS));
        assertEquals(List.of("requestH264"), reporter.getEvents());
        source.flushBuffers();
    }

    @Test
    @Config(instrumentedPackages = "com.nortetec.play")
    public void aStreamTooTallForTheDecoderIsScaledDownKeepingItsShape() throws Exception {
        SWDataSource source = new SWDataSource(0, null);
        CommonUtils.h264MaxWidth = 1920;
        CommonUtils.h264MaxHeight = 1080;
        try {
            source.setVideoLevel2(2, 0, 1900, 1200, 60, 4096, 30);
            JSONObject stats = new JSONObject(ScreenshotUtil.getStats());
            assertEquals(1710, stats.getInt("videoWidth"));
            assertEquals(1080, stats.getInt("videoHeight"));
        } finally {
            CommonUtils.h264MaxWidth = 0;
            CommonUtils.h264MaxHeight = 0;
            source.flushBuffers();
        }
    }
}

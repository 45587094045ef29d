/*
 * Exercises the WebRTC player under Robolectric: TouchMapper scaling a MotionEvent from the view
 * size to the device size in ScreenMetrics before passing it to a TouchListener, the data source
 * and client failing with link errors where the native library is needed, and the cap on ICE
 * reconnects. The library test sets a static flag on WebrtcDataSource and resets it in a finally
 * block.
 */
package com.nortetec.play.touch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.baidu.armvm.mciwebrtc.IceCandidate;

import com.lanberix.assistant.testsupport.AppTest;
import com.nortetec.play.webrtc.WebRtcClient;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import elvetia.gamebox.ScreenMetrics;
import elvetia.gamebox.TouchListener;

/** The WebRTC variant of the player: its touch mapping, and where it stops (the device's WebRTC library). */
public class WebrtcPlayerTest extends AppTest {

    @Test
    public void touchesAreMappedToTheDevicesScreen() {
        // Each listener call is recorded as the action and the first pointer's x,y, so one list
        // comparison at the end checks both the order and the mapped values.
        List<String> sent = new ArrayList<>();
        TouchListener listener = new TouchListener() {
            @Override public void onEventAction(int action, int count, int[] x, int[] y, float[] pressure) {
                sent.add(action + " " + x[0] + "," + y[0]);
            }
            @Override public void dispatchTouchEvent(MotionEvent event, boolean isOnUI) { }
            @Override public void onFirstFrameRendered() { }
            @Override public void onVideoResolutionChanged(int w, int h, int rotation) { }
        };
        ScreenMetrics metrics = ScreenMetrics.getInstance();
        // With a zero device size, handleMotionEvent returns false and sends nothing, so the final
        // list has no entry for this first call.
        metrics.setMaxSize(0, 0);
        metrics.setViewSize(1080, 1920);
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 270, 192, 0);
        // No device size yet: nothing is sent.
        assertEquals(false, TouchMapper.handleMotionEvent(down, false, listener));
        // Touch (270,192) in a 1080x1920 view is 0.25 and 0.1 of the view. Off the UI path it maps
        // to x = 720 × 0.9 = 648 and y = 1280 × 0.25 = 320.
        metrics.setMaxSize(720, 1280);
        // A portrait device seen in landscape: the axes are turned.
        assertTrue(TouchMapper.handleMotionEvent(down, false, listener));
        // On the UI path the same fractions scale straight onto the device: 0.25 × 720 = 180 and
        // 0.1 × 1280 = 128.
        assertTrue(TouchMapper.handleMotionEvent(down, true, listener));
        MotionEvent up = MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 270, 192, 0);
        assertTrue(TouchMapper.handleMotionEvent(up, true, listener));
        // The up event arrives as action 1 with both coordinates at -1.
        assertEquals(Arrays.asList("0 648,320", "0 180,128", "1 -1,-1"), sent);
    }

    @Test
    public void theWebRtcSessionStopsAtTheDevicesLibrary() {
        List<String> results = new ArrayList<>();
        WebrtcDataSource.setLoadLibraryOnly(true);
        try {
            WebrtcDataSource.initWithRequest(app, null, null, null, true, 1, null,
                    (code, msg) -> results.add(code + " " + msg));
            // Exactly one callback is expected, carrying code 10005 and the library's error text.
            assertEquals(Arrays.asList("10005 errCode：-12, info: can't find so"), results);
            UnsatisfiedLinkError e = assertThrows(UnsatisfiedLinkError.class, () -> WebRtcClient.initialize(app));
            assertTrue(e.getMessage(), e.getMessage().contains("jingle_peerconnection_mci_so"));
            e = assertThrows(UnsatisfiedLinkError.class, () -> new WebrtcDataSource(null, 0, null));
            assertTrue(e.getMessage(), e.getMessage().contains("SWDataSource.nativeSetup"));
        } finally {
            WebrtcDataSource.setLoadLibraryOnly(false);
        }
    }

    /**
     * Instrumenting the package lets the constructor run, whereas the previous test sees its
     * native setup throw.
     */
    @Test
    @Config(instrumentedPackages = "com.nortetec.play")
    public void aFailingIceLinkIsReconnectedThreeTimesAtMost() {
        WebrtcDataSource source = new WebrtcDataSource(null, 0, null);
        // each new attempt gathers local candidates again
        for (int i = 0; i < 5; i++) {
            source.onIceCandidate(new IceCandidate("0", 0, "candidate:" + i));
            source.sendMessage("iceConnectState", "iceConnectFailed");
        }
        long reconnects = ShadowLog.getLogsForTag("SWLog").stream()
                .filter(log -> log.msg.contains("TYPE_ICE_CONNECT_FAILED")).count();
        // Five failures are reported, but only three reconnects are logged under SWLog.
        assertEquals(3, reconnects);
        source.flushBuffers();
    }
}

/*
 * Drives the player's WebSocket signalling client against the signalling server that StandIn
 * names. A bought phone's channel connects, takes a local SDP offer and gives back an answer
 * through the SignalingEvents callbacks. A phone name that was not bought has its channel closed.
 * The callbacks may run off the test thread, so Events turns each one into a latch or an atomic
 * reference that the test awaits for up to ten seconds.
 */
package com.zalrezo.ddy.media.media.rtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanberix.assistant.testsupport.AppTest;
import com.lanberix.assistant.testsupport.StandIn;
import com.lanberix.assistant.testsupport.Bought;
import com.lanberix.assistant.testsupport.NewUser;

import org.junit.Test;
import org.webrtc.SessionDescription;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The player's signalling (RtcVideoPlayer.startSession builds this client; the peer connection it
 * builds beside it needs WebRTC's native library, which only a device has).
 */
public class WebSocketRTCClientTest extends AppTest {

    /**
     * A minimal offer with one receive-only video section and setup:actpass, so the answer can be
     * checked for the mirrored direction (sendonly) and a fixed DTLS role (passive).
     */
    private static final String OFFER = "v=0\r\no=- 1 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n"
            + "m=video 9 UDP/TLS/RTP/SAVPF 96\r\na=mid:0\r\na=setup:actpass\r\na=recvonly\r\n";

    /**
     * Each latch counts down once, so an await returns on the first such event. Errors are
     * ignored, so a failure shows only as a timed-out await.
     */
    private static final class Events implements AppRTCClient.SignalingEvents {
        final CountDownLatch connected = new CountDownLatch(1);
        final CountDownLatch closed = new CountDownLatch(1);
        final AtomicReference<SessionDescription> answer = new AtomicReference<>();
        final CountDownLatch answered = new CountDownLatch(1);

        @Override
        public void onChannelConnected() {
            connected.countDown();
        }

        @Override
        public void onChannelClose() {
            closed.countDown();
        }

        @Override
        public void onChannelError(String description) {
        }

        @Override
        public void onRemoteDescription(SessionDescription sdp) {
            // The answer is stored before the latch is released, so a thread that wakes from
            // answered.await sees it.
            answer.set(sdp);
            answered.countDown();
        }
    }

    @Test
    public void sendsThePhonesOfferAndTakesTheAnswerAndAnUnknownPhoneIsClosed() throws InterruptedException {
        NewUser.login("rtcphone01");
        // The client's room name is "VM" plus the bought instance id, the same form as the
        // unbought "VM12345" below.
        String phone = "VM" + Bought.phones(21, 1).get(0).getInstanceId();
        Events events = new Events();
        WebSocketRTCClient client = new WebSocketRTCClient(StandIn.signallingUrl(), events, phone, "quality=1");
        client.connect();
        // The offer is sent only once the channel is connected; await returns false on timeout,
        // which fails assertTrue.
        assertTrue(events.connected.await(10, TimeUnit.SECONDS));
        client.sendLocalDescription(new SessionDescription(SessionDescription.Type.OFFER, OFFER));
        assertTrue(events.answered.await(10, TimeUnit.SECONDS));
        assertEquals(SessionDescription.Type.ANSWER, events.answer.get().type);
        assertTrue(events.answer.get().description.contains("a=sendonly\r\n"));
        assertTrue(events.answer.get().description.contains("a=setup:passive\r\n"));
        client.disconnect();

        Events unknown = new Events();
        // The test never disconnects this client, so the awaited onChannelClose has to come from
        // the other end.
        new WebSocketRTCClient(StandIn.signallingUrl(), unknown, "VM12345", "").connect();
        assertTrue(unknown.closed.await(10, TimeUnit.SECONDS));
    }
}

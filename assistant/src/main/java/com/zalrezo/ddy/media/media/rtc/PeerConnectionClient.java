/*
 * Runs a receive-only WebRTC session. The constructor queues creation of a factory whose video
 * decoder factory is given the caller's Surface and VideoSink. startNegotiation then builds a
 * connection with receive-only audio and video plus an ordered data channel, creates an offer,
 * sets it locally and hands it to the owner through PeerConnectionEvents. setRemoteDescription
 * applies the remote answer. Most steps run on one static single-thread executor, so connection
 * fields are read and written in submission order. A Timer can poll stats, turning cumulative
 * counters into per-second rates that are reported through the same events.
 */
package com.zalrezo.ddy.media.media.rtc;

import android.content.Context;
import android.util.Log;
import android.view.Surface;

import com.zalrezo.ddy.base.bean.BaseBean;
import com.zalrezo.ddy.media.media.rtc.util.Logger2;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.webrtc.CandidatePairChangeEvent;
import org.webrtc.DataChannel;
import org.webrtc.DefaultVideoEncoderFactory;
import org.webrtc.IceCandidate;
import org.webrtc.Logging;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.MediaStreamTrack;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RTCStats;
import org.webrtc.RTCStatsCollectorCallback;
import org.webrtc.RTCStatsReport;
import org.webrtc.RtpReceiver;
import org.webrtc.RtpTransceiver;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.audio.JavaAudioDeviceModule;

public class PeerConnectionClient {
    private static final String logTag = "PeerConnectionClient";
    /**
     * Static, so every client shares this one worker thread. Tasks run in submission order, so the
     * initialize queued by the constructor runs before any later createOffer, setRemoteDescription
     * or close from the same client.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private final PCObserver pcObserver = new PCObserver();
    /**
     * One observer handles the results of createOffer, setLocalDescription and
     * setRemoteDescription; its callbacks tell these apart by checking connection state.
     */
    private final SDPObserver sdpObserver = new SDPObserver();
    /**
     * A java.util.Timer runs tasks on its own thread, so each tick only queues work on the
     * executor. It is cancelled by disposeResources or startStats(false).
     */
    private final Timer statsTimer = new Timer();
    /**
     * Cumulative counters from the previous stats report; each rate is the difference from these.
     * Starting at zero makes the first rate cover everything received so far.
     */
    private long lastFramesDecoded = 0;
    private long lastKeyFramesDecoded = 0;
    private int lastFramesReceived = 0;
    private BigInteger lastBytesReceived = BigInteger.valueOf(0);
    private BigInteger previousBytes = BigInteger.valueOf(0);
    private final Context context;
    private PeerConnectionFactory factory;
    private PeerConnection peerConnection;
    /**
     * Set by startStats and read by the stats callback to turn deltas into rates; while it is
     * zero, the callback uses one second.
     */
    private int statsIntervalMs = 0;
    private final PeerConnectionEvents events;
    /**
     * Latches after the first error is passed to events. Later errors are only logged, and remote
     * descriptions are no longer applied.
     */
    private boolean errorReported;
    /**
     * Holds the offer once it has been chosen for local use; a second create success while this is
     * non-null is treated as an error.
     */
    private SessionDescription localDescription;
    private boolean speakerEnabled = true;
    private JavaAudioDeviceModule adm;
    private Surface surface;
    private VideoSink videoSink;
    private DataChannel dataChannel;

    /**
     * Immutable snapshot built by RTCStatsCallback from one report. Rates are per second and
     * bytesReceivedPerSecond counts bytes. delayMs is inbound video jitter in milliseconds, rtt is
     * the nominated pair's round-trip time in milliseconds, and packetsLostPercent is a truncated
     * whole percent.
     */
    public static class PeerConnectionStats {
        public final long framesDecodedPerSecond;
        public final long keyFramesDecodedPerSecond;
        public final int framesReceivedPerSecond;
        public final long bytesReceivedPerSecond;
        public final String address;
        public final int delayMs;
        public final int packetsLost;
        public final long nackCount;
        public final int packetsLostPercent;
        public final int rtt;
        public PeerConnectionStats(long framesDecodedPerSecond, long keyFramesDecodedPerSecond,
                                   int framesReceivedPerSecond, long bytesReceivedPerSecond, String address, int delayMs,
                                   int packetsLost, long nackCount, int packetsLostPercent, int rtt) {
            this.framesDecodedPerSecond = framesDecodedPerSecond;
            this.keyFramesDecodedPerSecond = keyFramesDecodedPerSecond;
            this.framesReceivedPerSecond = framesReceivedPerSecond;
            this.bytesReceivedPerSecond = bytesReceivedPerSecond;
            this.address = address;
            this.delayMs = delayMs;
            this.packetsLost = packetsLost;
            this.nackCount = nackCount;
            this.packetsLostPercent = packetsLostPercent;
            this.rtt = rtt;
        }

        @Override
        public String toString() {
            // One labelled value per line, in the order rtt, byte rate, frames-received rate,
            // packets lost, loss percent, decode rate, key-frame rate, jitter and NACK count, with
            // no trailing newline.
            return "时延:" + rtt + "\n" +
                    "码率:" + bytesReceivedPerSecond + "\n" +
                    "帧率:" + framesReceivedPerSecond + "\n" +
                    "丢包数:" + packetsLost + "\n" +
                    "丢包率:" + packetsLostPercent + "\n" +
                    "帧解码:" + framesDecodedPerSecond +"\n" +
                    "关键帧:" + keyFramesDecodedPerSecond + "\n" +
                    "网络抖动:" + delayMs + "\n" +
                    "重传次数:" + nackCount;
        }
    }

    /**
     * Stores its arguments and only queues factory construction, so it returns before WebRTC is
     * initialized; surface, videoSink and speakerEnabled are read later, when that task runs.
     */
    public PeerConnectionClient(Context appContext, PeerConnectionEvents events, Surface surface, VideoSink videoSink, boolean speakerEnabled) {
        this.context = appContext;
        this.events = events;
        this.surface = surface;
        this.videoSink = videoSink;
        this.speakerEnabled = speakerEnabled;
        executor.execute(this::initialize);
    }

    private void initialize() {
        createPeerConnectionFactory2();
    }

    /**
     * The null check makes repeated calls do nothing. The library is initialized before the
     * factory is built, and adm is kept in a field so setSpeakerEnabled can change muting later.
     */
    private void createPeerConnectionFactory2() {
        if (factory != null) {
            Logger2.warn(logTag, "PeerConnectionFactory has already been constructed");
            return;
        }
        Logger2.info(logTag, "Initialize WebRTC");
        PeerConnectionFactory.InitializationOptions options =
                PeerConnectionFactory.InitializationOptions.builder(context)
                        .setEnableInternalTracer(false)
                        .createInitializationOptions();
        PeerConnectionFactory.initialize(options);
        DefaultVideoEncoderFactory videoEncoderFactory =
               new DefaultVideoEncoderFactory(null, false, true);
        FakeVideoDecoderFactory videoDecoderFactory = new FakeVideoDecoderFactory(surface, videoSink);
        PeerConnectionFactory.Options options2 = new PeerConnectionFactory.Options();
        adm = JavaAudioDeviceModule.builder(context)
                .createAudioDeviceModule();
        // Mute is the inverse of the flag: speakerEnabled true leaves the speaker unmuted.
        adm.setSpeakerMute(!speakerEnabled);
        factory =
                PeerConnectionFactory.builder()
                        .setOptions(options2)
                        .setAudioDeviceModule(adm)
                        .setVideoEncoderFactory(videoEncoderFactory)
                        .setVideoDecoderFactory(videoDecoderFactory)
                        .createPeerConnectionFactory();
        Logger2.info(logTag, "Peer connection factory created.");
    }


    /**
     * If the factory is absent it returns without a connection, and createOffer then does nothing.
     * The ICE server list is empty, so no STUN or TURN candidates are gathered; with TCP
     * candidates disabled, only UDP host candidates remain.
     */
    private void createPeerConnection() {
        if (factory == null) {
            Logger2.error(logTag, "Peerconnection factory is not created");
            return;
        }
        Logger2.info(logTag, "Create peer connection.");
        List<PeerConnection.IceServer> iceServers = new ArrayList<>();

        PeerConnection.RTCConfiguration rtcConfig =
                new PeerConnection.RTCConfiguration(iceServers);
        rtcConfig.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED;
        peerConnection = factory.createPeerConnection(rtcConfig, pcObserver);
        // Logging is static, so this affects all of WebRTC in the process, not only this
        // connection.
        Logging.enableLogToDebugOutput(Logging.Severity.LS_INFO);

        // Both transceivers are receive-only, so the offer asks the remote side for audio and
        // video and offers none of its own.
        peerConnection.addTransceiver(
                MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO, new RtpTransceiver.RtpTransceiverInit(
                        RtpTransceiver.RtpTransceiverDirection.RECV_ONLY));
        peerConnection.addTransceiver(MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO,
                new RtpTransceiver.RtpTransceiverInit(
                        RtpTransceiver.RtpTransceiverDirection.RECV_ONLY));

        // Created before the offer, so the data channel appears in the SDP; ordered delivery keeps
        // messages in send order.
        DataChannel.Init init = new DataChannel.Init();
        init.ordered = true;
        dataChannel = peerConnection.createDataChannel("control data",init);
        Logger2.info(logTag, "Peer connection created.");
    }

    /**
     * Queued behind initialize, so the factory exists by the time createOffer runs if construction
     * succeeded.
     */
    public void startNegotiation() {
        executor.execute(this::createOffer);
    }

    /**
     * Creates the connection on first use. The offer arrives in sdpObserver.onCreateSuccess. A
     * second call on the same connection makes another offer, which is reported as an error
     * because localDescription is already set.
     */
    private void createOffer() {
        if (peerConnection == null) {
            createPeerConnection();
        }
        if (peerConnection != null) {
            Logger2.info(logTag, "PC Create OFFER");
            peerConnection.createOffer(sdpObserver, new MediaConstraints());
        }
    }

    /**
     * Runs after all work already queued by this client or any other client on the shared
     * executor.
     */
    public void close() {
        executor.execute(this::disposeResources);
    }

    /** Mutes or unmutes the speaker of this session, once its audio module is built. */
    public void setSpeakerEnabled(boolean enabled) {
        // Going through the executor places this after the initialize task queued by the
        // constructor, so a call made right after construction still reaches the module.
        executor.execute(() -> {
            if (adm != null) {
                adm.setSpeakerMute(!enabled);
            }
        });
    }

    /**
     * The data channel is disposed before the connection that owns it, and the connection before
     * the factory that made it. Fields are set to null so later queued tasks such as getStats or
     * applyRemoteDescription see null and return.
     */
    private void disposeResources() {
        Logger2.info(logTag, "Closing peer connection.");
        statsTimer.cancel();
        if (dataChannel != null) {
            dataChannel.dispose();
            dataChannel = null;
        }
        if (peerConnection != null) {
            peerConnection.dispose();
            peerConnection = null;
        }
        Logger2.info(logTag, "Closing peer connection factory.");
        if (factory != null) {
            factory.dispose();
            factory = null;
        }
        Logger2.info(logTag, "Closing peer connection done.");
    }

    /**
     * Runs on the caller's thread, not the executor. It needs dataChannel to exist, which is after
     * the createOffer task has built the connection and before close. getBytes() uses the default
     * charset, UTF-8 on Android, and the buffer is flagged as text, not binary.
     */
    public void sendMessage(String mag){
        Logger2.info(logTag, "SendMessagebyDatachannel:" + mag);
        dataChannel.send(new DataChannel.Buffer(ByteBuffer.wrap(mag.getBytes()),false));
    }

    /**
     * Logs at once on the calling thread. The events callback is queued so that errorReported is
     * read and set only on the executor.
     */
    private void reportError(final String errorMessage) {
        Logger2.error(logTag, "Peerconnection error: " + errorMessage);
        executor.execute(() -> notifyError(errorMessage));
    }

    /**
     * Only the first error reaches events: a FAILED state followed by a duplicate offer yields one
     * onPeerConnectionError.
     */
    private void notifyError(final String errorMessage) {
        if (!errorReported) {
            events.onPeerConnectionError(errorMessage);
            errorReported = true;
        }
    }

    public void setRemoteDescription(final SessionDescription sdp) {
        executor.execute(() -> applyRemoteDescription(sdp));
    }

    /**
     * Ignored if no connection exists yet or an error was already reported. Success is logged by
     * handleSetSuccess, with no event.
     */
    private void applyRemoteDescription(final SessionDescription sdp) {
        if (peerConnection == null || errorReported) {
            return;
        }
        Logger2.info(logTag, "Set remote SDP." + sdp.description);
        peerConnection.setRemoteDescription(sdpObserver, sdp);
    }

    /**
     * The interval is stored before scheduling so the first report can use it. The first tick
     * fires immediately, then every intervalMs. A non-positive interval makes schedule throw,
     * which is caught and logged. A cancelled Timer cannot be restarted, so calling with true
     * after false, or after close, lands in the catch.
     */
    public void startStats(boolean enableStats,int intervalMs){
        Logger2.info(logTag, "start getStats task");
        this.statsIntervalMs = intervalMs;
        if (enableStats) {
            try {
                statsTimer.schedule(new TimerTask() {
                    private void runStatsTask() {
                        getStats();
                    }

                    @Override
                    public void run() {
                        executor.execute(this::runStatsTask);
                    }
                }, 0, intervalMs);
            } catch (Exception e) {
                Log.e(logTag, "Can not schedule statistics timer", e);
            }
        } else {
            statsTimer.cancel();
        }
    }

    /**
     * Stats arrive asynchronously in a new RTCStatsCallback; a tick queued after close finds no
     * connection and returns.
     */
    private void getStats() {
        if (peerConnection == null ) {
            return;
        }
        peerConnection.getStats(new RTCStatsCallback());
    }

    /**
     * Create and set failures are only logged; they neither reach events nor set errorReported.
     * Successful results are handled on the executor.
     */
    private class SDPObserver implements SdpObserver,BaseBean {
        @Override
        public void onCreateSuccess(final SessionDescription origSdp) {
            // Checked on the thread that delivers the callback, before queuing; a second offer
            // while one is stored is reported and not applied.
            if (localDescription != null) {
                reportError("Multiple SDP create.");
                return;
            }
            executor.execute(() -> applyLocalDescription(origSdp));
        }

        /**
         * Only offers are applied; any other type is dropped. localDescription is stored before
         * setLocalDescription so handleSetSuccess can pass it to events.
         */
        private void applyLocalDescription(SessionDescription sdp) {
            if (peerConnection == null) {
                return;
            }
            if (sdp.type == SessionDescription.Type.OFFER) {
                Logger2.info(logTag, "Set local SDP from " + sdp.description);
                localDescription = sdp;
                peerConnection.setLocalDescription(sdpObserver, sdp);
            }
        }

        @Override
        public void onSetSuccess() {
            executor.execute(this::handleSetSuccess);
        }

        /**
         * The remote description tells which set succeeded. If none is set yet, this success is
         * for the local offer, which goes to events for signalling. Otherwise it was the answer
         * from setRemoteDescription, which is only logged.
         */
        private void handleSetSuccess() {
            if (peerConnection != null && peerConnection.getRemoteDescription() == null) {
                Logger2.info(logTag, "Local SDP set succesfully");
                events.onLocalDescription(localDescription);
            } else {
                Logger2.info(logTag, "Remote SDP set succesfully" );
            }
        }


        @Override
        public void onCreateFailure(final String error) {
            Logger2.error(logTag, error);
        }

        @Override
        public void onSetFailure(final String error) {
            Logger2.error(logTag, error);
        }
    }

    /**
     * Every callback only logs except the connection-state change, which is moved onto the
     * executor and may call events. Local ICE candidates are logged and not forwarded.
     */
    private class PCObserver implements PeerConnection.Observer,BaseBean {
        @Override
        public void onIceCandidate(final IceCandidate candidate) {
            Logger2.info(logTag, candidate.toString());
        }

        @Override
        public void onIceCandidatesRemoved(IceCandidate[] candidates) {
            Logger2.info(logTag, Arrays.toString(candidates));
        }

        @Override
        public void onSignalingChange(PeerConnection.SignalingState newState) {
            Logger2.info(logTag, newState.toString());
        }


        @Override
        public void onIceConnectionChange(PeerConnection.IceConnectionState newState) {
            Logger2.info(logTag, newState.toString());
        }

        @Override
        public void onConnectionChange(final PeerConnection.PeerConnectionState newState) {
            executor.execute(() -> handleConnectionState(newState));
        }

        /**
         * CONNECTED and DISCONNECTED map to events, and FAILED becomes a reported error; every
         * other state is only logged.
         */
        private void handleConnectionState(PeerConnection.PeerConnectionState newState) {
            Logger2.info(logTag, "PeerConnectionState: " + newState);
            if (newState == PeerConnection.PeerConnectionState.CONNECTED) {
                events.onConnected();
            } else if (newState == PeerConnection.PeerConnectionState.DISCONNECTED) {
                events.onDisconnected();
            } else if (newState == PeerConnection.PeerConnectionState.FAILED) {
                reportError("DTLS connection failed.");
            }
        }

        @Override
        public void onIceGatheringChange(PeerConnection.IceGatheringState newState) {
            Logger2.info(logTag, newState.toString());
        }

        @Override
        public void onIceConnectionReceivingChange(boolean receiving) {
            Logger2.info(logTag, "IceConnectionReceiving changed to " + receiving);
        }

        @Override
        public void onSelectedCandidatePairChanged(
                CandidatePairChangeEvent event) {
            Logger2.info(logTag,
                    "Selected candidate pair changed because: " + event);
        }

        @Override
        public void onAddStream(final MediaStream stream) {
            Logger2.info(logTag, stream.toString());
        }

        @Override
        public void onRemoveStream(final MediaStream stream) {
            Logger2.info(logTag, stream.toString());
        }

        @Override
        public void onDataChannel(final DataChannel dc) {
            Logger2.info(logTag, "New Data channel " + dc.label());
        }

        @Override
        public void onRenegotiationNeeded() {
            Logger2.info(logTag, "");
        }

        @Override
        public void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
            Logger2.info(logTag, "receiver:" + receiver.toString() + "" +
                    "mediaStreams:" + Arrays.toString(mediaStreams));
        }
    }

    /**
     * Walks one report. Inbound video RTP entries supply frame, byte, jitter and loss counters.
     * Remote-candidate entries supply the peer address, and the nominated candidate pair supplies
     * round-trip time. Where several entries match, the one iterated last wins. The result is one
     * PeerConnectionStats.
     */
    private class RTCStatsCallback implements RTCStatsCollectorCallback {
        @Override
        public void onStatsDelivered(RTCStatsReport report) {
            // These defaults are kept if the report has no matching entry.
            String remoteIP = "";
            Double remoteRtt = 0d, currentRoundTripTime=0d;
            // Whole seconds, truncated and never less than 1: a 2500 ms interval gives 2. Each
            // rate below divides a counter delta by this value.
            final int intervalSeconds = Math.max(1, statsIntervalMs / 1000);
            int packetsLostPercent=0,packetsLost=0;
            long nackCount =0,
                    framesDecoded=0,framesDecodedPerSecond=0,keyFramesDecodedPerSecond=0;
            int framesReceived=0,framesReceivedPerSecond=0;
            BigInteger bytesReceived = BigInteger.valueOf(0);
            long bytesReceivedPerSecond = 0;
            double jitterBufferDelay = 0;
            BigInteger jitterBufferEmittedCount = BigInteger.valueOf(0);
            double jitter=0;

            for (Map.Entry<String, RTCStats> entry : report.getStatsMap().entrySet()) {
                RTCStats rtcStats = entry.getValue();
                String type = rtcStats.getType();
                // Only inbound-rtp entries whose kind is video are read; audio entries pass
                // through with no effect.
                if (type.equals("inbound-rtp")) {
                    Map<String, Object> members = rtcStats.getMembers();
                    try {
                        // Video FPS
                        if (((String) members.get("kind")).equals("video")) {
                            // Each cast must match the boxed type the WebRTC wrapper uses for that
                            // member. A mismatch or a missing member throws and is caught below,
                            // leaving the rest of this entry unread.
                            framesDecoded = (Long) members.get("framesDecoded");
                            long keyFramesDecoded = (Long) members.get("keyFramesDecoded");
                            framesReceived = (Integer) members.get("framesReceived");
                            bytesReceived = (BigInteger) members.get("bytesReceived");
                            jitterBufferDelay = (Double) members.get("jitterBufferDelay");
                            jitterBufferEmittedCount = (BigInteger) members.get("jitterBufferEmittedCount");
                            jitter = (Double) members.get("jitter");


                            // A rate is computed only when its counter grew; otherwise it stays
                            // zero. The stored value is still updated, so a counter that drops
                            // starts a new baseline. Example: 1200 frames decoded now, 1050 last
                            // time, over a 2 s interval gives (1200-1050)/2 = 75.
                            if (framesDecoded > lastFramesDecoded) {
                                framesDecodedPerSecond = (framesDecoded - lastFramesDecoded) / intervalSeconds;
                            }
                            lastFramesDecoded = framesDecoded;

                            if (keyFramesDecoded > lastKeyFramesDecoded) {
                                keyFramesDecodedPerSecond = (keyFramesDecoded - lastKeyFramesDecoded) / intervalSeconds;
                            }
                            lastKeyFramesDecoded = keyFramesDecoded;

                            if (framesReceived > lastFramesReceived) {
                                framesReceivedPerSecond = (framesReceived - lastFramesReceived) / intervalSeconds;
                            }
                            lastFramesReceived = framesReceived;

                            // BigInteger compare and subtract are exact: 500000 more bytes over 2
                            // s gives 250000 bytes per second.
                            if (bytesReceived.compareTo(lastBytesReceived) > 0) {
                                BigInteger delta = bytesReceived.subtract(lastBytesReceived);
                                bytesReceivedPerSecond = delta.longValue() / intervalSeconds;
                            }
                            lastBytesReceived = bytesReceived;
                            if (jitterBufferEmittedCount.longValue() > 0) {
                                double targetDelay =  jitterBufferDelay / jitterBufferEmittedCount.longValue();
                            }

                            // Loss percent is lost over lost plus received, in long arithmetic and
                            // truncated: 3 lost and 297 received gives 300 / 300 = 1.
                            packetsLost = (int) members.get("packetsLost");
                            nackCount = (long) members.get("nackCount");
                            long packetsReceived = (long) members.get("packetsReceived");
                            long packetsTotal = packetsLost + packetsReceived;
                            if (packetsTotal > 0) {
                                packetsLostPercent = (int) ((packetsLost * 100L) / packetsTotal);
                            }
                        }
                    } catch (ClassCastException | NullPointerException e) {
                        Logger2.logException(logTag, e);
                    }
                } else if (type.equals("remote-candidate")) {
                    // Takes a remote-candidate entry's address; with several entries, the last one
                    // iterated is kept.
                    Map<String, Object> member = rtcStats.getMembers();
                    try {
                        remoteIP = (String) member.get("address");
                    } catch (ClassCastException | NullPointerException e) {
                        Logger2.logException(logTag, e);
                    }
                  } else if (type.equals("candidate-pair")) {
                    // Only the nominated pair's currentRoundTripTime is used; it is in seconds and
                    // converted to milliseconds when reported.
                    Map<String, Object> members = rtcStats.getMembers();

                    try {
                        boolean nominated = false;
                        if (members.containsKey("nominated")) {
                            nominated = (boolean) members.get("nominated");
                        }
                        if (nominated && members.containsKey("currentRoundTripTime")) {
                            remoteRtt = (Double) members.get("currentRoundTripTime");
                        }
                    } catch (ClassCastException | NullPointerException e) {
                        Logger2.logException(logTag, e);
                    }
                }

            }

            // Jitter is in seconds and truncated to whole milliseconds: 0.0625 becomes 62. RTT is
            // converted the same way, so 0.125 becomes 125.
            int delayMs= (int) (jitter*1000);
            // Sent on whichever thread delivered the report, even when no entry matched and every
            // value is zero.
            events.onPeerConnectionStatsReady(new PeerConnectionStats(
                    framesDecodedPerSecond,keyFramesDecodedPerSecond,framesReceivedPerSecond,
                    bytesReceivedPerSecond,remoteIP,delayMs,packetsLost,nackCount,packetsLostPercent,
                    (int) (1000* remoteRtt)));
        }
    }



    /**
     * onLocalDescription, onConnected, onDisconnected and onPeerConnectionError run on the shared
     * executor, while stats arrive on the thread that delivered the report. errorReported is never
     * reset, so onPeerConnectionError fires at most once per client.
     */
    public interface PeerConnectionEvents {
        void onLocalDescription(final SessionDescription sdp);
        void onConnected();
        void onDisconnected();
        void onPeerConnectionError(final String description);
        void onPeerConnectionStatsReady(final PeerConnectionStats report);
    }
}

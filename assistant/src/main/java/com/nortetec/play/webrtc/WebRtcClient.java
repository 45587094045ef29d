/*
 * Answers a remote WebRTC offer, plays the received audio and video, and passes the answer SDP,
 * local ICE candidates, connection state and video stats out through a SignalingCallback as typed
 * messages. The static initialize must run first. Then start builds the EGL context, factory and
 * peer connection, setRenderer attaches the view with that EGL context, handleOffer drives the
 * offer/answer exchange, and addIceCandidate feeds remote candidates; stop or destroy tears it all
 * down. The stopped flag is shared by all of these: reportError sets it on the first failure,
 * after which the entry points and several callbacks return without acting. Exceptions in
 * callbacks go to MciHandlerException.sWebrtcException when it is set.
 */
package com.nortetec.play.webrtc;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.armvm.log.SWLog;
import com.baidu.armvm.mciwebrtc.AudioTrack;
import com.baidu.armvm.mciwebrtc.BuiltinAudioDecoderFactoryFactory;
import com.baidu.armvm.mciwebrtc.BuiltinAudioEncoderFactoryFactory;
import com.baidu.armvm.mciwebrtc.DataChannel;
import com.baidu.armvm.mciwebrtc.DefaultVideoDecoderFactory;
import com.baidu.armvm.mciwebrtc.DefaultVideoEncoderFactory;
import com.baidu.armvm.mciwebrtc.EglBase;
import com.baidu.armvm.mciwebrtc.IceCandidate;
import com.baidu.armvm.mciwebrtc.MciHandlerException;
import com.baidu.armvm.mciwebrtc.MediaConstraints;
import com.baidu.armvm.mciwebrtc.MediaStream;
import com.baidu.armvm.mciwebrtc.PeerConnection;
import com.baidu.armvm.mciwebrtc.PeerConnectionFactory;
import com.baidu.armvm.mciwebrtc.RTCStats;
import com.baidu.armvm.mciwebrtc.RendererCommon;
import com.baidu.armvm.mciwebrtc.RtpReceiver;
import com.baidu.armvm.mciwebrtc.SdpObserver;
import com.baidu.armvm.mciwebrtc.SessionDescription;
import com.baidu.armvm.mciwebrtc.SurfaceTextureHelper;
import com.baidu.armvm.mciwebrtc.VideoDecoder;
import com.baidu.armvm.mciwebrtc.VideoTrack;
import com.baidu.armvm.videorender.webrtc.drawer.RectDrawer;
import com.baidu.armvm.videorender.webrtc.drawer.RendererView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * webrtc 客户端，用于创建对等连接并通过回调发送信令消息。
 */
public class WebRtcClient {

    /**
     * Static, so every instance shares it: constructing another client replaces the callback, and
     * destroy on any instance clears it for all of them.
     */
    private static SignalingCallback listener;
    /**
     * Set by stop and reportError and cleared only by start. The public entry points and several
     * callbacks check it before touching the peer connection.
     */
    private boolean stopped;
    /**
     * These are the desired track states. They are kept so that onAddStream can apply them to
     * tracks that arrive after setMediaEnabled or setAudioEnabled was called.
     */
    private boolean audioEnabled = true;
    private boolean videoEnabled = true;
    private VideoTrack videoTrack;
    private AudioTrack audioTrack;
    /**
     * Taken from eglBase in start and handed to the codec factories, the texture helper and the
     * renderer. It is null before start and after destroy.
     */
    EglBase.Context eglContext;
    private EglBase eglBase;
    private RendererView renderer;
    private SurfaceTextureHelper surfaceTextureHelper;
    PeerConnectionFactory factory;
    PeerConnection peerConnection;

    public WebRtcClient(SignalingCallback callback) {
        listener = callback;
    }

    /**
     * 建立对等连接。
     */
    private void createPeerConnection() {
        // Also refuses when stopped, so a client that failed or was stopped does not build a new
        // connection here.
        if (factory == null || stopped) {
            SWLog.error("WebRtcClient", "PeerConnection factory is not created");
            return;
        }
        // No ICE servers are configured, so gathering yields only local host candidates, and TCP
        // candidates are disabled as well.
        List<PeerConnection.IceServer> iceServerList = new ArrayList<>();
        PeerConnection.RTCConfiguration rtcConfiguration = new PeerConnection.RTCConfiguration(iceServerList);
        rtcConfiguration.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED;
        rtcConfiguration.enableCpuOveruseDetection = true;
        rtcConfiguration.suspendBelowMinBitrate = true;
        rtcConfiguration.audioJitterBufferFastAccelerate = true;
        rtcConfiguration.audioJitterBufferMaxPackets = 20;
        rtcConfiguration.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN;
        peerConnection = factory.createPeerConnection(rtcConfiguration, new PeerConnection.Observer() {
            @Override
            public void onSignalingChange(PeerConnection.SignalingState signalingState) {
                SWLog.info("WebRtcClient", "onSignalingChange " + signalingState);
            }

            @Override
            public void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
                try {
                    SWLog.info("WebRtcClient", "onIceConnectionChange " + iceConnectionState + ", isStoped: " + isStopped());
                    if (!isStopped()) {
                        String state = null;
                        // FAILED and CLOSED both count as failure. reportError marks the client
                        // stopped, and the failure state is still sent because this branch already
                        // passed the stopped check. States other than these and CONNECTED leave
                        // state null and send nothing.
                        if (PeerConnection.IceConnectionState.FAILED == iceConnectionState || PeerConnection.IceConnectionState.CLOSED == iceConnectionState) {
                            reportError(null, "ICE connection failed.");
                            state = "iceConnectFailed";
                        } else if (PeerConnection.IceConnectionState.CONNECTED == iceConnectionState) {
                            state = "iceConnectConnected";
                        }
                        if (!TextUtils.isEmpty(state) && listener != null) {
                            listener.sendMessage("iceConnectState", state);
                        }
                    }
                } catch (Exception e) {
                    if (MciHandlerException.sWebrtcException != null) {
                        MciHandlerException.sWebrtcException.jniCallJavaException(e, "WebRtcClient.createPeerConnection.onIceConnectionChange");
                    }
                }
            }

            @Override
            public void onIceConnectionReceivingChange(boolean b) {
                SWLog.info("WebRtcClient", "onIceConnectionReceivingChange " + b);
            }

            @Override
            public void onIceGatheringChange(PeerConnection.IceGatheringState iceGatheringState) {
                SWLog.info("WebRtcClient", "onIceGatheringChange " + iceGatheringState);
            }

            @Override
            public void onIceCandidate(IceCandidate iceCandidate) {
                try {
                    SWLog.info("WebRtcClient", "onIceCandidate");
                    // Each local candidate goes out twice: as JSON under type answerCandidate, and
                    // as the raw object to onIceCandidate.
                    if (listener != null && iceCandidate != null) {
                        listener.sendMessage("answerCandidate", IceCandidateJson.toJson(iceCandidate));
                        listener.onIceCandidate(iceCandidate);
                    }
                } catch (Exception e) {
                    if (MciHandlerException.sWebrtcException != null) {
                        MciHandlerException.sWebrtcException.jniCallJavaException(e, "WebRtcClient.createPeerConnection.onIceCandidate");
                    }
                }
            }

            @Override
            public void onIceCandidatesRemoved(IceCandidate[] iceCandidates) {
                try {
                    SWLog.info("WebRtcClient", "onIceCandidatesRemoved");
                    peerConnection.removeIceCandidates(iceCandidates);
                } catch (Exception e) {
                    if (MciHandlerException.sWebrtcException != null) {
                        MciHandlerException.sWebrtcException.jniCallJavaException(e, "WebRtcClient.createPeerConnection.onIceCandidatesRemoved");
                    }
                }
            }

            @Override
            public void onAddStream(MediaStream mediaStream) {
                try {
                    SWLog.info("WebRtcClient", "onAddStream");
                    // Detaching the renderer from the previous track first keeps the view from
                    // being fed by two tracks when another stream is added.
                    if (videoTrack != null) {
                        videoTrack.removeSink(renderer);
                    }
                    if (mediaStream.videoTracks.size() > 0) {
                        SWLog.info("WebRtcClient", "videoTracks.size=" + mediaStream.videoTracks.size());
                        // Only the first video and the first audio track are used, and their
                        // enabled state follows the stored flags.
                        videoTrack = mediaStream.videoTracks.get(0);
                        videoTrack.addSink(renderer);
                        videoTrack.setEnabled(videoEnabled);
                    }
                    if (mediaStream.audioTracks.size() > 0) {
                        SWLog.info("WebRtcClient", "audioTracks.size=" + mediaStream.audioTracks.size());
                        audioTrack = mediaStream.audioTracks.get(0);
                        audioTrack.setEnabled(audioEnabled);
                    }
                } catch (Exception e) {
                    if (MciHandlerException.sWebrtcException != null) {
                        MciHandlerException.sWebrtcException.jniCallJavaException(e, "WebRtcClient.createPeerConnection.onAddStream");
                    }
                }
            }

            @Override
            public void onRemoveStream(MediaStream mediaStream) {
                try {
                    SWLog.info("WebRtcClient", "onRemoveStream");
                    // Assumes the stream has a video track. With none, get(0) throws and the
                    // exception goes to the handler below.
                    mediaStream.videoTracks.get(0).removeSink(renderer);
                } catch (Exception e) {
                    if (MciHandlerException.sWebrtcException != null) {
                        MciHandlerException.sWebrtcException.jniCallJavaException(e, "WebRtcClient.createPeerConnection.onRemoveStream");
                    }
                }
            }

            @Override
            public void onDataChannel(DataChannel dataChannel) {

            }

            @Override
            public void onRenegotiationNeeded() {
                SWLog.info("WebRtcClient", "onRenegotiationNeeded");
            }

            @Override
            public void onAddTrack(RtpReceiver rtpReceiver, MediaStream[] mediaStreams) {
                SWLog.info("WebRtcClient", "onAddTrack ");
            }

            @Override
            public void onConnectionChange(PeerConnection.PeerConnectionState connectionChange) {
                // Only FAILED is acted on; every other connection state is ignored here.
                if (connectionChange == PeerConnection.PeerConnectionState.FAILED) {
                    reportError(null, "DTLS connection failed.");
                }
            }
        });

    }

    /**
     * 获取PeerConnection状态
     */
    public void getStats() {
        if (peerConnection == null || stopped) {
            SWLog.warn("WebRtcClient", "call getStates() peerConnection is null");
            return;
        }
        // Stats arrive later on this callback, not during the call.
        peerConnection.getStats(rtcStatsReport -> {
            try {
                Map<String, RTCStats> map = rtcStatsReport.getStatsMap();
                Collection<RTCStats> states = map.values();
                Iterator<RTCStats> iterator = states.iterator();
                // Walks the report in map order looking for the video entry that counts received
                // packets.
                while (iterator.hasNext()) {
                    RTCStats r = iterator.next();
                    Map<String, Object> members = r.getMembers();
                    // 过滤视频的
                    if (members.containsKey("ssrc") && members.containsKey("packetsReceived")
                            && members.containsKey("codecId") && members.containsKey("kind")
                            && "video".equals(members.get("kind"))) {
                        // Only the first matching entry is sent, as its toString form under type
                        // RTCStats; the break skips any later video entries.
                        if (listener != null) {
                            listener.sendMessage("RTCStats", r.toString());
                        }
                        break;
                    }
                }
            } catch (Exception e) {
                if (MciHandlerException.sWebrtcException != null) {
                    MciHandlerException.sWebrtcException.jniCallJavaException(e, "WebRtcClient.getStates.onStatsDelivered");
                }
            }
        });
    }

    /*获取当前webrtcclient是否停止*/
    public boolean isStopped() {
        return stopped;
    }

    /*webrtcclient去初始化*/
    public void destroy() {
        // stop releases the native objects, and the rest releases the renderer and drops
        // references. Only the constructor sets the listener, so a client restarted after destroy
        // sends no messages.
        stop();
        if (renderer != null) {
            renderer.release();
            renderer = null;
        }
        audioTrack = null;
        videoTrack = null;
        eglContext = null;
        listener = null;
        SWLog.info("WebRtcClient", "onDestroy");
    }

    public void stop() {
        // Set before disposal, so any callback that checks isStopped during teardown returns
        // early.
        stopped = true;
        // Torn down in reverse of creation: the peer connection is disposed before the factory
        // that made it, and the EGL base last, because the helper and codec factories were given
        // its context.
        if (surfaceTextureHelper != null) {
            surfaceTextureHelper.dispose();
            surfaceTextureHelper = null;
        }
        if (peerConnection != null) {
            peerConnection.dispose();
            peerConnection = null;
        }
        if (factory != null) {
            factory.dispose();
            factory = null;
        }
        if (eglBase != null) {
            eglBase.release();
            eglBase = null;
        }
        SWLog.info("WebRtcClient", "stop");
    }

    /*
     * WebRTC 必须使用此方法进行全局初始化。
     * */
    public static void initialize(Context context) {
        // Static and independent of any client instance; it must have run before start creates the
        // factory.
        PeerConnectionFactory.InitializationOptions initializationOptions =
                PeerConnectionFactory.InitializationOptions.builder(context).createInitializationOptions();
        PeerConnectionFactory.initialize(initializationOptions);
    }

    /**
     * @param audioEnabled 开启音频
     * @param videoEnabled 开启视频
     */
    public void setMediaEnabled(boolean audioEnabled, boolean videoEnabled) {
        // Audio goes through setAudioEnabled. Video is stored and applied to the current track
        // here, and onAddStream applies it to later tracks.
        setAudioEnabled(audioEnabled);
        this.videoEnabled = videoEnabled;
        if (videoTrack != null) {
            videoTrack.setEnabled(videoEnabled);
        }
    }

    /**
     * 启用或禁用Audio
     */
    public void setAudioEnabled(boolean audioEnabled) {
        this.audioEnabled = audioEnabled;
        if (audioTrack != null) {
            audioTrack.setEnabled(audioEnabled);
        }
    }

    /**
     * 启动Webrtc连接
     *
     * @param context Android context.
     */
    public void start(Context context, VideoDecoder.ClientCallback callback) {
        // Clearing stopped lets a stopped client start again. The EGL base comes first because the
        // factory, the decoder factory and the texture helper all take its context.
        stopped = false;
        eglBase = EglBase.create();
        eglContext = eglBase.getEglBaseContext();

        factory = createPeerConnectionFactory(callback);
        surfaceTextureHelper = SurfaceTextureHelper.create("CaptureThread", eglContext);
        try {
            // Only exceptions thrown here are reported. If createPeerConnection returns early,
            // peerConnection stays null and later calls return without acting.
            createPeerConnection();
        } catch (Exception e) {
            reportError(e, "Failed to create peer connection");
        }
    }

    /**
     * 将候选Ice地址信息添加到PeerConnection
     *
     * @param iceCandidate ICE候选地址信息
     */
    public void addIceCandidate(IceCandidate iceCandidate) {
        // Candidates that arrive before start, after stop or after a failure are dropped, not
        // queued.
        if (peerConnection == null || iceCandidate == null || stopped) {
            return;
        }
        SWLog.info("WebRtcClient", "addIceCandidate");
        peerConnection.addIceCandidate(iceCandidate);
    }

    /**
     * 设置渲染器
     *
     * @param remoteRenderer 远端视频渲染视图
     */
    public void setRenderer(RendererView remoteRenderer) {
        try {
            // Uses the EGL context from start. If init throws IllegalStateException, the error is
            // only printed and the view is still configured and kept.
            remoteRenderer.init(this.eglContext, null, EglBase.CONFIG_PLAIN, new RectDrawer());
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        remoteRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
        remoteRenderer.setKeepScreenOn(true);
        // onAddStream adds this view as the sink of incoming video, so it must be set before the
        // remote stream arrives for frames to reach it.
        this.renderer = remoteRenderer;
    }

    /**
     * 创建并初始化 PeerConnectionFactory。
     */
    private PeerConnectionFactory createPeerConnectionFactory(VideoDecoder.ClientCallback callback) {
        DefaultVideoEncoderFactory videoEncoderFactory = new DefaultVideoEncoderFactory(eglContext, true, true);
        DefaultVideoDecoderFactory videoDecoderFactory = new DefaultVideoDecoderFactory(eglContext, callback);
        // 以下代码配置VideoEncoderFactory、VideoDecoderFactory、AudioEncoderFactory和AudioDecoderFactory
        PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();
        options.disableEncryption = true;
        options.disableNetworkMonitor = true;
        options.networkIgnoreMask = 1 << 0;
        PeerConnectionFactory.Builder builder = PeerConnectionFactory.builder()
                .setVideoEncoderFactory(videoEncoderFactory)
                .setOptions(options)
                .setAudioEncoderFactoryFactory(new BuiltinAudioEncoderFactoryFactory())
                .setAudioDecoderFactoryFactory(new BuiltinAudioDecoderFactoryFactory())
                .setVideoDecoderFactory(videoDecoderFactory);
        // 清空上面设置的Options
        builder.setOptions(null);
        return builder.createPeerConnectionFactory();
    }

    /**
     * Only the first error is forwarded. Once stopped is true, later errors and errors after stop
     * are dropped. e may be null, leaving the message as the only detail.
     */
    private void reportError(final Exception e, String message) {
        if (!stopped) {
            stopped = true;
            if (MciHandlerException.sWebrtcException != null) {
                MciHandlerException.sWebrtcException.jniCallJavaException(e, message);
            }
        }
    }

    /**
     * Runs as chained callbacks: set the offer as the remote description, create an answer,
     * rewrite its SDP, set it as the local description, and only then send it under type
     * answerSdp. Each stage re-checks peerConnection and stopped because the client may be stopped
     * while a step is pending.
     */
    public void handleOffer(String sessionDescription) {
        if (peerConnection == null || stopped) {
            SWLog.error("WebRtcClient", "peerConnection is null or isStopOrError:" + isStopped());
            return;
        }
        peerConnection.setRemoteDescription(new SdpObserver() {
            @Override
            public void onCreateSuccess(SessionDescription sdp) {
                SWLog.info("WebRtcClient", "createAnswer setRemoteDescription onCreateSuccess");
            }

            @Override
            public void onSetSuccess() {
                try {
                    if (peerConnection == null || isStopped()) {
                        SWLog.error("WebRtcClient", "peerConnection is null or isStopOrError:" + isStopped());
                        return;
                    }
                    SWLog.info("WebRtcClient", "createAnswer setRemoteDescription onSetSuccess");

                    MediaConstraints sdpMediaConstraints = new MediaConstraints();
                    // Both audio and video are requested for receiving in the answer.
                    sdpMediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
                    sdpMediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
                    peerConnection.createAnswer(new SdpObserver() {
                        @Override
                        public void onCreateSuccess(SessionDescription sdp) {
                            try {
                                // Appends two attribute lines after each H264 rtpmap line, so
                                // "a=rtpmap:100 H264/90000\r\n" is followed by an rtcp-fb rrtr
                                // line and a video-content-type line. The payload numbers 100 and
                                // 96 are fixed in the text, whatever number the rtpmap line
                                // carries. Only lines ending exactly in "/90000\r\n" are matched.
                                String answer = sdp.description.replace("H264/90000\r\n", "H264/90000\r\na=rtcp-fb:100 rrtr\r\na=video-content-type:0X01\r\n");
                                answer = answer.replace("H265/90000\r\n", "H265/90000\r\na=rtcp-fb:96 rrtr\r\na=video-content-type:0X01\r\n");
                                // The rewritten text is both set locally and sent, so the
                                // description applied here is the one the remote side receives.
                                final SessionDescription answerSdp = new SessionDescription(sdp.type, answer);
                                peerConnection.setLocalDescription(new SdpObserver() {
                                    @Override
                                    public void onCreateSuccess(SessionDescription sdp) {
                                        SWLog.info("WebRtcClient", "createAnswer setLocalDescription onCreateSuccess");
                                    }

                                    @Override
                                    public void onSetSuccess() {
                                        try {
                                            if (peerConnection == null || isStopped()) {
                                                SWLog.error("WebRtcClient", "peerConnection is null or isStopOrError:" + isStopped());
                                                return;
                                            }
                                            SWLog.info("WebRtcClient", "createAnswer setLocalDescription onSetSuccess");
                                            if (listener != null) {
                                                // The answer is sent only after it has been applied
                                                // as the local description.
                                                listener.sendMessage("answerSdp", answerSdp.description);
                                            }
                                        } catch (Exception e) {
                                            if (MciHandlerException.sWebrtcException != null) {
                                                MciHandlerException.sWebrtcException.jniCallJavaException(e, "WebRtcClient.peerConnection.setLocalDescription.onSetSuccess");
                                            }
                                        }
                                    }

                                    @Override
                                    public void onCreateFailure(String s) {
                                        SWLog.info("WebRtcClient", "createAnswer setLocalDescription onCreateFailure " + s);
                                    }

                                    @Override
                                    public void onSetFailure(String s) {
                                        SWLog.info("WebRtcClient", "createAnswer onSetFailure setLocalDescription onSetFailure " + s);
                                    }
                                }, answerSdp);
                            } catch (Exception e) {
                                if (MciHandlerException.sWebrtcException != null) {
                                    MciHandlerException.sWebrtcException.jniCallJavaException(e, "WebRtcClient.peerConnection.createAnswer.onCreateSuccess");
                                }
                            }
                        }

                        @Override
                        public void onSetSuccess() {
                            SWLog.info("WebRtcClient", "createAnswer onSetSuccess");
                        }

                        @Override
                        public void onCreateFailure(String s) {
                            SWLog.info("WebRtcClient", "createAnswer onCreateFailure " + s);
                            // A failure to create the answer stops the client through reportError.
                            // Failures in setting the remote or local description are only logged.
                            reportError(null, "createSDP error: " + s);
                        }

                        @Override
                        public void onSetFailure(String s) {
                            SWLog.info("WebRtcClient", "createAnswer onSetFailure " + s);
                            reportError(null, "setSDP error: " + s);
                        }
                    }, sdpMediaConstraints);
                } catch (Exception e) {
                    if (MciHandlerException.sWebrtcException != null) {
                        MciHandlerException.sWebrtcException.jniCallJavaException(e, "WebRtcClient.peerConnection.setRemoteDescription.onSetSuccess");
                    }
                }
            }

            @Override
            public void onCreateFailure(String s) {
                SWLog.info("WebRtcClient", "createAnswer setRemoteDescription onCreateFailure error: " + s);
            }

            @Override
            public void onSetFailure(String s) {
                SWLog.info("WebRtcClient", "createAnswer setRemoteDescription onSetFailure error: " + s);
            }
        }, new SessionDescription(SessionDescription.Type.OFFER, sessionDescription));
    }
}

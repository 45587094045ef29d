/*
 * Runs a video stream over WebRTC. Remote SDP offers and ICE candidates from signaling go into a
 * WebRtcClient that renders into the drawer; when no client exists yet, they are held and replayed
 * once one is created. Answers and local candidates are sent back. Stats callbacks are parsed into
 * a PerformanceBean and pushed to the listener. Touch input from a touch-capable drawer is
 * forwarded as touch events. The static init methods must succeed first: they either only load the
 * native library or run a network init with retries. The client is created in onStateChanged and
 * torn down by onStop, flushBuffers and onReconnecting.
 */
package com.nortetec.play.touch;

import android.app.Application;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.baidu.armvm.log.SWLog;
import com.baidu.armvm.mciwebrtc.IceCandidate;
import com.baidu.armvm.mciwebrtc.VideoDecoder;
import com.baidu.armvm.mciwebrtc.VideoDecoderWrapper;
import com.baidu.armvm.videorender.webrtc.drawer.VideoDrawer;
import com.nortetec.base.PlayInitListener;
import com.nortetec.base.SWDataSourceListener;
import com.nortetec.base.SWPlayInfo;
import com.nortetec.base.upload.DecoderCheckHelper;
import com.nortetec.base.upload.ErrorReporter;
import com.nortetec.base.upload.ScreenshotUtil;
import com.nortetec.base.upload.StringCodec;
import com.nortetec.base.so.HandlerNetworkRequest;
import com.nortetec.base.util.CommonUtils;
import com.nortetec.play.SWDataSource;
import com.nortetec.play.Util;
import com.nortetec.play.stats.PerformanceBean;
import com.nortetec.play.webrtc.SignalingCallback;
import com.nortetec.play.webrtc.WebRtcClient;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import elvetia.gamebox.ScreenMetrics;
import elvetia.gamebox.SessionTimer;
import elvetia.gamebox.StatsRecorder;
import elvetia.gamebox.TouchEnabledDrawer;
import elvetia.gamebox.TouchListener;

/**
 * Serves both as the signaling callback handed to each WebRtcClient it creates and as the touch
 * listener of a TouchEnabledDrawer; most other methods override hooks of SWDataSource.
 */
public class WebrtcDataSource extends SWDataSource implements SignalingCallback, TouchListener {

    private static final String TAG = "SWDataSourceWebrtc";

    protected VideoDrawer drawer;
    /**
     * Chooses the path in initWithRequest: when true, loading the native library alone counts as
     * success; otherwise a network init request is made.
     */
    private static Boolean loadSoOnly = false;
    private WebRtcClient webrtcClient = null;
    /**
     * Generation counter sent in arg1 of each 10001 message; the constructor sends 1 and every
     * onStop increments it before sending.
     */
    private int clientGeneration = 1;
    /**
     * Process-wide flag; once set, later initWithRequest calls report success at once without
     * loading or requesting anything.
     */
    private static boolean webrtcInitialized = false;
    /**
     * Latest remote candidate and offer that arrived while no client existed; each new arrival
     * overwrites the previous one, so only the last of each is replayed.
     */
    private String pendingCandidate = null;
    private String pendingSdp = null;
    /**
     * Visibility state, kept so a client created later starts with audio matching the current
     * visibility.
     */
    private boolean resumed = false;
    private int iceReconnectCount = 0;
    private boolean iceConnected = false;
    private PerformanceBean stats;
    /**
     * Starts at 10 so the first status received before any frame is logged at once (++ gives 11,
     * which is at least 3); after that it logs on every third status.
     */
    private int noVideoCount = 10;
    /**
     * Reset to 0 after each log and incremented to 1 before the check, so the performance line is
     * logged on every video status.
     */
    private int performanceLogCount = 1;
    /**
     * Set once the first frame renders and read by the stats handler; volatile so a write from one
     * thread is seen by others.
     */
    private volatile boolean firstFrameRendered;
    /**
     * -1 marks that no frame has been decoded since the client was created or prepared, so no
     * delay is recorded for the next frame.
     */
    private long lastFrameTime = 0;
    /**
     * Play info used for the TCP/P2P switch check and for candidate address rewriting; cleared by
     * flushBuffers.
     */
    private SWPlayInfo playInfo2;

    /**
     * Posts message 10001 with generation 1 right away.
     */
    public WebrtcDataSource(VideoDrawer drawer, int businessType, SWDataSourceListener listener) {
        super(businessType, listener);
        this.drawer = drawer;
        resumed = false;
        closing = false;
        Message msg = Message.obtain();
        msg.what = 10001;
        msg.arg1 = clientGeneration;
        sendHandlerMessage(true, msg);

        // Only a touch-capable drawer can deliver input; with any other drawer no touch events
        // reach this source.
        if (drawer instanceof TouchEnabledDrawer) {
            ((TouchEnabledDrawer) drawer).setITouch(this);
        }
    }

    /**
     * Takes the part of the text starting at the "{ssrc:" marker, parses it as JSON and stores
     * decode_ms as the decode time. Bad JSON is printed and ignored.
     */
    private void handleSsrcStats(String ssrcJsonStr) {
        if (!TextUtils.isEmpty(ssrcJsonStr)) {
            int dpos = ssrcJsonStr.indexOf("{ssrc:");
            // The marker must sit after index 0; a string that begins with it, or lacks it (index
            // -1), is skipped.
            if (dpos > 0) {
                String jsonStr = ssrcJsonStr.substring(dpos);
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    if (jsonObject.has("decode_ms")) {
                        int decodeMs = jsonObject.getInt("decode_ms");
                        if (stats != null) {
                            stats.setDecodeTime(decodeMs);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Takes effect only for initWithRequest calls made after it, and only while webrtcInitialized
     * is still false.
     */
    public static void setLoadLibraryOnly(boolean isLoadLibraryOnly) {
        loadSoOnly = isLoadLibraryOnly;
    }

    /**
     * Holds both the instance lock and the class lock, matching onStateChanged, so creation and
     * teardown of the client never interleave.
     */
    private synchronized void stopWebrtcClient() {
        synchronized (WebrtcDataSource.class) {
            if (webrtcClient != null) {
                SWLog.info(TAG, "stopWebrtcClient start");
                webrtcClient.destroy();
                webrtcClient = null;
                SWLog.info(TAG, "stopWebrtcClient end");
            }
            // Pending signaling belongs to the old session; clearing it keeps it from being
            // replayed into the next client.
            pendingCandidate = null;
            pendingSdp = null;
        }
    }

    /**
     * Creates a client only when a drawer exists and no client is live; a second call while one
     * exists does nothing. The new client gets its decode callbacks, the renderer and the current
     * audio state. Any offer or candidate held from before is then replayed.
     */
    @Override
    protected synchronized void onStateChanged(int event) {
        synchronized (WebrtcDataSource.class) {
            SWLog.debug(TAG, "onCreateWebrtcClient num: " + event);
            if (drawer != null && webrtcClient == null) {
                webrtcClient = new WebRtcClient(this);
                // Resetting here makes the first decoded frame of the new client set a baseline
                // instead of recording a delay.
                lastFrameTime = -1;
                webrtcClient.start(CommonUtils.sApplication, new VideoDecoder.ClientCallback() {
                    @Override
                    public void onDecodedFrame() {
                        long currentTime = System.currentTimeMillis();
                        int delay;
                        // Records the gap between decoded frames: previous at 1000 ms and current
                        // at 1033 ms records 33.
                        if (lastFrameTime > 0) {
                            delay = (int) (currentTime - lastFrameTime);
                            StatsRecorder.recordFrameDelay(sourceInfo, delay);
                        }
                        lastFrameTime = currentTime;
                    }

                    @Override
                    public void onDecodedNotify(int decodeError, String codecMime) {
                        // The codec MIME is stored as output format only for a decode that reports
                        // error 0.
                        if (decodeError == 0) {
                            SessionTimer sessionTimer = WebrtcDataSource.this.renderConfig;
                            if(null != sessionTimer) {
                                sessionTimer.setOutputFormat(codecMime);
                            }
                        }
                    }
                });
                if (drawer != null) {
                    webrtcClient.setRenderer(drawer);
                }
                // Audio follows the last visibility state, so a client created in the background
                // starts muted.
                webrtcClient.setAudioEnabled(resumed);
                // Cleared so avTransReq refuses until this client reports iceConnectConnected.
                iceConnected = false;
                // The offer is replayed before the candidate because WebRTC needs the remote
                // description set before candidates can be added.
                if (!TextUtils.isEmpty(pendingSdp)) {
                    logError(pendingSdp);
                }
                if (!TextUtils.isEmpty(pendingCandidate)) {
                    logWarning(pendingCandidate);
                }
            }
        }
    }

    /**
     * Holds the offer as pending first; only when the text is non-empty and a client exists is it
     * cleared and passed to handleOffer. Otherwise onStateChanged replays it later.
     */
    @Override
    protected synchronized void logError(String sdp) {
        pendingSdp = sdp;
        SWLog.debug(TAG, "onWebrtcSdp len: " + sdp.length() + ", sdp: " + sdp);
        if (!TextUtils.isEmpty(sdp) && webrtcClient != null) {
            pendingSdp = null;
            webrtcClient.handleOffer(sdp);
        }
    }

    /**
     * Returns -1 until ICE has connected; only then is the request passed to the base class.
     */
    @Override
    public int avTransReq(int playType) {
        SWLog.info(TAG, "aAVTransReq playtype: " + playType + ", isIceConnected: "+ iceConnected);
        if(iceConnected) {
            return super.avTransReq(playType);
        } else {
            return -1;
        }
    }

    /**
     * Requests stats from a live client and schedules message 10002 one second later; does nothing
     * when no client exists or the client is stopped.
     */
    @Override
    protected void onStart() {
        if (null != webrtcClient && !webrtcClient.isStopped()) {
            webrtcClient.getStats();
            Message msg = Message.obtain();
            msg.what = 10002;
            sendHandlerMessageDelayed(false, msg, 1000);
        }
    }

    /**
     * Tears down the current client and asks for a new one by posting 10001 with the next
     * generation, e.g. 2 after the constructor's 1.
     */
    @Override
    public void onStop() {
        stopWebrtcClient();
        SWLog.info(TAG, "onReCreateWebrtcClient start");
        Message msg = Message.obtain();
        msg.what = 10001;
        msg.arg1 = ++clientGeneration;
        sendHandlerMessage(true, msg);
        SWLog.info(TAG, "onReCreateWebrtcClient end");
    }

    /**
     * Full teardown: the client and pending signaling go, play info is cleared so candidates are
     * no longer rewritten, and the reconnect budget and closing flag are reset before the base
     * class flushes.
     */
    @Override
    protected synchronized void flushBuffers() {
        SWLog.info(TAG, "stop");
        stopWebrtcClient();
        playInfo2 = null;
        iceReconnectCount = 0;
        closing = false;
        super.flushBuffers();
    }

    /**
     * Setting the flag stops the periodic no-video log in handlerWebrtcStatus. The size reported
     * to the listener is the screen size from ScreenMetrics, not the video size.
     */
    @Override
    public void onFirstFrameRendered() {
        SWLog.info(TAG, "onFirstFrameRendered");
        firstFrameRendered = true;
        if(null != listener) {
            ScreenMetrics screenMetrics = ScreenMetrics.getInstance();
            listener.onRenderedFirstFrame(null, screenMetrics.getWidth(), screenMetrics.getHeight());
        }
        Util.setIsFirstVideoReceive(true);
        if(null != sessionListener) {
            sessionListener.reportEvent("firstVideoStream", "first frame");
        }
    }

    /**
     * Sends each local candidate from the client to signaling as its sdp, m-line index and mid.
     */
    @Override
    public void onIceCandidate(IceCandidate candidate) {
        SWLog.info(TAG, "sendWebrtcCandidate");
        sendWebrtcCandidate(candidate.sdp, candidate.sdpMLineIndex, candidate.sdpMid);
    }

    /**
     * Re-applies the stored visibility to the media and resets frame timing so the next frame
     * starts a fresh delay baseline.
     */
    @Override
    public void onPrepare() {
        if (null != webrtcClient) {
            webrtcClient.setMediaEnabled(resumed, true);
        }
        lastFrameTime = -1;
    }

    /**
     * Stores the application and runs initWithRequest as attempt 1 with a fresh request object.
     * WebRtcClient.initialize runs only on code 0 with a non-null application, before the caller's
     * callback gets the same code and message.
     */
    public static void init(Application application, int businessType, boolean isCentral_mainland, boolean isDb, String url, String appId, String secret, Boolean using64BitSoLib, PlayInitListener callback) {
        CommonUtils.sApplication = application;
        initWithRequest(application, url, appId, secret, using64BitSoLib, 1, null, new PlayInitListener() {
            @Override
            public void initCallBack(int code, String msg) {
                if (code == 0 && application != null) {
                    WebRtcClient.initialize(application);
                }
                if (callback != null) {
                    callback.initCallBack(code, msg);
                }
            }
        });
    }

    /**
     * Reports the result through the callback in every path. When already initialized it returns
     * code 0 at once. Otherwise it either loads the native library or sends a network init whose
     * callback may retry.
     */
    public static void initWithRequest(Application application, String url, String appId, String secret, Boolean using64BitSoLib, int initRequestNum, HandlerNetworkRequest handlerRequest, PlayInitListener callback) {
        if(webrtcInitialized) {
            if(null != callback) {
                callback.initCallBack(0,"webrtc Already initialized!");
            }
            return;
        }
        CommonUtils.sApplication = application;
        // A load failure reports error 10005 and returns without setting the flag, so a later call
        // tries again.
        if (loadSoOnly) {
            //加载so库成功就认为是初始化成功
            try {
                System.loadLibrary("jingle_peerconnection_mci_so");
            }catch (Throwable e) {
                e.printStackTrace();
                ScreenshotUtil.setLoadError(DecoderCheckHelper.getErrorInfo(8));
                ErrorReporter.report(10005, "errCode：-12, info: can't find so");
                if (null != callback) {
                    callback.initCallBack(10005, "errCode：-12, info: can't find so");
                }
                return;
            }
            webrtcInitialized = true;
            if(null != callback) {
                callback.initCallBack(0, "load webrtc so!");
            }
        }else {
            if (null == handlerRequest) {
                handlerRequest = new HandlerNetworkRequest();
            }
            // A final copy is needed because handlerRequest is reassigned above, and the anonymous
            // callback can capture only effectively final locals.
            HandlerNetworkRequest request = handlerRequest;
            handlerRequest.initLibrary(url, appId, secret, using64BitSoLib, false, 2, application, new PlayInitListener() {
                @Override
                public void initCallBack(int code, String msg) {
                    // Retry rule: code 10005 with a message containing "-11" starts another
                    // attempt with the same request object while initRequestNum is below 3.
                    // Starting from 1, retries happen at 1 and 2, so there are at most three
                    // attempts. A message mentioning 64-bit instead of 32-bit switches the next
                    // attempt to the 32-bit library.
                    SWLog.error(TAG, "initCallBack resultCode: " + code + ", msg: " + msg);
                    //-11 初始化失败时最多重试3次，msg中含有64-bit instead of 32-bit时改用32位so
                    if (code == 10005 && !TextUtils.isEmpty(msg) && msg.contains("-11") && initRequestNum < 3) {
                        boolean use64Bitso = using64BitSoLib;
                        if (msg.contains("64-bit instead of 32-bit")) {
                            use64Bitso = false;
                        }
                        SWLog.error(TAG, "using64Bitso : " + use64Bitso);
                        initWithRequest(application, url, appId, secret, Boolean.valueOf(use64Bitso), initRequestNum + 1, request, callback);
                        return;
                    }
                    // Only the final outcome reaches here. A failure is reported and leaves the
                    // flag unset; success sets it.
                    if (code != 0) {
                        ErrorReporter.report(10005, msg);
                    }else {
                        webrtcInitialized = true;
                    }
                    if (null != callback) {
                        callback.initCallBack(code, msg);
                    }
                    // Released only after the final outcome; the retry path returns earlier and
                    // keeps the request for the next attempt.
                    request.release();
                }
            });
        }
    }

    /**
     * Keeps the latest info; replaceRemoteIp and onDisconnected read it.
     */
    @Override
    public void onPlayInfoUpdated(SWPlayInfo info) {
        playInfo2 = info;
    }

    /**
     * Parses one stats JSON report. The decoder name sets the decode type and MIME. Video reports
     * update the PerformanceBean, the screenshot info and packet loss, then push the bean's text
     * to the listener. Audio reports read packetsReceived only.
     */
    private void handlerWebrtcStatus(String status) {
        if (stats == null) {
            stats = new PerformanceBean();
        }
        if (!TextUtils.isEmpty(status) && stats != null) {
            try {
                // While no frame has rendered, the raw status is logged every third call (see
                // noVideoCount).
                if (!firstFrameRendered && ++noVideoCount >= 3) {
                    SWLog.info(TAG, "handlerWebrtcStatus info no video: " + status);
                    noVideoCount = 0;
                }
                JSONObject statusJson = new JSONObject(status);
                // Runs only when renderConfig and its device info exist; without them the decode
                // type and MIME are left unchanged.
                if (statusJson.has("decoderImplementation")) {
                    String decodeType = statusJson.getString("decoderImplementation");
                    if (renderConfig != null && renderConfig.getDeviceInfo() != null) {
                        renderConfig.getDeviceInfo().setDecoderName(decodeType);
                        if (!TextUtils.isEmpty(decodeType)) {
                            String decodeTypeChanged = "H264HardDecode";
                            String decodeMimeType = "video/avc";
                            // A decoder name containing hevc or h265 in any case maps to H265 and
                            // video/hevc; any other non-empty name maps to H264 and video/avc.
                            if (decodeType.toLowerCase().contains("hevc") || decodeType.toLowerCase().contains("h265")) {
                                decodeTypeChanged = "H265HardDecode";
                                decodeMimeType = "video/hevc";
                            }
                            if (renderConfig != null) {
                                renderConfig.setSdkDecodeType(decodeTypeChanged);
                            }
                            if (sessionListener != null) {
                                sessionListener.setDecoderMime(decodeMimeType);
                            }
                        }
                    }
                }
                if (statusJson.has("mediaType")) {
                    String mediaType = statusJson.getString("mediaType");
                    if ("video".equals(mediaType)) {
                        if (statusJson.has("packetsReceived")) {
                            long packetReceive = statusJson.getLong("packetsReceived");
                            stats.updateReceivedPackets(packetReceive);
                        }
                        if (statusJson.has("packetsLost")) {
                            long packetsLost = statusJson.getLong("packetsLost");
                            stats.updateLostPackets(packetsLost);
                        }
                        if (statusJson.has("framesReceived")) {
                            long frameReceived = statusJson.getLong("framesReceived");
                            stats.setLastSentTime(frameReceived);
                            if (statusJson.has("framesDecoded")) {
                                long frameDecoded = statusJson.getLong("framesDecoded");
                                if (statusJson.has("framesDropped")) {
                                    long frameDropped = statusJson.getLong("framesDropped");
                                }
                            }
                        }
                        if (statusJson.has("frameWidth")) {
                            int videoFrameWidth = statusJson.getInt("frameWidth");
                            stats.setFrameCount(videoFrameWidth);
                        }
                        if (statusJson.has("frameHeight")) {
                            int videoFrameHeight = statusJson.getInt("frameHeight");
                            stats.setDecodedFrames(videoFrameHeight);
                        }
                        if (statusJson.has("framesDropped")) {
                            long framesDropped = statusJson.getLong("framesDropped");
                            stats.ignoreLongUpdate(framesDropped);
                        }
                        if (statusJson.has("bytesReceived")) {
                            long byteReceive = statusJson.getLong("bytesReceived");
                            stats.updateTimeDelta(byteReceive);
                        }

                        if (statusJson.has("lastPacketReceivedTimestamp")) {
                            long lastTime = (long) statusJson.getDouble("lastPacketReceivedTimestamp");
                            stats.updateDownRate(lastTime);
                        }

                        // A video report without framesPerSecond sets fps to 0, so the shown rate
                        // drops rather than keeping the old value.
                        if (statusJson.has("framesPerSecond")) {
                            int framesPerSecond = (int) statusJson.getDouble("framesPerSecond");
                            stats.setVideoFps(framesPerSecond);
                        } else {
                            stats.setVideoFps(0);
                        }

                        if (statusJson.has("decoderImplementation")) {
                            ScreenshotUtil.setDecoderInfo(statusJson.getString("decoderImplementation"));
                        }

                        if (listener != null && stats != null) {
                            // Averages the decode time that the wrapper's static counters gathered
                            // since the last report, then zeroes them: 90 ms over 3 decodes stores
                            // 30. The average is skipped when either counter is 0.
                            if (VideoDecoderWrapper.sDecodeNum > 0 && VideoDecoderWrapper.sDecodeTimeMs > 0 ) {
                                stats.setDecodeTime(VideoDecoderWrapper.sDecodeTimeMs / VideoDecoderWrapper.sDecodeNum);
                                VideoDecoderWrapper.sDecodeNum = 0;
                                VideoDecoderWrapper.sDecodeTimeMs = 0;
                            }

                            String stats1 = stats.toString();
                            // The logged rtt is half the stored delay time: a stored 80 prints 40.
                            if (++performanceLogCount >= 1) {
                                SWLog.info("performance",  "downRate"+":"+stats.getDownRate()+", "+"upRate"+":"+stats.getUpRate()+", "+"fps"+":"+stats.getVideoFps()+", "+"rtt"+":"+stats.getDelayTime()/2+","+" decodeTime"+":"+stats.getDecodeTime()+","+" packetLost"+":"+stats.getPacketsLost());
                                performanceLogCount = 0;
                            }
                            // The screenshot helper receives the bean text encoded by StringCodec;
                            // the listener gets the same text unencoded.
                            ScreenshotUtil.setPlayInfo(StringCodec.encode(stats1));
                            ScreenshotUtil.setFrameInfo(stats.getFrameCount());
                            ScreenshotUtil.setDecoderInfo(stats.getEncodeTime());
                            //统计丢包率
                            if(Util.isDoubleOrFloat(stats.getPacketsLost())) {
                                StatsRecorder.recordPacketLoss(sourceInfo, Float.valueOf(stats.getPacketsLost()).floatValue());
                            }
                            // Reached only for video reports and only when a listener is set; the
                            // decode average above is skipped without one.
                            listener.onPlayInfo(stats1);
                        }
                    } else if ("audio".equals(mediaType)) {
                        if (statusJson.has("packetsReceived")) {
                            long packetReceive = statusJson.getLong("packetsReceived");
                            stats.ignoreLong(packetReceive);
                        }
                    }
                }
            } catch (JSONException e) {
                // A bad JSON or number aborts the rest of the report; fields applied before the
                // failure stay in the bean.
                SWLog.exception("handlerWebrtcStatus", e);
                SWLog.error("handlerWebrtcStatus", status);
            }catch (NumberFormatException e) {
                SWLog.exception("handlerWebrtcStatus", e);
                SWLog.error("handlerWebrtcStatus", status);
            }
        }
    }

    /**
     * Rewrites the first "IPv4 port" pair in the candidate text to the remote UDP address from the
     * play info. The candidate is returned unchanged when it is empty, there is no play info, no
     * pair is found, or the first remote entry is incomplete or has no address or port.
     */
    private String replaceRemoteIp(String candidate) {
        if (!TextUtils.isEmpty(candidate) && playInfo2 != null) {
            // Matches a dotted IPv4 address with each octet 0 to 255, then whitespace, then the
            // port digits; only the first match is used.
            Matcher matcher = Pattern.compile("(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\s+\\d+")
                    .matcher(candidate);
            boolean found = matcher.find();
            String remoteIp = null;
            String ipAndPort;
            if (found) {
                ipAndPort = matcher.group();
            } else {
                ipAndPort = null;
            }
            if (!TextUtils.isEmpty(ipAndPort)) {
                SWPlayInfo info = playInfo2;
                if (info != null) {
                    SWPlayInfo.WebrtcRemoteList[] webrtcRemoteLists = info.getWebrtcRemoteLists();
                    int remotePort = 0;
                    if (webrtcRemoteLists != null && webrtcRemoteLists.length > 0) {
                        // Only the first remote entry is read, and its port must be above 0.
                        SWPlayInfo.WebrtcRemoteList list = webrtcRemoteLists[0];
                        if (list != null && list.isComplete && !TextUtils.isEmpty(list.remoteUdpIp)) {
                            int remoteUdpPort = list.remoteUdpPort;
                            if (remoteUdpPort > 0) {
                                remoteIp = list.remoteUdpIp;
                                remotePort = remoteUdpPort;
                            }
                        }
                    }
                    // 用下发的远端UDP地址替换候选中的地址和端口
                    if (!TextUtils.isEmpty(remoteIp) && remotePort > 0) {
                        // String.replace changes every occurrence of that address and port text,
                        // not just the first.
                        candidate = candidate.replace(ipAndPort, remoteIp + " " + remotePort);
                    }
                }
            }
        }
        return candidate;
    }

    /**
     * Reads the number between "rtt=" and the next comma: "a=1, rtt=45, b=2" gives "rtt=45", then
     * 45 after the 4-character prefix is dropped. A missing "rtt=" or comma, or a non-number,
     * throws and the message is ignored.
     */
    private void handleRtt(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            try {
                String rttPart = msg.substring(msg.indexOf("rtt="));
                int rtt = Integer.valueOf(rttPart.substring(0, rttPart.indexOf(",")).substring(4));
                if (stats != null) {
                    stats.setDelayTime(rtt);
                }
                SWLog.debug(TAG, "handlerCRWI rtt: " + rtt);
            } catch (Exception e) {
                // 格式不符时忽略
            }
        }
    }

    /**
     * Holds the candidate JSON as pending; when a client exists it clears the pending value,
     * builds an IceCandidate and adds it to the client. Otherwise onStateChanged replays it later.
     */
    @Override
    protected synchronized void logWarning(String candidateJson) {
        SWLog.debug(TAG, "onWebrtcCandidate candidate: " + candidateJson);
        pendingCandidate = candidateJson;
        if (!TextUtils.isEmpty(candidateJson) && webrtcClient != null) {
            String candidateSdp = null;
            pendingCandidate = null;
            try {
                JSONObject jsonObject = new JSONObject(candidateJson);
                // Absent fields default to index -1 and null for both the mid and the candidate
                // text.
                int sdpMLineIndex = -1;
                String sdpMid = jsonObject.has("sdpMid") ? jsonObject.getString("sdpMid") : null;
                if (jsonObject.has("sdpMLineIndex")) {
                    sdpMLineIndex = jsonObject.getInt("sdpMLineIndex");
                }
                if (jsonObject.has("candidate")) {
                    candidateSdp = jsonObject.getString("candidate");
                    // Addresses are rewritten only in connect mode 3.
                    if (connectMode == 3) {
                        candidateSdp = replaceRemoteIp(candidateSdp);
                    }
                }
                webrtcClient.addIceCandidate(new IceCandidate(sdpMid, sdpMLineIndex, candidateSdp));
            } catch (Exception e) {
                // A candidate that fails to parse or add is printed and dropped; pending was
                // already cleared, so it is not retried.
                e.printStackTrace();
            }
        }
    }

    /**
     * webrtc回调
     */
    @Override
    public void sendMessage(String type, String msg) {
        // Dispatches client callbacks by type; unknown types are ignored.
        switch (type) {
            case "answerSdp": {
                // In connect mode 4, each CR and LF in the answer becomes a two-character escape
                // before sending, so "v=0" followed by CRLF becomes "v=0\r\n" written with literal
                // backslashes.
                if (connectMode == 4) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < msg.length(); i++) {
                        char c = msg.charAt(i);
                        if (c == '\r') {
                            stringBuilder.append("\\r");
                        } else if (c == '\n') {
                            stringBuilder.append("\\n");
                        } else {
                            stringBuilder.append(c);
                        }
                    }
                    msg = stringBuilder.toString();
                }
                SWLog.debug(TAG, "onWebRtcCallBack type: " + type + ", msg:length: " + msg.length());
                sendWebrtcSdp(msg);
            } break;
            case "RTCStats": //webrtc 统计信息
                handlerWebrtcStatus(msg);
                break;
            case "CRWI":
                handleRtt(msg);
                break;
            case "VideoReceiveStream":
                handleSsrcStats(msg);
                break;
            case "iceConnectState":
                // A failed ICE link asks for reconnection at most three times, and never while
                // closing. A connected link and flushBuffers reset the count. Other states are
                // ignored.
                if ("iceConnectFailed".equals(msg) && iceReconnectCount < 3 && !closing) {
                    iceReconnectCount++;
                    SWLog.info(TAG, "TYPE_ICE_CONNECT_FAILED, iceReconnectNum: " + iceReconnectCount);
                    requestReconnect();
                } else if ("iceConnectConnected".equals(msg)) {
                    // Stores success and the time from play start to connection.
                    if (renderConfig != null) {
                        renderConfig.setWebrtcLinkConnectResult(0);
                        renderConfig.setWebrtcLinkConnectTime(System.currentTimeMillis() - renderConfig.getStartPlayTime());
                    }
                    iceConnected = true;
                    iceReconnectCount = 0;
                    // Starts stats polling now that the link is up.
                    onStart();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Passes this source as the listener, so mapped touch events come back through it.
     */
    @Override
    public void dispatchTouchEvent(MotionEvent event, boolean isOnUI) {
        TouchMapper.handleMotionEvent(event, isOnUI, this);
    }

    /**
     * The arrays must hold at least one pointer, since the log reads index 0. The idle timer is
     * reset before each event is sent.
     */
    @Override
    public void onEventAction(int eventAction, int pointersCount, int[] x, int[] y, float[] pressure) {
        SWLog.debugWithFlag(16, "webrtc eventAction: " + eventAction + ", x: " + x[0] + ", y: " + y[0]);
        resetTime(true);
        sendTouchEvent(eventAction, pointersCount, x, y, pressure);
    }

    /**
     * Stores the size as text such as "1280 x 720" for screenshots and passes it to the listener.
     */
    @Override
    public void onVideoResolutionChanged(int videoWidth, int videoHeight, int rotationDegree) {
        SWLog.info(TAG, "onVideoResolutionChanged videoW: "+videoWidth
                +", videoH: "+videoHeight
                +", rotation: "+rotationDegree);
        ScreenshotUtil.setResolution(videoWidth + " x " + videoHeight);
        if(null != listener) {
            listener.onVideoSizeChanged(videoWidth, videoHeight);
        }
    }

    /**
     * Reads the up rate and a delay from a stats JSON, creating the bean if needed. Business type
     * 2 takes the delay from "rtt", other types from "delayTime". Either value overwrites the
     * delay that handleRtt stores, and the later write wins.
     */
    @Override
    protected void logMessage(String stats) {
        if (!TextUtils.isEmpty(stats)) {
            try {
                JSONObject jsonObject = new JSONObject(stats);
                if (this.stats == null) {
                    this.stats = new PerformanceBean();
                }
                if (jsonObject.has("upRate")) {
                    long upRate = jsonObject.getLong("upRate");
                    this.stats.setUpRate(upRate);
                }
                if (2 == this.businessType) {
                    if (jsonObject.has("rtt")) {
                        int rtt = jsonObject.getInt("rtt");
                        this.stats.setDelayTime(rtt);
                    }
                } else if (jsonObject.has("delayTime")) {
                    int delayTime = jsonObject.getInt("delayTime");
                    this.stats.setDelayTime(delayTime);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Notifies the listener before tearing down the client.
     */
    @Override
    protected void onReconnecting(int extra, int reconnectStat) {
        if(null != listener) {
            listener.onReconnecting(extra, reconnectStat);
        }

        //重连时，stopWebrtcClient
        stopWebrtcClient();
    }

    /**
     * The state is stored even without a client, so the next client created starts with this audio
     * setting.
     */
    @Override
    public void onVisibilityChanged(boolean isResume) {
        SWLog.info(TAG, "audioPauseOrResume isResume: " + isResume);
        resumed = isResume;
        if (webrtcClient != null) {
            webrtcClient.setAudioEnabled(isResume);
        }
    }

    /**
     * When playing and Util.checkSupportP2P2TcpP2P allows it, the error is recorded and a switch
     * event reported, and the session is not marked closing. Otherwise the session is closing and
     * the error goes to both listeners.
     */
    @Override
    public void onDisconnected(int err, String msg) {
        if(started && Util.checkSupportP2P2TcpP2P(err, playInfo2)) {
            //重连，进行切换重连
            ScreenshotUtil.setErrorCode(err);
            ErrorReporter.reportCount(10013, 1);
            SWLog.info(TAG, "P2pChangeTcpP2p");
            if(null != sessionListener) {
                sessionListener.reportSwitchEvent("p2pChangeTcpP2p", "P2pChangeTcpP2p");
            }
        }else {
            // Closing blocks further ICE reconnect requests until flushBuffers or a new instance
            // clears it.
            closing = true;
            if(null != sessionListener) {
                sessionListener.reportError(err);
            }
            if(null != listener) {
                listener.onDisconnected(true, err, msg);
            }
        }
    }
}

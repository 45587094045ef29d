/*
 * Connects a native streaming engine to the Java playback pipeline. Java calls go down into native
 * methods, and native code calls back with stream-format changes, frames to pop and numbered
 * events. Native events enter through postEventFromNative, which first updates shared reconnect
 * statistics and then queues them on a private HandlerThread, where EventHandler turns each event
 * number into listener, session-listener and statistics calls. Native calls are made while holding
 * the lock on the inherited buffer object, so callers, decoder threads and the handler thread
 * never overlap inside native code. setPlayInfo is the setup path (endpoint, login, play
 * parameters, video levels), and an optional pair of idle timers on the handler thread ends the
 * session through flushBuffers when they run out.
 */
package com.nortetec.play;

import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;

import com.baidu.armvm.log.LogUtil;
import com.baidu.armvm.log.SWLog;
import com.baidu.armvm.mciwebrtc.AndroidVideoDecoder;
import com.baidu.armvm.videodecoder.format.HardVideoDecoder;
import com.nortetec.base.SWDataSourceListener;
import com.nortetec.base.SWPlayInfo;
import com.nortetec.base.recorder.RecordManager;
import com.nortetec.base.upload.ErrorReporter;
import com.nortetec.base.upload.NetCheckUtil;
import com.nortetec.base.upload.ScreenshotUtil;
import com.nortetec.base.util.CommonUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import elvetia.gamebox.HandlerUtils;
import elvetia.gamebox.StatsRecorder;
import elvetia.gamebox.StreamListener;

public class SWDataSource extends PlaySession implements KeyEventHandler {
    /**
     * Static, so it is shared by every instance and can be reached from the static
     * handlePlayEvent. Reconnect and disconnect bookkeeping therefore goes to whichever session
     * last created it in setPlayInfo, and release clears it for all instances at once.
     */
    private static NetworkCheck statistics;
    private static final int[] supportedSampleRates = new int[]{};
    private long mNativeContext = 0; // accessed by native methods
    /**
     * Receives most session callbacks from EventHandler and TimeOutTimer. release sets it to null,
     * after which the callbacks that check it first are skipped.
     */
    public SWDataSourceListener listener = null;
    /**
     * Override endpoint. setLoginParams uses it only when the host is non-null and the port is
     * positive, and it then replaces whatever address the caller passed in.
     */
    private String overrideHost = null;
    private int overridePort = 0;
    /**
     * Kept on the Java side as well because onInputEvent and setPlayInfo branch on it. Only 0 and
     * 2 forward pointer-up events, and 1 makes setPlayInfo ignore the level overrides and use the
     * play info's own video values.
     */
    protected int businessType = 0;
    /**
     * Bound to handlerThread's looper. flushBuffers sets it to null, after which
     * postEventFromNative and sendHandlerMessage drop messages instead of queueing them.
     */
    private EventHandler workHandler = null;
    /**
     * Created only when a main looper exists. It carries state-change messages to onStateChanged
     * on the main thread.
     */
    private MainHandler mainHandler = null;
    private HandlerThread handlerThread;
    /**
     * Set by nativeOnVideoStreamChanged. On one codec path it holds the two parameter sets joined
     * back to back, and on the other it holds the result of Util.addH264Heads on the first set.
     */
    public byte[] codecConfig = null;
    /**
     * Static, so a stream change in one instance is seen by every instance. It is compared with
     * lastDecoderName to detect a decoder switch.
     */
    public static String decoderName;
    private String lastDecoderName;
    /**
     * Stays -1 until setPlayInfo stores the connect type, and two WebRTC branches there force it
     * to 3 or 4. A value of 4 makes EventHandler skip sending SDK info on connect, and both 3 and
     * 4 make it log play info instead of forwarding it.
     */
    public int connectMode = -1;
    protected String linkType = "";
    /**
     * Set by the connected event (case 200) and never cleared here. The WebRTC branches of
     * setPlayInfo turn it into isFirstConnected: 1 before the first connection and 0 after it.
     */
    protected boolean hasConnected;

    /**
     * Foreground idle timer, type 2. resetTime(true) restarts it, and onInputEvent and
     * sendKeyEvent call that for each event they handle.
     */
    private TimeOutTimer foregroundTimer;
    /**
     * Background idle timer, type 1. It is restarted only by resetTime(false) and stopped by
     * resetTime(true).
     */
    private TimeOutTimer backgroundTimer;

    /**
     * Milliseconds, converted from setNoOpTimeout's seconds. A value of zero or less means that
     * timer is never created.
     */
    private long foregroundTimeOutMs;
    private long backgroundTimeOutMs;

    /**
     * Created by setNoOpTimeout on handlerThread's looper. resetTime posts its requests here, so
     * timer changes from any thread are applied one after another on that thread.
     */
    private Handler timeOutHandler;

    /**
     * Called by native code with this object passed as sw. handlePlayEvent runs first, on the
     * native thread, so statistics and the reconnect fields are updated even when the message is
     * later dropped. For disconnect events it may also replace arg1 with a resolved error code.
     * The message carries obj as its object and data in a Bundle under "msg", which EventHandler
     * cases 231, 240 and 241 read back.
     */
    protected static void postEventFromNative(Object sw, int event, int arg1, int arg2, String obj, String data) {
        int realArg1 = handlePlayEvent(event, arg1, arg2);
        SWDataSource mp = (SWDataSource) sw;

        // A null workHandler means flushBuffers has already run, and the event is dropped without
        // a trace.
        if (null != mp && null != mp.workHandler) {
            Bundle eventGame = new Bundle();
            eventGame.putString("msg", data);
            Message m = mp.workHandler.obtainMessage(event, realArg1, arg2, obj);
            m.setData(eventGame);
            mp.workHandler.sendMessage(m);
        }
    }

    public int sendStepDetector(float stepDetector) {
        // The lock on the inherited buffer object serializes this native call with the other
        // native calls here, including the frame pops made from the decoder threads.
        synchronized (buffer) {
            return nativeSendInputStepDetector(stepDetector);
        }
    }

    public int sendTemperature(float temperature) {
        synchronized (buffer) {
            return nativeSendInputTemperature(temperature);
        }
    }

    public void setFixedResolution(boolean fixWidthToHeight) {
        synchronized (buffer) {
            nativeSetFixedResolution(fixWidthToHeight);
        }
    }

    public void setReconnectable(boolean enable) {
        synchronized (buffer) {
            nativeSetReconnectable(enable);
        }
    }

    public void setBusinessType(int businessType) {
        // The field is stored next to the native value because onInputEvent and setPlayInfo read
        // it on the Java side.
        synchronized (buffer) {
            this.businessType = businessType;
            nativeSetBusinessType(businessType);
        }
    }

    public void setDiscardVideoFrameNum(int count) {
        synchronized (buffer) {
            nativeSetDiscardVideoFrameNum(count);
        }
    }

    public void setInstanceType(int type) {
        synchronized (buffer) {
            nativeSetInstanceType(type);
        }
    }


    // ---------------------------------------------------------------------------------------------
    // constructor
    // ---------------------------------------------------------------------------------------------
    public SWDataSource(int instanceType, SWDataSourceListener listener) {

        // The handler thread is started first so that workHandler is bound to a running looper
        // before nativeSetup is called.
        handlerThread = new HandlerThread("SWDataSourceHandlerThread");
        handlerThread.start();
        workHandler = new EventHandler(this, handlerThread.getLooper());
        Looper looper = Looper.getMainLooper();
        if (null != looper) {
            mainHandler = new MainHandler(looper);
        }

        // The listener is stored before nativeSetup, so it is already in place for any event that
        // is queued from then on.
        this.listener = listener;

        synchronized (buffer) {
            nativeSetup(instanceType);
        }
    }

    @Override
    protected void flushBuffers() {
        // Tears down under the buffer lock. The main and timeout handlers are emptied first, so no
        // queued state change or timer message runs while nativeStop is in progress. The timers,
        // the work handler and its thread follow. Because workHandler ends up null, native events
        // that arrive afterwards are dropped by postEventFromNative. TimeOutTimer.onFinish also
        // calls this method.
        synchronized (buffer) {
            // A new Exception is built only to log the current call stack and is never thrown, so
            // the log shows which caller stopped decoding.
            SWLog.logException("hard decode stop stack: ", new Exception("stop track"));
            if (null != mainHandler) {
                mainHandler.removeCallbacksAndMessages(null);
                mainHandler = null;
            }

            if (timeOutHandler != null) {
                timeOutHandler.removeCallbacksAndMessages(null);
                timeOutHandler = null;
            }

            // nativeStop runs while workHandler still exists. Any events it queues there are then
            // discarded by removeCallbacksAndMessages below.
            nativeStop();

            if (null != backgroundTimer) {
                backgroundTimer.cancel();
                backgroundTimer = null;
            }

            if (null != foregroundTimer) {
                foregroundTimer.cancel();
                foregroundTimer = null;
            }

            if (null != workHandler) {
                workHandler.removeCallbacksAndMessages(null);
                workHandler = null;
            }

            if (null != handlerThread) {
                // quitSafely exists only from API 18. It lets messages that are already due finish
                // before the looper stops, while quit drops every pending message.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    handlerThread.quit();
                } else {
                    handlerThread.quitSafely();
                }
                handlerThread = null;
            }
        }
    }

    public int setVideoLevel(int level) {
        synchronized (buffer) {
            return nativeSetVideoLevel(level);
        }
    }

    /**
     * Native callback for a new audio stream. A sample rate outside 8000–96000 Hz, or a channel
     * count other than 1 or 2, is logged and ignored, which leaves the previous stream info in
     * place. Otherwise it publishes an audio/mp4a-latm format with one empty codec-specific entry.
     * readyCallback is signalled only after the stream info is set, so a listener reacting to
     * readiness already sees the new format.
     */
    protected void nativeOnAudioStreamChanged(int type,
                                              int profile,
                                              int sampleRate,
                                              int channelCount) {
        if (sampleRate < 8000 || sampleRate > 96000 ||
                channelCount <= 0 || channelCount > 2) {
            SWLog.warn("SWDataSourcer-j",
                    "" + bufferIndex + ", onAudioStreamChanged, sampleRate(" + sampleRate + ") or channelCount(" + channelCount + ") invalid");

            return;
        }

        int samplesIndex = 4;

        for (int i = 0; i < supportedSampleRates.length; i++) {
            if (supportedSampleRates[i] == sampleRate) {
                samplesIndex = i;
                break;
            }
        }

        byte[] info = new byte[]{};
        ArrayList<byte[]> codecSpecificData = new ArrayList<>(1);
        codecSpecificData.add(info);

        setStreamInfo(FrameInfo.createAudioFormat("audio/mp4a-latm", channelCount, sampleRate, profile, codecSpecificData));

        if (null != readyCallback) {
            readyCallback.onReady(this);
        }
    }


    /**
     * Native callback for a new video stream. Each side must be 1–65535, and both parameter arrays
     * must be non-null with at least 5 bytes because byte 4 of each is read below; anything else
     * is logged and ignored. A value taken from that byte chooses the codec path. The codec config
     * and decoder parameters are then rebuilt, and listeners are told about a decoder switch and
     * the new size. Finally statusCallback gets the rotation and the size.
     */
    protected void nativeOnVideoStreamChanged(int videoWidth,
                                              int videoHeight,
                                              byte[] spsData,
                                              byte[] ppsData) {
        if (videoWidth <= 0 || videoWidth > 0xffff ||
                videoHeight <= 0 || videoHeight > 0xffff) {
            SWLog.warn("SWDataSourcer-j", "" + bufferIndex + ", onVideoStreamChanged, videoWidth(" + videoWidth + ") or videoHeight(" + videoHeight + ") invalid");

            return;
        }

        if (null == spsData) {
            SWLog.warn("SWDataSourcer-j",
                    "" + bufferIndex + ", onVideoStreamChanged, sps = null");
            return;
        }

        if (spsData.length < 5) {
            SWLog.warn("SWDataSourcer-j", "" + bufferIndex + ", onVideoStreamChanged, sps size is " + spsData.length);
            return;
        }


        if (null == ppsData) {
            SWLog.warn("SWDataSourcer-j", "" + bufferIndex + ", onVideoStreamChanged, pps = null");
            return;
        }

        if (ppsData.length < 5) {
            SWLog.warn("SWDataSourcer-j", "" + bufferIndex + ", onVideoStreamChanged, pps size is " + ppsData.length);
            return;
        }

        SWLog.logType(19, "nativeOnVideoStreamChanged videoWidth: " + videoWidth + ", videoHeight: " + videoHeight);

        // Stays 1 for landscape frames. Only portrait or square frames use the rotation that
        // EventHandler case 202 stored in Util.
        int screenRotation = 1;

        ScreenshotUtil.setVideoWidth(videoWidth);
        ScreenshotUtil.setVideoHeight(videoHeight);

        // The inherited sessionId and channelId fields receive the width and the height here.
        sessionId = videoWidth;
        channelId = videoHeight;

        // Bits 1–6 of byte 4 are kept and shifted down. For example, 0x40 gives (0x40 & 0x7E) >> 1
        // = 32, and 0x42 gives 33, which is the pair that selects the first branch.
        int spsType = spsData[4] & 0x7E; // h265
        spsType = spsType >> 1;
        int ppsType = ppsData[4] & 0x7E; // h265
        ppsType = ppsType >> 1;

        SWLog.debug("nativeOnVideoStreamChanged spsType: " + spsType + "" + ppsType);

        boolean decoderChanged = false;

        // Only this exact pair (32 from the first array and 33 from the second) takes the
        // joined-config path. Any other pair, including one where a single value differs, goes to
        // the H.264 path.
        if (spsType == 32 && ppsType == 33) {
            // The two arrays are stored back to back. For example, 20-byte and 8-byte inputs give
            // a 28-byte codecConfig with the second array starting at index 20.
            codecConfig = new byte[spsData.length + ppsData.length];
            System.arraycopy(spsData, 0, codecConfig, 0, spsData.length);
            System.arraycopy(ppsData, 0, codecConfig, spsData.length, ppsData.length);
            String decodeName = "";
            decoderName = decodeName;

            if (null != renderConfig) {
                renderConfig.setSdkDecodeType("H265HardDecode");
            }

        } else {
            codecConfig = Util.addH264Heads(spsData);
            Util.addH264Heads(ppsData);
            String decodeName = "";
            decoderName = decodeName;

            if (null != renderConfig) {
                renderConfig.setSdkDecodeType("H264HardDecode");
            }
        }

        // A pending switch flagged by muted is recorded as successful once a new video format
        // arrives. EventHandler case 201 records it as failed instead when a disconnect comes
        // first.
        if (muted) {
            StatsRecorder.recordSwitchResult(renderConfig, true);
            muted = false;
        }

        // decoderChanged becomes true only when a previous name existed, so the first stream of a
        // session reports no change. sessionListener is still told the new name.
        if (!decoderName.equals(lastDecoderName)) {
            decoderChanged = !TextUtils.isEmpty(lastDecoderName);

            lastDecoderName = decoderName;

            if (null != sessionListener) sessionListener.onDecoderChanged(decoderName);
        }

        // The decoder format gets the raw parameter sets as two separate entries, not codecConfig.
        final ArrayList<byte[]> codecSpecificData = new ArrayList<>(2);
        codecSpecificData.add(spsData);
        codecSpecificData.add(ppsData);

        ScreenshotUtil.setResolution(videoWidth + "" + videoHeight);

        Util.setVideoWidth(videoWidth);
        Util.setVideoHeight(videoHeight);

        setDecoderParams(HardVideoDecoder.createFormat(decoderName, videoWidth, videoHeight, 0.0F, codecSpecificData));

        // The size change reaches the listener through EventHandler case 999 on the handler
        // thread, not directly on the native thread.
        if (null != workHandler) {
            Message mes = workHandler.obtainMessage();
            mes.what = 999;
            mes.arg1 = videoWidth;
            mes.arg2 = videoHeight;
            workHandler.sendMessage(mes);
        }

        if (videoWidth <= videoHeight) {
            screenRotation = Util.getVideoScreenRotation();
        }

        // onStatus receives the rotation, and onStatusDetail then receives the size and the
        // decoderChanged flag.
        if (statusCallback != null) {
            SWLog.logType(20, "nativeOnVideoStreamChanged videoWidth: " + videoWidth + ", videoHeight: " + videoHeight);
            statusCallback.onStatus(this, screenRotation);
        }
        if (statusCallback != null) {
            statusCallback.onStatusDetail(this, videoWidth, videoHeight, decoderChanged);
        }
    }

    protected void collectVideoRenderer() {
        synchronized (buffer) {
            nativeCollectVideoRenderer();
        }
    }

    /**
     * Native callback. data is turned into a String with the platform default charset. Listener
     * exceptions are caught and logged here, so they do not travel back into the native caller.
     */
    protected void onGameScreenshotsNative(byte[] data, byte[] bitmap) {
        try {
            if (null != listener) {
                listener.onGameScreenshots(new String(data), bitmap);
            }
        } catch (Exception ex) {
            SWLog.logException("SWDataSourcer-j", ex);
        }
    }

    //对应native层的sendTouchEvent函数
    protected void sendTouchEvent(int event, int primaryMask, int[] x, int[] y, float[] pressure) {
        // Touch input is dropped while the decoder reports input disabled. When there is no
        // decoder at all, the event is still sent.
        if (videoDecoder != null && !videoDecoder.isInputEnabled()) {
            return;
        }

        synchronized (buffer) {
            nativeSendTouchEvent(event, primaryMask, x, y, pressure);
        }
    }

    public int getControlMode() {
        synchronized (buffer) {
            return nativeCurrentControlMode();
        }
    }

    public int getNavBarState() {
        synchronized (buffer) {
            return nativeGetNavBarState();
        }
    }

    public int getVideoLevel() {
        synchronized (buffer) {
            return nativeGetVideoLevel();
        }
    }

    /**
     * Packs each non-null level as 11 native-order ints, 44 bytes per level. Null entries are
     * skipped and not counted, but the array keeps room for every entry. For example, three levels
     * with the middle one null give a 132-byte array with 88 bytes filled and a count of 2. A null
     * array returns -1 without calling native code.
     */
    public int setVideoLevels(SWPlayInfo.VideoLevel[] levels) {
        synchronized (buffer) {
            if (null == levels) return -1;

            ByteBuffer byteBuffer = ByteBuffer.allocate(levels.length * 11 * 4);
            byteBuffer.order(ByteOrder.nativeOrder());
            int count = 0;

            for (int i = 0; i < levels.length; ++i) {
                SWPlayInfo.VideoLevel data = levels[i];

                if (null != data) {
                    // The caller's level objects are changed in place: after this call their delay
                    // fields hold 150 and 100.
                    data.maxDelay = 150;
                    data.minDelay = 100;

                    byteBuffer.putInt(data.getEncodeType());
                    byteBuffer.putInt(data.getWidth());
                    byteBuffer.putInt(data.getHeight());
                    byteBuffer.putInt(data.getMaxFps());
                    byteBuffer.putInt(data.minFps);
                    byteBuffer.putInt(data.getBitrate());
                    byteBuffer.putInt(data.getGop());
                    byteBuffer.putInt(data.getResolutionLevel());
                    byteBuffer.putInt(data.getVideoQuality());
                    byteBuffer.putInt(data.getMaxDelay());
                    byteBuffer.putInt(data.minDelay);

                    ++count;
                }
            }

            return nativeSetVideoLevels(byteBuffer.array(), count);
        }
    }

    /**
     * Records the requested bitrate, frame rate and key-frame interval, clamps the size for the
     * codec, then records the final size and applies it natively. The size stored in
     * ScreenshotUtil is the clamped one.
     */
    public int setVideoLevel2(int videoFormat, int videoEncodeScheme, int videoWidth, int videoHeight, int videoKeyFrameInterval, int videoBitrate, int videoFramerate) {
        synchronized (buffer) {

            ScreenshotUtil.setBitrate(videoBitrate);
            ScreenshotUtil.setFps(videoFramerate);
            ScreenshotUtil.setKeyFrameInterval(videoKeyFrameInterval);

            int[] wh = verifyWidthHeight(videoFormat, videoWidth, videoHeight);

            if (wh != null && wh.length == 2) {
                videoWidth = wh[0];
                videoHeight = wh[1];
            }

            ScreenshotUtil.setVideoWidth(videoWidth);
            ScreenshotUtil.setVideoHeight(videoHeight);

            return nativeSetVideoLevel2(videoFormat, videoEncodeScheme, videoWidth, videoHeight, videoKeyFrameInterval, videoBitrate, videoFramerate);
        }
    }

    // Scales the size down to the configured codec maximum, keeping the aspect ratio.
    private int[] verifyWidthHeight(int type, int width, int height) {
        SWLog.info("SWDataSourcer-j", "verifyWidthHeight: type = " + type + " width = " + width + ", height = " + height);
        // Type 2 is checked against the H.264 limits and type 10 against the H.265 limits. Any
        // other type, or a limit of 0, leaves the size unchanged. Integer division truncates the
        // scaled side.
        int[] wh = {width, height};

        // Worked example with limits of 1920 by 1080. Landscape 2560x1440 becomes 1920 wide and
        // 1920*1440/2560 = 1080 high. Portrait 1080x2400 becomes 1080*1080/2400 = 486 wide and
        // 1080 high.
        if (type == 2) {
            if (CommonUtils.h264MaxWidth != 0 && CommonUtils.h264MaxHeight != 0
                    && (width > CommonUtils.h264MaxWidth || height > CommonUtils.h264MaxHeight)) {
                if (width < height) {
                    wh[0] = CommonUtils.h264MaxHeight * width / height;
                    int h264MaxWidth = CommonUtils.h264MaxWidth;
                    if (wh[0] > h264MaxWidth) {
                        wh[0] = h264MaxWidth;
                        wh[1] = h264MaxWidth * height / width;
                    } else {
                        wh[1] = CommonUtils.h264MaxHeight;
                    }
                } else {
                    wh[0] = CommonUtils.h264MaxWidth;
                    wh[1] = wh[0] * height / width;
                    if (wh[1] > CommonUtils.h264MaxHeight) {
                        wh[1] = CommonUtils.h264MaxHeight;
                        wh[0] = wh[1] * width / height;
                    }
                }
            }
        } else if (type == 10 && CommonUtils.h265MaxWidth != 0 && CommonUtils.h265MaxHeight != 0
                && (width > CommonUtils.h265MaxWidth || height > CommonUtils.h265MaxHeight)) {
            if (width < height) {
                wh[0] = CommonUtils.h265MaxHeight * width / height;
                int h265MaxWidth = CommonUtils.h265MaxWidth;
                if (wh[0] > h265MaxWidth) {
                    wh[0] = h265MaxWidth;
                    wh[1] = h265MaxWidth * height / width;
                } else {
                    wh[1] = CommonUtils.h265MaxHeight;
                }
            } else {
                wh[0] = CommonUtils.h265MaxWidth;
                wh[1] = wh[0] * height / width;
                if (wh[1] > CommonUtils.h265MaxHeight) {
                    wh[1] = CommonUtils.h265MaxHeight;
                    wh[0] = wh[1] * width / height;
                }
            }
        }

        SWLog.info("SWDataSourcer-j", "verifyWidthHeight after: width = " + wh[0] + ", height = " + wh[1]);

        // Any change is reported as error 20007, so every clamped size leaves a report.
        if (width != wh[0] || height != wh[1]) {
            ErrorReporter.reportError(20007);
        }

        return wh;
    }

    public void requestTimeStamp(boolean sync_clock, boolean enable) {
        synchronized (buffer) {
            nativeRequestTimeStamp(sync_clock, enable);
        }
    }

    public int sendInputEmpty() {
        synchronized (buffer) {
            // A freshly allocated 8-byte array, so every byte of the payload is zero.
            byte[] undefined = new byte[8];
            return nativeSendInputEmpty(undefined);
        }
    }

    public int sendNavBack() {
        // evType 1 and then 2 are sent with the same code, and only the second result is returned,
        // so a failure of the first call goes unreported. While input is disabled, both calls
        // return -5.
        int ret = sendKeyEvent(1, 158);
        ret = sendKeyEvent(2, 158);

        return ret;
    }

    public int sendNavHome() {
        // Same two-call pattern as sendNavBack, with a different code.
        int ret = sendKeyEvent(1, 172);
        ret = sendKeyEvent(2, 172);

        return ret;
    }

    public int sendNavMenu() {
        // Same two-call pattern as sendNavBack, with a different code.
        int ret = sendKeyEvent(1, 139);
        ret = sendKeyEvent(2, 139);

        return ret;
    }

    public int requestReconnect() {
        SWLog.debug("requestReconnect!");
        synchronized (buffer) {
            return nativeRequestReconnect();
        }
    }

    /**
     * Builds the SDK description as JSON and sends it only while CommonUtils.enableKeyBoardSwitch
     * is set. EventHandler calls this after a connection (unless connectMode is 4) and on event
     * 253 with arg1 13.
     */
    public void sendSdkInformation() {
        JSONObject jsInfo = new JSONObject();

        try {
            jsInfo.put("sdkVersion", ScreenshotUtil.getSdkVersion());
            jsInfo.put("sdkPlatform", 1);
            jsInfo.put("playMode", 0);

            JSONObject clientInfo = ScreenshotUtil.getClientInfo();
            if (null != clientInfo)
                jsInfo.put("clientInfo", clientInfo.toString());

            // The static decoder log flag is reset and then set from the current decoder, so it
            // reflects the most recent call for every decoder. The same value goes into the JSON
            // as 1 or 0.
            AndroidVideoDecoder.sAllowPrintEvaLog = false;
            if (null != videoDecoder && videoDecoder.isEvaLogEnabled()) {
                AndroidVideoDecoder.sAllowPrintEvaLog = true;
            }
            jsInfo.put("", AndroidVideoDecoder.sAllowPrintEvaLog ? 1 : 0);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String content = jsInfo.toString();
        if (!TextUtils.isEmpty(content)) {
            synchronized (buffer) {
                if (CommonUtils.enableKeyBoardSwitch) {
                    nativeSendSdkInformation(content);
                }
            }
        }
    }

    @Override
    void setBufferIndex(int bufferIndex) {
        // The superclass stores the index first, and the native side then receives the same value.
        super.setBufferIndex(bufferIndex);

        synchronized (buffer) {
            nativeSetId(bufferIndex);
        }
    }

    @Override
    protected KeyEventHandler getVideoDecoder() {
        // This object acts as its own key-event handler instead of returning a separate decoder.
        return this;
    }

    @Override
    protected long getTimestamp() {
        // Returns the value held in mNativeContext, not a clock reading.
        return mNativeContext;
    }

    @Override
    public int decodeFrame(int deviceId, int source, int eventAction, int keyCode, int repeatCount, int metaState, int scanCode, int flags, int eventTime) {
        // Returns -5 while the decoder disables input, like sendKeyEvent does. Otherwise all nine
        // fields go to native code unchanged. onInputEvent also uses this method for mouse moves,
        // with action 22.
        if (videoDecoder != null && !videoDecoder.isInputEnabled()) {
            return -5;
        }

        synchronized (buffer) {
            return nativeSendInputGameController(deviceId, source, eventAction, keyCode, repeatCount, metaState, scanCode, flags, eventTime);
        }
    }

    public int setActiveKeyboard(int active) {
        LogUtil.log("local_keyboard", "setRemoteKeyboardActive active:" + active);
        synchronized (buffer) {
            return nativeSetActiveKeyboard(active);
        }
    }

    public int setLoginParams(String controlAddr, int controlPort,
                              int userId, String token,
                              String padCode, int cloudType) {
        synchronized (buffer) {
            // The override endpoint, when set, wins over the caller's. statistics receives it as
            // "host:port" and ScreenshotUtil receives the full login set, both before the native
            // login runs, so they are recorded even if the login fails.
            if (overrideHost != null && overridePort > 0) {
                controlAddr = overrideHost;
                controlPort = overridePort;
            }

            if (null != statistics) {
                statistics.setControlAddr(controlAddr + ":" + controlPort);
            }

            ScreenshotUtil.setLoginInfo(padCode, token, controlAddr, controlPort, userId, cloudType);

            return nativeSetLoginParams(controlAddr, controlPort, userId, token, padCode, cloudType);
        }
    }

    /**
     * Setup path that returns 0 or the first failing code. That is -1 for null info or for no
     * decoder to build statistics from, then info's own non-zero result code, then the login
     * result, then the setPlayParams result. Video levels and gateway info are pushed afterwards,
     * and their results are not checked.
     */
    public int setPlayInfo(SWPlayInfo info, String packageName, int connectType, int isFirstConnected,
                           SWPlayInfo.VideoLevel level) {
        if (info == null) {
            SWLog.warning("SWPlayInfo is null");
            return -1;
        }

        if (info.getResultCode() != 0) {
            return info.getResultCode();
        }

        // This value may still be replaced below by the WebRTC branches.
        connectMode = connectType;

        // statistics is built once, from the connect state of the decoder present at that time,
        // and reused by later calls until release clears it.
        if (statistics == null) {
            if (videoDecoder == null) {
                SWLog.warning("commonStates is null");
                return -1;
            }
            statistics = new NetworkCheck(videoDecoder.getConnectState());
        }

        // A failure while copying the identity fields is logged, and setup goes on.
        try {
            statistics.setPadCode(info.getPadCode());
            statistics.setUserId(String.valueOf(info.getUserId()));
            statistics.setToken(info.getSessionId());
            statistics.setTraceUrl(info.getTraceServer());
        } catch (Exception e) {
            SWLog.logException("SWDataSourcer-j", e);
        }

        String controlIp = info.getControlIp();
        int controlPort = info.getControlPort();
        linkType = "";

        // Depending on the WebRTC mode, the endpoint can come from the first remote entry's TCP
        // address, from its WebSocket address when that entry is complete, or from the gateway.
        // The last two also force connectMode to 3 or 4 and set isFirstConnected from
        // hasConnected. An empty IP or a port of zero or less keeps the original control endpoint.
        if ("".equals(info.getWebrtcMode())) {
            SWPlayInfo.WebrtcRemoteList[] webrtcRemoteLists = info.getWebrtcRemoteLists();
            if (webrtcRemoteLists != null && webrtcRemoteLists.length > 0) {
                SWPlayInfo.WebrtcRemoteList remote = webrtcRemoteLists[0];
                if (remote != null && !TextUtils.isEmpty(remote.remoteTcpIp)) {
                    int remoteTcpPort = remote.remoteTcpPort;
                    if (remoteTcpPort > 0) {
                        controlIp = remote.remoteTcpIp;
                        linkType = "";
                        controlPort = remoteTcpPort;
                    }
                }
            }
        } else if ("".equals(info.getWebrtcMode())) {
            SWPlayInfo.WebrtcRemoteList[] webrtcRemoteLists = info.getWebrtcRemoteLists();
            if (webrtcRemoteLists != null && webrtcRemoteLists.length > 0) {
                SWPlayInfo.WebrtcRemoteList remote = webrtcRemoteLists[0];
                if (remote != null && remote.isComplete && !TextUtils.isEmpty(remote.remoteWsIp)) {
                    int remoteWsPort = remote.remoteWsPort;
                    if (remoteWsPort > 0) {
                        controlIp = remote.remoteWsIp;
                        controlPort = remoteWsPort;
                    }
                }
            }
            isFirstConnected = !hasConnected ? 1 : 0;
            connectMode = 3;
            linkType = "";
        } else if ("".equals(info.getWebrtcMode())) {
            controlIp = info.getWebRtcGatewayIp();
            controlPort = info.getWebRtcGatewayPort();
            isFirstConnected = !hasConnected ? 1 : 0;
            connectMode = 4;
            linkType = "";
        }

        ScreenshotUtil.setConnectInfo(linkType);

        int cloudType = videoDecoder != null ? videoDecoder.getCloudType() : 0;
        int ret = setLoginParams(controlIp, controlPort, info.getUserId(), info.getSessionId(), info.getPadCode(), cloudType);

        // Video parameters are chosen in layers, starting from info's own values, and only after a
        // successful login.
        if (ret == 0) {
            int width = info.getWidth();
            int height = info.getHeight();
            int bitrate = info.getBitrate();
            int encodeType = info.getEncodeType();
            int maxFPS = info.getMaxFPS();
            int minFPS = info.getMinFPS();
            int gop = info.getGop();
            String padCode = info.getPadCode();
            int videoQuality = info.getVideoQuality();
            boolean playAudio = info.getPlayAudio() == 1;

            // The first video level, when present, replaces only the size and the bitrate.
            SWPlayInfo.VideoLevel[] videoLevels = info.getVideoLevels();
            if (videoLevels != null && videoLevels.length > 0 && videoLevels[0] != null) {
                width = videoLevels[0].width;
                height = videoLevels[0].height;
                bitrate = videoLevels[0].bitrate;
            }

            // When default levels are not allowed, a passed level replaces every parameter and
            // forces videoQuality to 1.
            if (!CommonUtils.isAllowDefaultVideoLevels() && level != null) {
                encodeType = level.encodeType;
                width = level.width;
                height = level.height;
                maxFPS = level.maxFps;
                minFPS = level.minFps;
                bitrate = level.bitrate;
                gop = level.gop;
                videoQuality = 1;
            }

            int resolutionLevel;
            // businessType 1 discards both overrides and uses info's values, and only in that case
            // is info's resolution level sent; otherwise 0 is sent. Example: info 1280x720, first
            // level 1920x1080, passed level 1600x900, defaults disallowed. businessType 0 ends at
            // 1600x900 and businessType 1 ends at 1280x720, and either result is then clamped by
            // verifyWidthHeight.
            if (1 == businessType && info != null) {
                encodeType = info.getEncodeType();
                width = info.getWidth();
                height = info.getHeight();
                maxFPS = info.getMaxFPS();
                minFPS = info.getMinFPS();
                bitrate = info.getBitrate();
                gop = info.getGop();
                videoQuality = info.getVideoQuality();
                playAudio = info.getPlayAudio() == 1;
                resolutionLevel = info.getResolutionLevel();
            } else {
                resolutionLevel = 0;
            }

            int[] wh = verifyWidthHeight(encodeType, width, height);
            if (wh != null && wh.length == 2) {
                width = wh[0];
                height = wh[1];
            }

            ScreenshotUtil.setVideoWidth(width);
            ScreenshotUtil.setVideoHeight(height);
            ScreenshotUtil.setFps(maxFPS);
            ScreenshotUtil.setBitrate(bitrate);

            // Only when a render config already exists is it replaced by a new one from sourceInfo
            // and filled with this session's values.
            if (renderConfig != null) {
                (renderConfig = sourceInfo.newRenderConfig()).setPackageName(packageName);
                renderConfig.setPadCode(padCode);
                renderConfig.setEncodeType((long) encodeType);
                renderConfig.setResolution(width + "" + height);
                renderConfig.setMaxFps(maxFPS);
                renderConfig.setBitrate(bitrate);
                if (info != null) {
                    renderConfig.setSessionId(info.getSessionId());
                }
                renderConfig.setLinkType(linkType);
            }

            // The result of setPlayParams becomes the return value of the whole setup.
            ret = setPlayParams(packageName, encodeType, width, height, maxFPS, minFPS, bitrate, gop,
                    resolutionLevel, videoQuality, playAudio, connectMode, isFirstConnected);

            if (info != null) {
                // setVideoLevels also rewrites the delay fields of info's level objects.
                setVideoLevels(info.getVideoLevels());
                // Gateway control info is sent only on the gateway path, where connectMode was
                // forced to 4.
                if (connectMode == 4) {
                    setGateWayControlInfo(info.getWebRtcControlIp(), info.getWebRtcControlPort());
                }
            }
        }

        return ret;
    }

    public int sendInputCompass(float x, float y, float z) {
        synchronized (buffer) {
            return nativeSendInputCompass(x, y, z);
        }
    }

    public int sendStepCount(float stepCount) {
        synchronized (buffer) {
            return nativeSendInputStepCount(stepCount);
        }
    }

    /**
     * Zeroes the process-wide reconnect fields in ScreenshotUtil. getStatus calls it before
     * starting, and EventHandler calls it after handling a connected event.
     */
    private static void resetStats() {
        ScreenshotUtil.setReconnectState(0);
        ScreenshotUtil.setReconnectResult(0);
        ScreenshotUtil.setReconnectStartTime(0L);
        ScreenshotUtil.setReconnectEndTime(0L);
        ScreenshotUtil.setDisconnectTime(0L);
    }

    public void sendWebrtcSdp(String sdp) {
        synchronized (buffer) {
            nativeSendWebrtcSdp(sdp);
        }
    }

    public void sendWebrtcCandidate(String str, int type, String mid) {
        synchronized (buffer) {
            nativeSendWebrtcCandidate(str, type, mid);
        }
    }

    public void setGateWayControlInfo(String ip, int port) {
        synchronized (buffer) {
            nativeSetGateWayControlInfo(ip, port);
        }
    }

    public int setSessionId(String sessionId) {
        synchronized (buffer) {
            return nativeSetSessionId(sessionId);
        }
    }

    public int sendKeyboardSwitch(int on) {
        synchronized (buffer) {
            return nativeSendKeyboardSwitch(on);
        }
    }

    public void setAutoControlVideoQuality(int progress) {
        synchronized (buffer) {
            nativeSetAutoControlVideoQuality(progress);
        }
    }

    @Override
    protected int getStatus() {
        // Starts the session. The reconnect fields are cleared, the foreground idle timer is
        // restarted and closing is cleared so disconnect events are handled again; the native
        // start result is returned.
        synchronized (buffer) {
            resetStats();
            resetTime(true);
            closing = false;
            return nativeStart();
        }
    }

    @Override
    protected void release() {
        // The superclass is released first. The shared statistics object then loses its callback
        // and is cleared for every instance. listener is cleared before the native release, so
        // callbacks that run afterwards skip it.
        super.release();
        NetworkCheck check = statistics;
        if (check != null) {
            check.clearCallback();
            statistics = null;
        }
        listener = null;
        synchronized (buffer) {
            nativeRelease();
        }
    }

    @Override
    protected int readInput(DecoderInputBuffer buffer, int size) {
        // The parameter named buffer hides the field, so the lock must be taken on this.buffer. A
        // frame pop therefore waits for any other native call already in progress.
        synchronized (this.buffer) {
            return nativePopAudioFrame(buffer, size);
        }
    }

    @Override
    protected int fillBuffer(DecoderInputBuffer buffer, int size) {
        synchronized (this.buffer) {
            return nativePopVideoFrame(buffer, size);
        }
    }

    @Override
    public void onInputEvent(int t, int primaryMask, int[] x, int[] y, float[] pressure, MotionEvent event) {
        // Every input event first restarts the foreground idle timer. Actions map to the native
        // touch codes 0, 1, 2 and 4. The x, y and pressure arrays are changed in place for up,
        // cancel, scroll and pointer-up, so callers see those values afterwards.
        resetTime(true);
        SWLog.logType(16, "eventAction: " + t + "" + x[0] + "" + y[0]);

        switch (t) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                sendTouchEvent(0, primaryMask, x, y, pressure);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The first primaryMask slots of each array are set to -1 before event 1 is sent,
                // so primaryMask must not exceed the array lengths.
                Arrays.fill(x, 0, primaryMask, -1);
                Arrays.fill(y, 0, primaryMask, -1);
                Arrays.fill(pressure, 0, primaryMask, -1.0f);
                sendTouchEvent(1, primaryMask, x, y, pressure);
                break;
            case MotionEvent.ACTION_MOVE:
                sendTouchEvent(2, primaryMask, x, y, pressure);
                break;
            case MotionEvent.ACTION_SCROLL:
                // Scroll reuses the arrays: pressure[0] and pressure[1] carry the roller step and
                // count, and the primaryMask argument carries 2 for a negative vertical axis and 3
                // otherwise. pressure needs at least two entries.
                pressure[0] = Util.getRollerStep();
                pressure[1] = Util.getRollerNum();
                int index = 3;
                if (event.getAxisValue(MotionEvent.AXIS_VSCROLL) < 0.0f) {
                    index = 2;
                } else {
                    index = 3;
                }
                SWLog.logType(16, "ACTION_SCROLL step: " + pressure[0] + ", num: " + pressure[1] + ", index: " + index);
                sendTouchEvent(4, index, x, y, pressure);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Pointer-up is forwarded only for businessType 0 or 2. The lifted pointer's slot,
                // chosen by pointer id and only when that id is below primaryMask, is set to -1,
                // and the whole set is sent as event 1.
                if (businessType != 0 && businessType != 2)
                    break;

                int idx = event.getPointerId(event.getActionIndex());
                if (idx >= 0 && idx < primaryMask) {
                    x[idx] = -1;
                    y[idx] = -1;
                    pressure[idx] = -1.0f;
                }
                sendTouchEvent(1, primaryMask, x, y, pressure);
                break;
            case 7: // MotionEvent.ACTION_HOVER_MOVE:
                // When mouse mode is on, hover moves become a game-controller event with action
                // 22, with x and y in the metaState and scanCode positions. decodeFrame takes the
                // same lock again, which works because Java monitors are reentrant.
                if (Util.isUseMouse()) {
                    synchronized (buffer) {
                        SWLog.logType(16, "mouse move x: " + x[0] + "" + y[0]);

                        decodeFrame(0, 0, 22, 0, 0, x[0], y[0], 0, 0);
                    }
                }
                break;
            default:
                break;
        }
    }

    // send video,audio data
    public int sendVideo(int index, byte[] data) {
        // EventHandler's recorder listener calls sendVideo and sendAudio with the frame type as
        // the index.
        synchronized (buffer) {
            return nativeSendVideo(index, data);
        }
    }

    public int sendAudio(int index, byte[] data) {
        synchronized (buffer) {
            return nativeSendAudio(index, data);
        }
    }

    public void saveVideo(String path) {
        synchronized (buffer) {
            nativeSaveVideo(path);
        }
    }

    public void resetTime(boolean isResume) {
        // Posts the request instead of touching the timers directly, so timer changes happen in
        // order on handlerThread. Before setNoOpTimeout has created the timeout handler, or after
        // flushBuffers has cleared it, this call does nothing.
        SWLog.logType(14, "resetTime isResume: " + isResume + ", mTimeOutHandler: " + timeOutHandler);
        Handler handler = timeOutHandler;
        if (handler != null) {
            Message message = handler.obtainMessage();
            message.what = 1;
            message.obj = isResume;
            timeOutHandler.sendMessage(message);
        }
    }

    public void setNoOpTimeout(long foreGroundTimeOutSeconds, long backgroundTimeOutSeconds) {
        // Seconds are converted to milliseconds; for example, 300 gives 300000. When both values
        // are zero or less, no handler is created and resetTime stays a no-op.
        this.foregroundTimeOutMs = foreGroundTimeOutSeconds * 1000;
        this.backgroundTimeOutMs = backgroundTimeOutSeconds * 1000;

        SWLog.logType(14, "setNoOpsTimeOut mForeGroundTimeOut: " + foregroundTimeOutMs + ", " +
                "mBackgroundTimeOut: mBackgroundTimeOut" + backgroundTimeOutMs);
        if (foregroundTimeOutMs > 0 || backgroundTimeOutMs > 0) {
            // The handler is built on handlerThread's looper, which must still exist, so this
            // method has to run before flushBuffers. Calling it again replaces timeOutHandler and
            // builds new timers.
            HandlerUtils.sendEmptyMessage(timeOutHandler = new Handler(handlerThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    SWLog.logType(14, "msg.what: " + msg.what + ", msg.obj： " + msg.obj + ", " +
                            "mForeGroundCountDownTimer: " + foregroundTimer + ", mBackgroundCountDownTimer: " +
                            backgroundTimer);

                    switch (msg.what) {
                        case 0:
                            // Message 0 creates the timers without starting them. It is sent
                            // before any later resetTime message, so those messages find the
                            // timers already built. Type 2 is the foreground timer and type 1 the
                            // background one, and onFinish uses the type to pick the timeout
                            // length.
                            if (foregroundTimeOutMs > 0) {
                                foregroundTimer = new TimeOutTimer(2, foregroundTimeOutMs, 1000);
                            }

                            if (backgroundTimeOutMs > 0) {
                                backgroundTimer = new TimeOutTimer(1, backgroundTimeOutMs, 1000);
                            }
                            break;
                        case 1:
                            // On resume the foreground timer starts over from its full length and
                            // the background timer stops; otherwise the reverse happens. cancel
                            // followed by start restarts a running timer from the beginning.
                            boolean isResume = (boolean) msg.obj;
                            if (isResume) {
                                if (null != foregroundTimer) {
                                    foregroundTimer.cancel();
                                    foregroundTimer.start();
                                }

                                if (null != backgroundTimer) {
                                    backgroundTimer.cancel();
                                }
                            } else {
                                if (null != foregroundTimer) {
                                    foregroundTimer.cancel();
                                }

                                if (null != backgroundTimer) {
                                    backgroundTimer.cancel();
                                    backgroundTimer.start();
                                }
                            }
                            break;
                    }
                }
            }, 0);
        }
    }

    public int sendInputString(byte[] string) {
        synchronized (buffer) {
            return nativeSendInputString(string);
        }
    }

    public int setNavBarState(int state) {
        synchronized (buffer) {
            return nativeSetNavBarState(state);
        }
    }

    public int sendInputProximity(float proximity) {
        synchronized (buffer) {
            return nativeSendInputProximity(proximity);
        }
    }

    public int sendInputPressure(float pressure) {
        synchronized (buffer) {
            return nativeSendInputPressure(pressure);
        }
    }

    public int sendInputLight(float lux) {
        synchronized (buffer) {
            return nativeSendInputLight(lux);
        }
    }

    public int sendInputGyro(float gx, float gy, float gz) {
        synchronized (buffer) {
            return nativeSendInputGyro(gx, gy, gz);
        }
    }

    public int sendInputMagnetometer(float bx, float by, float bz) {
        synchronized (buffer) {
            return nativeSendInputMagnetometer(bx, by, bz);
        }
    }

    public int sendInputGravity(float gx, float gy, float gz) {
        synchronized (buffer) {
            return nativeSendInputGravity(gx, gy, gz);
        }
    }

    public int sendInputAccelerometer(float ax, float ay, float az) {
        synchronized (buffer) {
            return nativeSendInputAccelerometer(ax, ay, az);
        }
    }

    public int sendInputAltimeter(float relativeAltitude, float pressure) {
        synchronized (buffer) {
            return nativeSendInputAltimeter(relativeAltitude, pressure);
        }
    }

    public int sendInputLocation(float latitude, float longitude,
                                 float altitude, float horizontalAccuracyMeters,
                                 float verticalAccuracyMeters, float bearing,
                                 float bearingAccuracyDegrees, float speedMetersPerSecond,
                                 String sensorName) {
        synchronized (buffer) {
            return nativeSendInputLocation(latitude, longitude, altitude, horizontalAccuracyMeters,
                    verticalAccuracyMeters, bearing, bearingAccuracyDegrees, speedMetersPerSecond, sensorName);
        }
    }

    public int sendControlGrant(boolean on) {
        synchronized (buffer) {
            return nativeSendControlGrant(on);
        }
    }

    public int screenSharing(int state) {
        synchronized (buffer) {
            return nativeScreenSharing(state);
        }
    }

    public int copyToRemote(byte[] clipper) {
        synchronized (buffer) {
            return nativeCopyToRemote(clipper);
        }
    }

    /**
     * avTransReq and requestAvTransfer make the same native request.
     */
    public int avTransReq(int request_level) {
        synchronized (buffer) {
            return nativeAVTransReq(request_level);
        }
    }

    public int requestAvTransfer(int request_level) {
        synchronized (buffer) {
            return nativeAVTransReq(request_level);
        }
    }

    public int sendTransparentMsgReq(int operation, String info1, String info2) {
        synchronized (buffer) {
            return nativeSendTransparentMsgReq(operation, info1, info2);
        }
    }

    public int sendTransparentData(int operation, byte[] data, String info) {
        synchronized (buffer) {
            // Android's Base64.DEFAULT output includes line breaks, and those reach native code as
            // part of the first info string.
            return nativeSendTransparentMsgReq(operation, Base64.encodeToString(data, Base64.DEFAULT), info);
        }
    }

    /**
     * Routes a message to mainHandler (handled by MainHandler) or to workHandler (handled by
     * EventHandler). Each field is read into a local once, so another thread clearing it cannot
     * cause a null between the check and the send. Once flushBuffers has cleared the chosen
     * handler, the message is dropped silently.
     */
    protected void sendHandlerMessage(boolean onMainThread, Message message) {
        if (onMainThread) {
            Handler handler = mainHandler;
            if (handler != null) {
                handler.sendMessage(message);
            }
        } else {
            Handler handler = workHandler;
            if (handler != null) {
                handler.sendMessage(message);
            }
        }
    }

    protected void sendHandlerMessageDelayed(boolean onMainThread, Message message, long delayMillis) {
        if (onMainThread) {
            Handler handler = mainHandler;
            if (handler != null) {
                handler.sendMessageDelayed(message, delayMillis);
            }
        } else {
            Handler handler = workHandler;
            if (handler != null) {
                handler.sendMessageDelayed(message, delayMillis);
            }
        }
    }

    /**
     * Listener exceptions are logged so they do not break the EventHandler case that calls this.
     */
    protected void onReconnecting(int times, int costSeconds) {
        try {
            if (null != listener) {
                listener.onReconnecting(times, costSeconds);
            }
        } catch (Exception ex) {
            SWLog.logException("SWDataSourcer-j", ex);
        }
    }

    public void onDisconnected(int code, String message) {
        // closing is set first, so disconnect events that EventHandler handles later stop early
        // until getStatus clears the flag. sessionListener gets the code, and then listener gets
        // it with false as its first argument.
        closing = true;
        if (null != sessionListener) {
            sessionListener.onErrorCode(code);
        }

        try {
            if (null != listener) {
                listener.onDisconnected(false, code, message);
            }
        } catch (Exception ex) {
            SWLog.logException("SWDataSourcer-j", ex);
        }
    }

    @Override
    protected void handleError(int code) {
        // The code is passed on as-is to nativeCollectDecodeTime.
        synchronized (buffer) {
            nativeCollectDecodeTime(code);
        }
    }

    private static void reportReconnectInfo(boolean reconnect) {

        // Does nothing unless a reconnect is in progress, meaning the stored state is above 0.
        // Success records the end time and result 1, failure records the disconnect time and
        // result 0, and both upload "reconnectInfo".
        if (ScreenshotUtil.getReconnectState() <= 0) return;

        long now = System.currentTimeMillis();

        if (reconnect) {
            ScreenshotUtil.setReconnectEndTime(now);
            ScreenshotUtil.setReconnectResult(1);
        } else {
            ScreenshotUtil.setDisconnectTime(now);
            ScreenshotUtil.setReconnectResult(0);
        }

        ErrorReporter.uploadInfo("reconnectInfo");
    }

    public void setExtraData(int type, String data) {
        synchronized (buffer) {
            nativeSetExtraData(type, data);
        }
    }

    // Updates the reconnect statistics for a native event and returns the arg1 to post.
    private static int handlePlayEvent(int what, int arg1, int arg2) {
        // Runs on the native thread before the event is queued, and its return value becomes the
        // message's arg1.
        switch (what) {
            // Reconnect attempt: arg1 of 1 stamps the reconnect start time, arg1 is stored as the
            // reconnect state, and statistics counts the attempt.
            case 199:
                if (1 == arg1) {
                    ScreenshotUtil.setReconnectStartTime(System.currentTimeMillis());
                }

                ScreenshotUtil.setReconnectState(arg1);

                if (null != statistics) {
                    statistics.addReconnect(arg1, arg2);
                }

                return arg1;

            // Connected: if a reconnect was in progress, it is marked successful and uploaded
            // (reportReconnectInfo sets the end time and result again), and statistics is reset.
            case 200:
                if (ScreenshotUtil.getReconnectState() > 0) {
                    ScreenshotUtil.setReconnectEndTime(System.currentTimeMillis());
                    ScreenshotUtil.setReconnectResult(1);
                    reportReconnectInfo(true);
                }

                if (null != statistics) {
                    statistics.reset();
                }

                return arg1;

            // Disconnect: network errors upload a failed reconnect. Unless the statistics callback
            // reports state 1, statistics records the code, and arg1 is replaced by its resolved
            // code, which is what EventHandler later sees. An exception leaves arg1 as it was.
            case 201:
            case 2011:
                if (Util.checkIsNetworkError(arg1)) {
                    reportReconnectInfo(false);
                }

                try {
                    int state = 0;
                    if (null != statistics && null != statistics.getCallback()) {
                        state = statistics.getCallback().getState();
                    }

                    if (state != 1 && null != statistics) {
                        statistics.recordDisconnect(arg1);
                        arg1 = statistics.resolveErrorCode();
                    }
                } catch (Exception e) {
                    SWLog.logException("netCheckSetParams PLAY_ONDISCONNECTED", e);
                }
                break;
        }

        return arg1;
    }

    public int setPlayParams(String desiredPackage,
                             int encoderFormat, int videoWidth, int videoHeight,
                             int maxVideoFps, int minVideoFps,
                             int videoBitrate,
                             int videoKeyFrameInterval,
                             int resolutionLevel,
                             int videoQuality,
                             boolean playVoice,
                             int internalConnectType,
                             int isFirstConnected) {
        synchronized (buffer) {
            // voiceMode is 3 when playVoice is true and 1 otherwise. Every other value is passed
            // to native code unchanged.
            int voiceMode = playVoice ? 3 : 1;
            Log.d("SWDataSourcer-j", "setPlayParams resolutionLevel : " + resolutionLevel + ", videoQuality : " + videoQuality);
            return nativeSetPlayParams(desiredPackage, encoderFormat, videoWidth, videoHeight, maxVideoFps, minVideoFps,
                    videoBitrate, videoKeyFrameInterval, resolutionLevel, videoQuality, voiceMode, internalConnectType,
                    isFirstConnected);
        }
    }

    public int sendKeyEvent(int evType, int evCode) {
        // Returns -5 while input is disabled, and in that case the idle timer is not reset either.
        if (videoDecoder != null && !videoDecoder.isInputEnabled()) {
            return -5;
        }

        synchronized (buffer) {
            SWLog.warn("SWDataSourcer-j", "action : " + evType + ", scanCode : " + evCode);
            // The foreground idle timer is restarted before the key is sent. Only a message is
            // posted, so holding the lock here costs little.
            resetTime(true);
            return nativeSendKeyEvent(evType, evCode);
        }
    }

    private native void nativeSetup(int type);

    private native int nativeGetVideoFrameCount();

    private native int nativeGetAudioFrameCount();

    private native void nativeStop();

    private native void nativeRelease();

    private native int nativeRequestReconnect();

    private native int nativePopVideoFrame(DecoderInputBuffer buffer, int size);

    private native int nativeSendKeyEvent(int etype, int keyCode);

    private native int nativeStart();

    private native int nativePopAudioFrame(DecoderInputBuffer buffer, int size);

    private native int nativeSendControlGrant(boolean on);

    private native void nativeSetId(int id);

    private native void nativeSetInstanceType(int instanceType);

    private native void nativeSetBusinessType(int businessType);

    private native void nativeSetDiscardVideoFrameNum(int count);

    private native void nativeSetFixedResolution(boolean fixWidthToHeight);

    private native void nativeSetReconnectable(boolean enable);

    private native void nativeSetGateWayControlInfo(String ip, int port);

    private native int nativeSendInputString(byte[] string);

    private native int nativeSendInputEmpty(byte[] eEmpty);

    private native int nativeCurrentControlMode();

    private native void nativeRequestTimeStamp(boolean sync_clock, boolean enable);

    private native int nativeSendInputLocation(float latitude, float longitude,
                                               float altitude, float horizontalAccuracyMeters,
                                               float verticalAccuracyMeters, float bearing,
                                               float bearingAccuracyDegrees, float speedMetersPerSecond,
                                               String sensorName
    );

    private native int nativeSendInputAltimeter(float relativeAltitude,
                                                float pressure);

    private native int nativeSendInputPressure(float pressure);

    private native int nativeSendInputLight(float lux);

    private native int nativeSendInputTemperature(float temperature);

    private native int nativeSendInputStepDetector(float count);

    private native int nativeSendInputStepCount(float totalCount);

    private native int nativeSendInputProximity(float distance);

    private native int nativeSendInputGravity(float gx, float gy, float gz);

    private native int nativeSendInputCompass(float x, float y, float z);

    private native int nativeSendInputMagnetometer(float bx, float by, float bz);

    private native int nativeSendInputAccelerometer(float ax, float ay, float az);

    private native int nativeSendInputGyro(float gx, float gy, float gz);

    private native int nativeSendInputGameController(int deviceId, int source, int eventAction, int keyCode, int repeatCount,
                                                     int metaState, int scanCode, int flags, int eventTime);

    private native int nativeSendTouchEvent(int event, int primaryMask, int[] x, int[] y, float[] pressure);

    private native void nativeSetExtraData(int type, String data);

    private native void nativeSendWebrtcSdp(String sdp);

    private native void nativeSendWebrtcCandidate(String str, int type, String mid);

    private native int nativeSendVideo(int index, byte[] data);

    private native int nativeSendAudio(int index, byte[] data);

    private native int nativeSetLoginParams(String controlAddr, int controlPort, int userId, String token, String padCode, int cloudType);

    private native int nativeSetVideoLevel(int level);

    private native int nativeSetVideoLevel2(int videoFormat, int videoEncodeScheme, int videoWidth, int videoHeight, int videoKeyFrameInterval, int videoBitrate, int videoFramerate);

    private native int nativeSetVideoLevels(byte[] eData, int count);

    private native int nativeSendKeyboardSwitch(int on);

    private native int nativeSetSessionId(String sessionId);

    private native void nativeCollectDecodeTime(int time);

    private native void nativeCollectVideoRenderer();

    private native int nativeGetNavBarState();

    private native int nativeSetNavBarState(int state);

    private native int nativeScreenSharing(int state);

    private native int nativeCopyToRemote(byte[] clipper);

    private native int nativeAVTransReq(int request_level);

    private native int nativeSendTransparentMsgReq(int operation, String info1, String info2);

    private native int nativeSendTransparentMsgRes(int operation, int errorcode, String info);

    private native int nativeSendSdkInformation(String json);

    private native int nativeGetVideoLevel();

    private native void nativeSetAutoControlVideoQuality(int value);

    private native int nativeSetActiveKeyboard(int active);

    private native int nativeSetPlayParams(String desiredPackage,
                                           int encoderFormat, int videoWidth, int videoHeight,
                                           int maxVideoFps, int minVideoFps,
                                           int videoBitrate,
                                           int videoKeyFrameInterval,
                                           int resolutionLevel,
                                           int videoQuality,
                                           int voiceMode,
                                           int internalConnectType,
                                           int isFirstConnected);

    private native void nativeSaveAV(String s);

    private native void nativeSaveVideo(String s);

    private native void nativeSaveAudio(String s);

    /**
     * Idle countdown that ticks every 1000 ms, the interval chosen in setNoOpTimeout. The ticks
     * are only logged; only the finish has an effect.
     */
    private final class TimeOutTimer extends CountDownTimer {

        private int type = -1;

        public TimeOutTimer(int type, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

            this.type = type;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            SWLog.logType(14, "MyCountDownTimer onTick mType: " + this.type + ", " +
                    "millisUntilFinished: " + millisUntilFinished);
        }

        @Override
        public void onFinish() {
            try {
                if (null != listener) {
                    long time = foregroundTimeOutMs;
                    if (type == 1) time = backgroundTimeOutMs;

                    SWLog.logType(14, "MyCountDownTimer onFinish mType: " + type + ", " +
                            "milliSecond: " + time);

                    flushBuffers();
                    if (videoDecoder != null && !videoDecoder.isFinished()) {
                        videoDecoder.setErrorCode(type);
                        listener.onTimeOut(type, time);
                    }
                }
            } catch (Exception ex) {
                SWLog.logException("SWDataSourcer-j", ex);
            }
        }
    }

    /**
     * Runs on handlerThread and maps each native event number to calls on owner's listeners,
     * statistics and reporters. Most listener calls are wrapped so that an exception is logged and
     * the looper keeps running.
     */
    private static class EventHandler extends Handler {
        private SWDataSource owner;
        /**
         * Counts recorder warnings across every sensor-on request this handler serves, and only
         * the first warning is reported.
         */
        int errorCount = 0;

        EventHandler(SWDataSource ms, Looper looper) {
            super(looper);
            owner = ms;
            errorCount = 0;
        }

        @Override
        public void handleMessage(Message msg) {
            Bundle b = msg.getData();
            String data;
            int operation;
            int errcode;
            String info1;
            String info2;
            float brightness;
            String obj2;

            switch (msg.what) {
                case 252:
                    // arg1 0 with arg2 1 first calls owner.onStop. The signal link result is then
                    // stored, and when arg1 is 0 the time since play start is stored as the
                    // connect time.
                    if (msg.arg1 == 0 && msg.arg2 == 1) {
                        if (owner != null) {
                            owner.onStop();
                        }
                    }

                    try {
                        if (owner != null && owner.renderConfig != null) {
                            SWLog.warn("SWDataSourcer-j", "PLAY_ONWSSHAKE_SUCCESSED state: " + msg.arg1 + ", reconnectNum: " + msg.arg2);

                            owner.renderConfig.setSignalLinkConnectResult(msg.arg1);

                            if (msg.arg1 == 0) {
                                owner.renderConfig.setSignalConnectTime(System.currentTimeMillis() - owner.renderConfig.getStartPlayTime());
                            }
                        }
                    } catch (Exception e) {
                        SWLog.logException("SWDataSourcer-j", e);
                    }

                    return;

                case 255:
                    try {
                        // Same as the signal case for the TCP link: the result is stored, and on
                        // arg1 0 the time since play start.
                        if (owner != null && owner.renderConfig != null) {
                            SWLog.warn("SWDataSourcer-j", "PLAY_TCP_CONNECTED state: " + msg.arg1 + ", reconnectNum: " + msg.arg2);

                            owner.renderConfig.setTcpLinkConnectResult(msg.arg1);

                            if (msg.arg1 == 0) {
                                if (null != owner) {
                                    owner.renderConfig.setTcpConnectTime(System.currentTimeMillis() - owner.renderConfig.getStartPlayTime());
                                }
                            }
                        }
                    } catch (Exception e) {
                        SWLog.logException("SWDataSourcer-j", e);
                    }

                    return;

                case 201:
                case 2011:
                    try {
                        // Acts only while a listener exists and the decoder exists and is not
                        // finished. arg1 here is the code already resolved by handlePlayEvent. A
                        // pending switch is recorded as failed and the code is stored on the
                        // decoder.
                        if (owner.listener != null &&
                                owner.videoDecoder != null && !owner.videoDecoder.isFinished()) {

                            if (owner.muted) {
                                StatsRecorder.recordSwitchResult(owner.renderConfig, false);
                                owner.muted = false;
                            }

                            owner.videoDecoder.setErrorCode(msg.arg1);

                            // Connection state 1, which case 199 sets, or a session that is
                            // already closing stops handling here, so no error report or
                            // disconnect callback follows.
                            if ((owner.videoDecoder.getConnectState() == null ? 0 : owner.videoDecoder.getConnectState().getState()) == 1
                                    || owner.closing) {
                                break;
                            }

                            ErrorReporter.reportError(msg.arg1);

                            // Code 65520 while Util.isSdkHandleNotSupportVideo() is true asks
                            // sessionListener for "requestH264" instead of disconnecting.
                            if (65520 == msg.arg1
                                    && Util.isSdkHandleNotSupportVideo()) {

                                if (null != owner && null != owner.sessionListener) {
                                    owner.sessionListener.onEvent("requestH264");
                                }
                                break;
                            }

                            String message = null != msg.obj ? (String) msg.obj : null;

                            if (owner != null)
                                owner.onDisconnected(msg.arg1, message);
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    break;
                case 199:
                    try {
                        // The connection state is set to 1, which makes case 201 stop early. arg1
                        // of 1 also stamps the decoder's reconnect start time before the listener
                        // hears of the attempt.
                        if (null != owner && null != owner.videoDecoder && owner.videoDecoder.getConnectState() != null)
                            owner.videoDecoder.getConnectState().setState(1);

                        if (msg.arg1 == 1) {
                            if (null != owner && null != owner.videoDecoder)
                                owner.videoDecoder.setReconnectStartTime(System.currentTimeMillis());
                        }

                        if (null != owner && owner.listener != null) {
                            NetCheckUtil.setReconnecting(true);
                            owner.onReconnecting(msg.arg1, msg.arg2);
                        }
                    } catch (Exception e) {
                        SWLog.logException("PLAY_ONRECONNECTING", e);
                    }

                    return;

                case 200:
                    if (null != owner) {
                        // Unless connectMode is 4, the SDK description is sent and the nav-bar
                        // state is queried; its return value is not used here.
                        if (owner.connectMode != 4) {
                            owner.sendSdkInformation();
                            owner.getNavBarState();
                        }

                        try {
                            if (null != owner && null != owner.videoDecoder) {
                                // The decoder's reconnect start is reset to -1. A reconnect that
                                // was in progress is recorded with its duration, measured from the
                                // start time in ScreenshotUtil.
                                owner.videoDecoder.setReconnectStartTime(-1L);
                            }

                            if (ScreenshotUtil.getReconnectState() > 0) {
                                StatsRecorder.recordReconnect(owner.sourceInfo, ScreenshotUtil.getReconnectState(),
                                        System.currentTimeMillis() - ScreenshotUtil.getReconnectStartTime());
                            }

                            int vd = owner == null || owner.videoDecoder == null || owner.videoDecoder.getConnectState() == null ? 0 : owner.videoDecoder.getConnectState().getState();
                            // The state becomes 2 only when it is not 1, so a state of 1 is left
                            // as it is.
                            if (vd != 1) {
                                if (null != owner && null != owner.videoDecoder && owner.videoDecoder.getConnectState() != null) {
                                    owner.videoDecoder.getConnectState().setState(2);
                                }
                            }

                            // hasConnected feeds later setPlayInfo calls, which then send
                            // isFirstConnected 0 on the WebRTC paths.
                            owner.hasConnected = true;
                            if (null != owner && null != owner.listener) {
                                owner.listener.onConnected();
                            }
                        } catch (Exception e) {
                            SWLog.logException("SWDataSourcer-j", e);
                        }
                    }

                    // resetStats runs after recordReconnect has read the reconnect state and start
                    // time. Running it earlier would leave nothing to record.
                    resetStats();

                    return;

                case 202:
                    // Java's % keeps the sign: 3 gives 1, 2 gives 0, and -1 stays -1.
                    msg.arg1 = msg.arg1 % 2;

                    // The value is stored for nativeOnVideoStreamChanged to use with portrait
                    // frames.
                    Util.setVideoScreenRotation(msg.arg1);

                    if (owner.statusCallback != null) {
                        // Landscape play info forces rotation 1 for statusCallback, while the
                        // listener still gets the remainder computed above.
                        if (null != owner.playInfo && owner.playInfo.width > owner.playInfo.height) {
                            SWLog.logType(20, "PLAY_ONSCREENROTATION width：" + owner.playInfo.width + ", height: " + owner.playInfo.height);
                            owner.statusCallback.onStatus(owner, 1);
                        } else {
                            SWLog.logType(20, "PLAY_ONSCREENROTATION rotation: " + msg.arg1);
                            owner.statusCallback.onStatus(owner, msg.arg1);
                        }
                    }

                    try {
                        if (owner.listener != null) {
                            owner.listener.onScreenRotation(msg.arg1);
                        }
                    } catch (Exception e) {
                        SWLog.logException("SWDataSourcer-j", e);
                    }

                    return;

                case 204:
                    // The login info string is parsed into connect info and delay statistics. For
                    // connectMode 3 or 4 it is only logged; otherwise it goes to
                    // listener.onPlayInfo.
                    String loginInfo = (String) msg.obj;
                    String netCheckResult = NetCheckUtil.parseNetCheck(loginInfo);

                    ScreenshotUtil.setConnectInfo(netCheckResult);

                    try {
                        if (null != owner) {
                            StatsRecorder.recordDelayFromJson(owner.sourceInfo, loginInfo);
                            if (owner.connectMode == 3
                                    || owner.connectMode == 4) {

                                owner.logMessage(loginInfo);
                            } else {
                                if (owner.listener != null) {
                                    owner.listener.onPlayInfo(loginInfo);
                                }
                            }
                        }
                    } catch (Exception e) {
                        SWLog.logException("SWDataSourcer-j", e);
                    }

                    return;

                case 203:
                    try {
                        if (owner != null && owner.listener != null) {
                            owner.listener.onSensorInput(msg.arg1, msg.arg2);
                        }
                    } catch (Exception e) {
                        SWLog.logException("SWDataSourcer-j", e);
                    }

                    return;

                case 205: {
                    try {
                        if (owner != null && null != owner.listener) {
                            owner.listener.onControlUserCount(msg.arg1);
                        }
                    } catch (Exception e) {
                        SWLog.logException("SWDataSourcer-j", e);
                    }
                    return;
                }

                case 206: {
                    try {
                        if (owner != null && null != owner.listener) {
                            owner.listener.onControlQueryAuthReq(msg.arg1);
                        }
                    } catch (Exception e) {
                        SWLog.logException("SWDataSourcer-j", e);
                    }
                    return;
                }

                case 207: {
                    try {
                        if (owner != null && null != owner.listener) {
                            owner.listener.onControlAuthChangeNotify(msg.arg1);
                        }
                    } catch (Exception e) {
                        SWLog.logException("SWDataSourcer-j", e);
                    }
                    return;
                }

                case 208: {
                    try {
                        if (owner != null && null != owner.listener) {
                            owner.listener.onControlTime(msg.arg1);
                        }
                    } catch (Exception e) {
                        SWLog.logException("SWDataSourcer-j", e);
                    }
                    return;
                }

                case 209: {
                    try {
                        if (owner != null && null != owner.listener) {
                            owner.listener.onCopyToRemoteRes(msg.arg1);
                        }
                    } catch (Exception e) {
                        SWLog.logException("SWDataSourcer-j", e);
                    }
                    return;
                }

                case 210: {
                    // A positive count that NetCheckUtil accepts is stored as the key-frame
                    // interval and uploads "videoInfo". The listener receives both arguments
                    // either way.
                    int count = msg.arg1;
                    if (count > 0) {
                        if (NetCheckUtil.isValidCount(count)) {
                            ScreenshotUtil.setKeyFrameInterval(msg.arg1);
                            ErrorReporter.uploadInfo("videoInfo");
                        }
                    }

                    try {
                        if (owner != null && null != owner.listener) {
                            owner.listener.onControlVideo(msg.arg1, msg.arg2);
                        }
                    } catch (Exception e) {
                        SWLog.logException("SWDataSourcer-j", e);
                    }
                    return;
                }

                case 211: {
                    try {
                        if (owner != null && null != owner.listener) {
                            owner.listener.onScreenSharing(msg.arg1 != 0, msg.arg2 != 0);
                        }
                    } catch (Exception e) {
                        SWLog.logException("SWDataSourcer-j", e);
                    }
                    return;
                }

                case 245:
                    SWLog.logType(12, "PLAY_ONSENSORINPUT_ON type:" + msg.arg1 + " on param:" + (String) msg.obj);

                    // Sensor on. RecordManager gets the first chance to handle the request, with a
                    // stream listener that feeds captured data back to native code.
                    if (null != owner && null != owner.listener) {
                        if (RecordManager.handleOutput(msg.arg1, 1, (String) msg.obj, new StreamListener() {

                            @Override
                            public void onData(int type, int frameType, byte[] data) {
                                SWLog.logType(12, "sendAVData avType: " + type + ", frameType: " + frameType + ", len: " + data.length);

                                // Types 199 and 212 go out through sendVideo and type 211 through
                                // sendAudio, with frameType as the index. Other types are dropped.
                                switch (type) {
                                    case 199:
                                    case 212:
                                        if (null != owner)
                                            owner.sendVideo(frameType, data);
                                        break;
                                    case 211:
                                        if (null != owner)
                                            owner.sendAudio(frameType, data);
                                        break;
                                }
                            }

                            @Override
                            public void onLog(String msg) {
                                SWLog.warn("SWDataSourcer-j", msg);
                            }

                            @Override
                            public void onWarning(String s) {
                                SWLog.warn("SWDataSourcer-j", "onErr sErrNum: " + errorCount);

                                if (errorCount == 0) {
                                    ErrorReporter.reportErrorMessage(10009, "SWDataSourcer-j " + s);
                                }

                                ++errorCount;
                            }

                            @Override
                            public void onError(Exception e, String s) {
                                SWLog.logException("SWDataSourcer-j " + s, e);
                            }

                            @Override
                            public void onVerboseLog(String s) {
                                // Verbose recorder messages are forwarded to
                                // listener.onRequestPermission.
                                try {
                                    if (null != owner && null != owner.listener) {
                                        owner.listener.onRequestPermission(s);
                                    }
                                } catch (Exception e) {
                                    SWLog.logException("SWDataSourcer-j", e);
                                }
                            }
                        })) {
                            // A true result means the recorder took the request, so onSensorInput
                            // is not called.
                            return;
                        }

                        try {
                            if (null != owner && null != owner.listener) {
                                owner.listener.onSensorInput(msg.arg1, 1, (String) msg.obj);
                            }
                        } catch (Exception e) {
                            SWLog.logException("SWDataSourcer-j", e);
                        }
                    }
                    return;

                case 246:
                    SWLog.logType(12, "PLAY_ONSENSORINPUT_OFF type:" + msg.arg1 + " off param:" + (String) msg.obj);
                    // Sensor off. The recorder is asked without a stream listener, and only if it
                    // declines does listener.onSensorInput get 0 for the off state.
                    try {
                        if (null != owner && null != owner.listener) {
                            if (!RecordManager.handleOutput(msg.arg1, 0, (String) msg.obj, null)) {
                                owner.listener.onSensorInput(msg.arg1, 0, (String) msg.obj);
                            }
                        }
                    } catch (Exception e) {
                        SWLog.logException("SWDataSourcer-j", e);
                    }
                    return;

                case 233:
                case 235:
                    try {
                        // A non-String obj gives null content. 233 goes to onCloudAppNotification,
                        // and 235 is parsed into clipboard data for onCopyFromRemote.
                        if (owner != null && owner.listener != null) {
                            String content = null;
                            if (null != msg.obj && msg.obj instanceof String) {
                                content = (String) msg.obj;
                            }

                            if (233 == msg.what) {
                                owner.listener.onCloudAppNotification(content);
                                return;
                            }

                            owner.listener.onCopyFromRemote(CommonUtils.parseClipper(content));
                        }
                    } catch (Exception e) {
                        SWLog.logException("SWDataSourcer-j", e);
                    }
                    return;

                case 250:
                    try {
                        if (owner != null && owner.listener != null) {
                            owner.listener.onCloudAppEvent(msg.arg1, msg.arg2);
                        }
                    } catch (Exception e) {
                        SWLog.logException("SWDataSourcer-j", e);
                    }
                    return;

                case 251:
                    if (null != owner) {
                        // The listener is passed along even when it is null, and CommonUtils
                        // decides what to do with it.
                        CommonUtils.handleCloudPhoneEvent(owner.listener, (String) msg.obj);
                    }
                    return;

                case 10002:
                    if (owner != null) {
                        owner.onStart();
                    }
                    return;

                case 253:
                    // With arg1 6, a non-empty String obj is parsed as JSON. A matching key has
                    // its value logged as an error, and the whole string is logged as a warning
                    // whether or not it parsed. arg1 13 resends the SDK description and queries
                    // the nav-bar state.
                    if (msg.arg1 == 6) {
                        if (msg.obj instanceof String && null != owner) {
                            obj2 = (String) msg.obj;

                            if (!TextUtils.isEmpty(obj2)) {
                                try {
                                    JSONObject json = new JSONObject(obj2);
                                    if (json.has("")) {
                                        String value = json.getString("");
                                        if (null != owner) {
                                            owner.logError(value);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                if (null != owner) {
                                    owner.logWarning(obj2);
                                }
                            }
                        }
                    } else if (msg.arg1 == 13) {
                        if (null != owner) {
                            owner.sendSdkInformation();
                            owner.getNavBarState();
                        }
                    }

                    return;

                case 254:
                    // arg1 4 logs obj as an error and arg1 7 logs it as a warning. Any other
                    // value, or a non-String obj, is ignored.
                    if (msg.arg1 == 4) {
                        if (msg.obj instanceof String && null != owner) {
                            owner.logError((String) msg.obj);
                        }
                    } else if (msg.arg1 == 7) {
                        if (msg.obj instanceof String && null != owner) {
                            owner.logWarning((String) msg.obj);
                        }
                    }

                    return;

                case 249: {
                    Object obj = msg.obj;

                    if (null != obj && obj instanceof String)
                        SWLog.debug("PLAY_ONSDKINFO_RES：" + (String) obj);
                }

                return;

                case 256:
                    try {
                        if (owner != null && owner.sourceInfo != null) {
                            StatsRecorder.recordVideoParamsFromJson(owner.sourceInfo, (String) msg.obj);
                        }
                    } catch (Exception e) {
                        SWLog.logException("SWDataSourcer-j", e);
                    }
                    return;

                case 241:
                    Log.d("game_video", "receive Event");

                    // The error code comes from arg1, the name from obj and the extra text from
                    // the Bundle "msg" entry that postEventFromNative attached.
                    errcode = msg.arg1;
                    obj2 = (null != msg.obj && msg.obj instanceof String) ? (String) msg.obj : null;
                    data = msg.getData().getString("msg", null);

                    try {
                        if (owner != null && owner.listener != null) {
                            owner.listener.onGameVideo(obj2, data, errcode);
                        }
                    } catch (Exception e) {
                        SWLog.logException("SWDataSourcer-j", e);
                    }

                    return;

                case 240:

                    // Same fields as case 241, passed to onGameScreenshots with 2 as the last
                    // argument.
                    errcode = msg.arg1;
                    obj2 = (null != msg.obj && msg.obj instanceof String) ? (String) msg.obj : null;
                    data = msg.getData().getString("msg", null);

                    try {
                        if (owner != null && owner.listener != null) {
                            owner.listener.onGameScreenshots(obj2, data, errcode, 2);
                        }
                    } catch (Exception e) {
                        SWLog.logException("SWDataSourcer-j", e);
                    }

                    return;

                case 231:
                    obj2 = null;
                    info1 = null;

                    // obj and the Bundle "msg" text are sent to both onTransparentMsg overloads.
                    // The second one also receives the event number and a 0.
                    if (msg.obj instanceof String) {
                        obj2 = (String) msg.obj;
                    }

                    info1 = b.getString("msg", null);

                    operation = msg.arg1;

                    try {
                        if (owner != null && owner.listener != null) {
                            owner.listener.onTransparentMsg(operation, obj2, info1);
                            owner.listener.onTransparentMsg(msg.what, 0, operation, obj2, info1);
                        }
                    } catch (Exception e) {
                        SWLog.logException("SWDataSourcer-j", e);
                    }
                    return;

                case 232:
                    // A failure is reported only when arg1 is 1, with arg2 as the error code and
                    // arg1 passed as the string "1".
                    errcode = msg.arg2;

                    info2 = null;
                    if (msg.obj instanceof String) {
                        info2 = (String) msg.obj;
                    }

                    try {
                        if (owner != null && owner.listener != null) {
                            if (msg.arg1 == 1) {
                                owner.listener.onTransparentMsgFail(errcode, msg.arg1 + "", info2);
                            }
                        }
                    } catch (Exception e) {
                        SWLog.logException("SWDataSourcer-j", e);
                    }
                    return;

                case 234:
                    // arg1 holds millionths; for example, 500000 gives a brightness of 0.5.
                    // RecordManager receives the value even when there is no listener.
                    brightness = (msg.arg1 / 1000000.0f);

                    try {
                        if (owner != null && owner.listener != null) {
                            owner.listener.onOutputBright(brightness);
                        }
                    } catch (Exception e) {
                        SWLog.logException("SWDataSourcer-j", e);
                    }

                    RecordManager.setCloudBright(brightness);

                    return;

                case 247:
                    SWLog.debug("PLAY_ONKEYBOARDTYPE：" + msg.arg1);

                    try {
                        if (owner != null && owner.listener != null) {
                            owner.listener.onKeyboardType(msg.arg1);
                        }
                    } catch (Exception e) {
                        SWLog.logException("SWDataSourcer-j", e);
                    }
                    return;

                case 236:
                    SWLog.debug("PLAY_ONOUTPUTCURSOR：" + msg.arg1);

                    try {
                        if (owner != null && owner.listener != null) {
                            owner.listener.onRemoteEditModeActive(msg.arg1);
                        }
                    } catch (Exception e) {
                        SWLog.logException("SWDataSourcer-j", e);
                    }

                    return;

                case 248:
                    try {
                        SWDataSourceListener localListener = owner == null ? null : owner.listener;

                        if (null != localListener) {
                            localListener.onCloudNotify(msg.arg1, (String) msg.obj);
                        }
                    } catch (Exception e) {
                        SWLog.logException("SWDataSourcer-j", e);
                    }

                    return;

                case 257:
                    SWLog.debug("PLAY_NAV_BAR_STATE：" + msg.arg1);

                    try {
                        if (owner != null && owner.listener != null) {
                            owner.listener.onNavBarState(msg.arg1);
                        }
                    } catch (Exception e) {
                        SWLog.logException("SWDataSourcer-j", e);
                    }

                    return;

                case 258:

                    SWLog.debug("PLAY_REMOTE_KEYBOARD_RES：" + msg.arg1);

                    try {
                        if (owner != null && owner.listener != null) {
                            owner.listener.onRemoteKeyboardActive(msg.arg1);
                        }
                    } catch (Exception e) {
                        SWLog.logException("SWDataSourcer-j", e);
                    }

                    return;

                case 999:
                    try {
                        // Delivers the size that nativeOnVideoStreamChanged posted with message
                        // number 999.
                        if (owner != null && owner.listener != null) {
                            owner.listener.onVideoSizeChanged(msg.arg1, msg.arg2);
                        }
                    } catch (Exception ex) {
                        SWLog.logException("SWDataSourcer-j", ex);
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Non-static, so it can call the outer onStateChanged directly. It only acts on 10001, passing
     * arg1 on the main thread, and only messages sent through sendHandlerMessage with onMainThread
     * true reach it.
     */
    private class MainHandler extends Handler {
        public MainHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 10001:
                    onStateChanged(msg.arg1);
                    break;
            }
        }
    }
}

/*
 * Drives one cloud-play session on top of a process-wide player library. The static init must
 * succeed first and set libraryLoaded; an instance then takes its device through setParams, its
 * options through setters, and start builds a fresh StreamTask, SWDataSource and PlayerBase that
 * stop or release tear down again. Options kept in fields are read when the engine is built, so
 * most take effect at the next start. Calls to the device go through the current data source and
 * return -1 without one; pause, resume and keepLive act only while started is true.
 */
package com.nortetec.play;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import android.hardware.Sensor;

import com.nortetec.base.EventReporter;
import com.nortetec.base.PlayInitListener;
import com.nortetec.base.SWDataSourceListener;
import com.nortetec.base.SWPlayInfo;
import com.nortetec.base.bean.AVEncodeParamsBean;
import com.nortetec.base.bean.InstanceInfo;
import com.nortetec.base.codec.H265Checker;
import com.nortetec.base.recorder.RecordManager;
import com.nortetec.base.so.HandlerNetworkRequest;
import com.nortetec.base.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

import elvetia.gamebox.ConnectionStats;
import elvetia.gamebox.MciSdkView;
import elvetia.gamebox.StreamTask;
import elvetia.gamebox.VideoRenderView;

/**
 * A play session's manager: the process-wide player library (loaded from a local file, or checked,
 * downloaded and verified through HandlerNetworkRequest), and one session's settings, view and
 * listener. start() needs the library loaded; it then builds the session's engine: the data source
 * (SWDataSource, over the device's player library), the soft or hard player (PlayerBase.create)
 * and its display on the SDK view, and starts them. What goes to the device goes through that data
 * source. The library is the device's, so a session here stops before the engine.
 */
public class PlaySdkManager {
    private static final String TAG = "PlaySdkManager";

    /**
     * Chooses between loading soPath directly, the default, and fetching the library through the
     * check host; read only by init.
     */
    private static boolean useLocalSo = true;
    private static boolean autoCheckH265;
    /**
     * Set only by init's success path and never cleared, so a second init just reports success;
     * volatile so start on any thread sees it.
     */
    private static volatile boolean libraryLoaded;

    protected final Activity activity;
    /**
     * Protected so subclasses can read and set them; remoteKeyboardActive also has public
     * accessors.
     */
    protected int navBarState;
    protected boolean remoteKeyboardActive;

    private SWDataSourceListener listener;
    private MciSdkView sdkView;
    private SWPlayInfo playInfo;
    private InstanceInfo instanceInfo;
    private String packageName;
    private int apiLevel;
    private int useSSL;
    private boolean swDecode;
    private boolean released;
    private boolean started;
    private boolean paused;
    private boolean netTestRunning;

    /**
     * Default stream size, bitrate and frame rate; setParams writes whatever these hold into each
     * play info it keeps.
     */
    private int width = 720;
    private int height = 1280;
    private int bitrate = 4096;
    private int fps = 30;
    private SWPlayInfo.VideoLevel[] videoLevels;
    private boolean autoControlVideoQuality;
    private int onlineType;
    private int businessType;
    private int instanceType = -1;
    private boolean fixedResolution;
    private int orientation;
    private int foregroundNoOpsTimeout;
    private int backgroundNoOpsTimeout;
    /**
     * This and the no-op timeouts, businessType, instanceType, fixedResolution, reconnectable,
     * gameScreenRotate, evaData and the cloud mouse options are read only in startEngine, so a
     * change reaches the next start, not the running engine.
     */
    private long noVideoDataTimeout = 30000L;
    private boolean checkYuvCut;
    private boolean controlEvent = true;
    private boolean reconnectable = true;
    private String saveVideoPath;
    private boolean audioPlay = true;
    private boolean autoTcp = true;
    private boolean gameScreenRotate;
    private boolean autoSwitchDecodeMode;
    private int defaultRotation;
    private boolean evaData;
    private boolean useCloudMouse;
    private int adjustCloudMouse;
    private int forceUseEncodeType;
    private int h265StreamMode;
    /**
     * 1-based index into videoLevels chosen by setVideoLevel; 0, the default, means no level is
     * passed to the data source.
     */
    private int videoLevel;
    /**
     * Time of the last keepLive as System.currentTimeMillis; written only by keepLive.
     */
    private long lastKeepLive;

    // The running session's engine (null before start and after stop).
    private SWDataSource dataSource;
    private PlayerBase player;
    private StreamTask streamTask;

    public PlaySdkManager(Activity activity) {
        this.activity = activity;
    }

    public static void setUseLocalSo(boolean local) {
        useLocalSo = local;
    }

    public static void setAutoCheckH265(boolean check) {
        autoCheckH265 = check;
    }

    public static void setSdkHandleNotSupportVideo(boolean handle) {
        Util.setSdkHandleNotSupportVideo(handle);
    }

    public static boolean isLibraryLoaded() {
        return libraryLoaded;
    }

    /**
     * Loads the player library: the local file soPath (System.load), or, when cloud loading is
     * chosen, the library that the check host names (dc and dcExt identify this client). Then the
     * runtime starts (SWRuntime.init, with the H.265 check when asked). The result goes to
     * callback: 0 when ready, 10005 with the reason otherwise. The check host is the setting
     * PLAYER_SDK_HOST when it is set, else checkHost.
     */
    public static void init(final Application app, String soPath, final int logLevel, final boolean writeToFile,
                            final PlayInitListener callback, String checkHost, String dc, String dcExt,
                            boolean use64Bit, final String logFilePath) {
        // The application is checked before the already-loaded shortcut, so a null app fails even
        // when the library is in place.
        if (app == null) {
            notify(callback, 10005, "application is null");
            return;
        }
        // Shared by both loading paths: only a 0 result marks the library loaded and starts the
        // runtime, so after a failure a later init tries again. The H.265 check runs before
        // SWRuntime.init.
        final PlayInitListener loaded = (code, msg) -> {
            if (code == 0) {
                libraryLoaded = true;
                if (autoCheckH265) {
                    H265Checker.checkH265Support();
                }
                SWRuntime.getInstance().init(app, null, logLevel, writeToFile, logFilePath);
            }
            notify(callback, code, msg);
        };
        // A repeated init reports 0 without loading again or rerunning SWRuntime.init, so its log
        // settings are not applied.
        if (libraryLoaded) {
            notify(callback, 0, "Already initialized!");
            return;
        }
        if (useLocalSo) {
            if (TextUtils.isEmpty(soPath)) {
                notify(callback, 10005, "errCode：-1, info: soFile is null");
                return;
            }
            try {
                System.load(soPath);
            } catch (UnsatisfiedLinkError | SecurityException e) {
                notify(callback, 10005, "errCode：-2, info: load " + soPath + " failed: " + e.getMessage());
                return;
            }
            loaded.initCallBack(0, "init success.");
            return;
        }
        // A trailing slash is trimmed once, so "host/" becomes "host"; a null host is passed on
        // unchanged.
        String host = System.getProperty("PLAYER_SDK_HOST", checkHost);
        if (host != null && host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        // The download path's result reaches callback through loaded, just as the local path's
        // does.
        new HandlerNetworkRequest().initLibrary(host, dc, dcExt, use64Bit, false, 1, app, loaded);
    }

    /**
     * Every init result is logged; the callback may be null.
     */
    private static void notify(PlayInitListener callback, int code, String msg) {
        Log.d(TAG, "init " + code + " " + msg);
        if (callback != null) {
            callback.initCallBack(code, msg);
        }
    }

    /**
     * Configures the session from the device-info JSON ({resultCode, padCode, resultInfo}):
     * -4 after release, -1 for text that is not JSON, its resultCode when that is not 0, -3 without
     * a padCode; then as setParams(SWPlayInfo, ...).
     */
    public int setParams(String deviceInfo, boolean isSWDecode, String packageName, int apiLevel, int useSSL,
                         MciSdkView sdkView, SWDataSourceListener listener) {
        if (released) {
            return -4;
        }
        SWPlayInfo info;
        try {
            info = SWPlayInfo.parse(deviceInfo);
        } catch (JSONException e) {
            Log.w(TAG, "deviceInfo is not JSON: " + e.getMessage());
            return -1;
        }
        // A non-zero resultCode from the device info is returned unchanged, so callers see that
        // code rather than one of -1 to -4.
        if (info.getResultCode() != 0) {
            return info.getResultCode();
        }
        if (TextUtils.isEmpty(info.getPadCode())) {
            return -3;
        }
        try {
            // resultInfo is read in a second parse of the same text; when it is missing or
            // malformed, instanceInfo becomes null, which isUseWebRtc and getProtocolType treat as
            // no device, instead of failing setParams.
            Object result = new JSONObject(deviceInfo).opt("resultInfo");
            instanceInfo = result == null ? null : InstanceInfo.parse(result.toString());
        } catch (JSONException e) {
            instanceInfo = null;
        }
        info.setInstanceInfo(instanceInfo);
        return setParams(info, isSWDecode, packageName, apiLevel, useSSL, sdkView, listener);
    }

    /** Keeps the session's play info (with the stream config and levels set so far), view and listener. */
    public int setParams(SWPlayInfo info, boolean isSWDecode, String packageName, int apiLevel, int useSSL,
                         MciSdkView sdkView, SWDataSourceListener listener) {
        if (released) {
            return -4;
        }
        if (info == null || sdkView == null) {
            return -1;
        }
        // Writing the stored stream config and levels here means setStreamConfig and
        // setVideoLevels give the same result whether called before or after setParams.
        info.setStreamConfig(width, height, bitrate, fps);
        if (videoLevels != null) {
            info.setVideoLevels(videoLevels);
        }
        this.playInfo = info;
        this.swDecode = isSWDecode;
        this.packageName = packageName;
        this.apiLevel = apiLevel;
        this.useSSL = useSSL;
        this.sdkView = sdkView;
        this.listener = listener;
        // The view is told the decode mode as 2 for soft and 1 for hard decoding.
        sdkView.setUsingSoftDecode(isSWDecode ? 2 : 1);
        return 0;
    }

    /**
     * Starts the configured session: -4 after release, -1 before setParams, 10005 while the
     * player library is not loaded (reported to the listener as a play error too).
     */
    public int start() {
        if (released) {
            return -4;
        }
        if (playInfo == null) {
            return -1;
        }
        // The missing library is reported both to the listener's onPlayError, with a null first
        // argument, and as the return value.
        if (!libraryLoaded) {
            if (listener != null) {
                listener.onPlayError(null, 10005, "player library is not loaded");
            }
            return 10005;
        }
        // A second start replaces the running engine instead of leaving it running.
        stopEngine();
        int ret = startEngine();
        // A failed engine is torn down at once and started stays false, so pause, resume and
        // keepLive stay inert.
        if (ret != 0) {
            stopEngine();
            return ret;
        }
        // started becomes true only here, after startEngine returned 0, so while it is true
        // streamTask, player and dataSource are all set; pause and resume rely on that.
        started = true;
        paused = false;
        // The net test flag starts with the session and is cleared by removeNetTest or stop.
        netTestRunning = true;
        return 0;
    }

    /**
     * Builds and starts the session's engine: the data source over the device's library (its first
     * call, nativeSetup, is the library's), the session state, event log and stats, the player of the
     * chosen decode type on its display (the SDK view's render view), then the device's address and
     * stream settings (SWDataSource.setPlayInfo) and the player's start. Its result, 0 when running.
     */
    protected int startEngine() {
        // Util's session state is reset first, then the options below are applied on top of it.
        Util.resetSession();
        Util.setNoVideoDataTimeout(noVideoDataTimeout);
        Util.setUseMouse(useCloudMouse);
        // 0, which a null setAdjustCloudMouse also gives, leaves Util's cursor adjustment
        // untouched.
        if (adjustCloudMouse > 0) {
            Util.setAdjustMouseCursorTime(adjustCloudMouse);
        }
        streamTask = new StreamTask(businessType);
        // Rotation stays locked unless setGameScreenRotate(true) was called.
        streamTask.setRotationLocked(!gameScreenRotate);
        streamTask.setEvaLogEnabled(evaData);
        dataSource = new SWDataSource(instanceType, listener);
        dataSource.setVideoDecoder(streamTask);
        dataSource.setSessionListener(new EventReporter());
        dataSource.setRenderInfo(new ConnectionStats());
        dataSource.setBusinessType(businessType);
        dataSource.setFixedResolution(fixedResolution);
        dataSource.setReconnectable(reconnectable);
        dataSource.setNoOpTimeout(foregroundNoOpsTimeout, backgroundNoOpsTimeout);
        if (saveVideoPath != null) {
            dataSource.saveVideo(saveVideoPath);
        }

        player = PlayerBase.create(activity, swDecode ? PlayerBase.DECODE_TYPE_SOFT : PlayerBase.DECODE_TYPE_HARD);
        // The display follows the same swDecode flag as the player, so soft and hard decoding each
        // get their matching display.
        VideoDisplay display = swDecode ? new SWViewDisplay() : new HardDisplay();
        View view = sdkView.getSwDisplay();
        // A view that is not a VideoRenderView leaves the display without a surface.
        if (view instanceof VideoRenderView) {
            display.setSurfaceView((VideoRenderView) view);
        }
        player.setOnVideoSizeChangedListener(listener);
        player.setOnPlayerErrorListener(listener);
        player.setDataSource(dataSource);
        player.setDisplay(display);

        // With three levels and videoLevel 2 this passes videoLevels[1]; videoLevel 0 or above the
        // array length passes null.
        SWPlayInfo.VideoLevel level = videoLevels != null && videoLevel > 0 && videoLevel <= videoLevels.length
                ? videoLevels[videoLevel - 1] : null;
        int ret = dataSource.setPlayInfo(playInfo, packageName, apiLevel, useSSL, level);
        // A failing setPlayInfo returns before the player starts; start then tears the half-built
        // engine down.
        if (ret != 0) {
            return ret;
        }
        ret = player.start();
        // Audio muted through audioPauseOrResume(false) before start is paused again as soon as
        // the player runs.
        if (!audioPlay) {
            player.audioPauseResume(false);
        }
        return ret;
    }

    private void stopEngine() {
        // Each part is checked for null and cleared, so calling this with no engine does nothing.
        if (streamTask != null) {
            // Ended on purpose: a disconnect seen while stopping is not reported.
            streamTask.getConfig().setDisconnectFlag(1);
            streamTask.stop();
        }
        // The player is stopped and released before the data source it was given, and the stream
        // task is stopped before both.
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        if (dataSource != null) {
            dataSource.release();
            dataSource = null;
        }
        streamTask = null;
    }

    /** The running session's data source, null without one. */
    public SWDataSource getDataSource() {
        return dataSource;
    }

    /**
     * Unlike release, stop keeps the settings, device, view and listener, so start can be called
     * again.
     */
    public void stop() {
        started = false;
        netTestRunning = false;
        stopEngine();
        RecordManager.stopRecording();
    }

    /** Drops the session: its view, listener and play info; setParams and start answer -4 after it. */
    public void release() {
        // released is never cleared, so this instance cannot be reused; a new manager is needed.
        released = true;
        started = false;
        stopEngine();
        RecordManager.stopRecording();
        listener = null;
        sdkView = null;
        playInfo = null;
        instanceInfo = null;
    }

    public boolean isStarted() {
        return started;
    }

    public SWPlayInfo getPlayInfo() {
        return playInfo;
    }

    public InstanceInfo getInstanceInfo() {
        return instanceInfo;
    }

    /** Whether the instance offers WebRTC (p2p or tcpP2P) first among its stream modes. */
    public boolean isUseWebRtc() {
        // Only the first stream mode counts: ["2","0"] gives true, ["0","1"] gives false.
        if (instanceInfo == null || instanceInfo.getStreamModes() == null || instanceInfo.getStreamModes().length == 0) {
            return false;
        }
        String first = instanceInfo.getStreamModes()[0];
        return "1".equals(first) || "2".equals(first);
    }

    public boolean isRemoteKeyboardActive() {
        return remoteKeyboardActive;
    }

    public void setRemoteKeyboardActive(boolean active) {
        remoteKeyboardActive = active;
    }

    /** Ends the network delay test that runs until the first frame. */
    public void removeNetTest() {
        netTestRunning = false;
    }

    public MciSdkView getMCISdkView() {
        return sdkView;
    }

    public void hideLocalKeyboard() {
        if (sdkView != null) {
            sdkView.setLocalInputActive(false);
        }
    }

    public void setStreamConfig(int width, int height, int bitrate, int fps) {
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
        this.fps = fps;
        if (playInfo != null) {
            playInfo.setStreamConfig(width, height, bitrate, fps);
        }
    }

    public void setVideoLevels(SWPlayInfo.VideoLevel[] levels) {
        this.videoLevels = levels;
        if (playInfo != null) {
            playInfo.setVideoLevels(levels);
        }
    }

    public void setAutoControlVideoQuality(boolean auto) { autoControlVideoQuality = auto; }
    public void setOnlineType(int type) { onlineType = type; }
    public void setBusinessType(int type) { businessType = type; }
    public void setInstanceType(int type) { instanceType = type; }
    public void setFixedResolution(boolean fixed) { fixedResolution = fixed; }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        // Applied to the view only when one is set; a view given later through setParams does not
        // receive it from here.
        if (sdkView != null) {
            sdkView.setOrientation(orientation);
        }
    }

    public void setNoOpsTimeOut(int foreground, int background) {
        foregroundNoOpsTimeout = foreground;
        backgroundNoOpsTimeout = background;
    }

    public void setNoVideoDataTimeout(long timeout) { noVideoDataTimeout = timeout; }
    public void setCheckYuvCut(boolean check) { checkYuvCut = check; }
    public void setControlEvent(boolean allow) { controlEvent = allow; }
    public void setReconnectable(boolean reconnect) { reconnectable = reconnect; }
    public void saveVideo(String path) {
        saveVideoPath = path;
        // Kept for the next engine and passed to a running data source too; audioPauseOrResume
        // follows the same pattern for the player.
        if (dataSource != null) {
            dataSource.saveVideo(path);
        }
    }

    public void audioPauseOrResume(boolean play) {
        audioPlay = play;
        if (player != null) {
            player.audioPauseResume(play);
        }
    }
    public void setAutoTcp(boolean auto) { autoTcp = auto; }
    public void setGameScreenRotate(boolean rotate) { gameScreenRotate = rotate; }
    public void autoSwitchDecodeMode(boolean auto) { autoSwitchDecodeMode = auto; }
    public void setDefaultRotation(int rotation) { defaultRotation = rotation; }
    public void setEvaData(boolean eva) { evaData = eva; }

    public void setForcePortrait(boolean portrait) {
        CommonUtils.setForcePortrait(portrait);
    }

    public void setUseSdkCollectVideo(boolean use) {
        RecordManager.setSdkCollectVideo(use);
    }

    public void setUseSdkCollectAudio(boolean use) {
        RecordManager.setSdkCollectAudio(use);
    }

    public void setSWDataSourceListener(SWDataSourceListener listener) {
        this.listener = listener;
    }

    /**
     * null counts as false.
     */
    public void setUseCloudMouse(Boolean use) { useCloudMouse = use != null && use; }
    public void setAdjustCloudMouse(Integer times) { adjustCloudMouse = times == null ? 0 : times; }
    public void setH265StreamMode(Integer mode) { h265StreamMode = mode == null ? 0 : mode; }

    /** The encode type (2 H.264, 10 H.265) asked for, kept in the SDK's preferences as well. */
    public void setForceUseEncodeType(Integer encodeType) {
        forceUseEncodeType = encodeType == null ? 0 : encodeType;
        // null or 0 leaves the saved preference as it was, so an earlier saved type remains.
        if (forceUseEncodeType > 0) {
            CommonUtils.saveEncodeType("keyForceEncodeType", forceUseEncodeType);
        }
    }

    public void setAVEncodeParams(AVEncodeParamsBean params) {
        RecordManager.setEncodeParams(params);
    }

    /**
     * Chooses video level number level (1-based) of the levels set: its size, bitrate and frame
     * rate become the stream config. -1 when there is no such level.
     */
    public int setVideoLevel(int level) {
        // With three levels, level 3 picks videoLevels[2]; level 0, level 4 or a null entry gives
        // -1 and leaves the previous choice.
        if (videoLevels == null || level < 1 || level > videoLevels.length || videoLevels[level - 1] == null) {
            return -1;
        }
        SWPlayInfo.VideoLevel v = videoLevels[level - 1];
        videoLevel = level;
        // The level's maxFps, not its minFps, becomes the stream frame rate.
        setStreamConfig(v.width, v.height, v.bitrate, v.maxFps);
        // Before start the choice waits for the next startEngine and this returns 0; with a
        // running engine the data source's own result is returned.
        return dataSource == null ? 0 : dataSource.setVideoLevel(level);
    }

    /** "webrtc" or "tcp" by the instance's first stream mode; "" before a device is set. */
    public String getProtocolType() {
        if (instanceInfo == null) {
            return "";
        }
        // Follows isUseWebRtc, so a device without stream modes gives "tcp".
        return isUseWebRtc() ? "webrtc" : "tcp";
    }

    /** Marks the session as used now (its idle timers start over); -1 without a running session. */
    public int keepLive() {
        if (!started) {
            return -1;
        }
        lastKeepLive = System.currentTimeMillis();
        if (dataSource != null) {
            // A paused session has its timers reset with false, as pause does, so keepLive keeps
            // the paused timer state.
            dataSource.resetTime(!paused);
        }
        return 0;
    }

    public void pause() {
        // No null checks on the engine fields: started being true means start built them.
        if (started) {
            paused = true;
            streamTask.setPaused(true);
            player.pause();
            dataSource.resetTime(false);
            RecordManager.pause();
        }
    }

    public void resume() {
        if (started) {
            paused = false;
            streamTask.setPaused(false);
            player.resume();
            dataSource.resetTime(true);
            RecordManager.resume();
        }
    }

    /** Starts the local camera uplink for the session (only once the session runs). */
    public void openCamera() {
        // Before start this does nothing and reports nothing, so a caller must call it again once
        // the session runs.
        if (started) {
            RecordManager.startVideo();
        }
    }

    /** Starts the local microphone uplink for the session (only once the session runs). */
    public void openMic() {
        if (started) {
            RecordManager.startAudio();
        }
    }

    /*
     * What goes to the device (keys, messages, clipboard, media, sensors) is carried by the
     * running session's data source; without a running session each logs what it could not send
     * and answers -1.
     */
    public int sendKeyEvent(int action, int keyCode) {
        // The field is read into a local once, so a stop that nulls it between the check and the
        // call cannot cause a NullPointerException.
        SWDataSource source = dataSource;
        return source == null ? sessionCall("sendKeyEvent " + action + " " + keyCode) : source.sendKeyEvent(action, keyCode);
    }

    public int sendTransparentMsgReq(int target, String content, String extra) {
        SWDataSource source = dataSource;
        return source == null ? sessionCall("sendTransparentMsgReq " + target)
                : source.sendTransparentMsgReq(target, content, extra);
    }

    public int copyToRemote(byte[] text) {
        SWDataSource source = dataSource;
        return source == null ? sessionCall("copyToRemote " + (text == null ? 0 : text.length)) : source.copyToRemote(text);
    }

    /** The uplink's camera (199, 212) or microphone (211) data, with its frame type; other types: -1. */
    public int sendAVData(int type, int status, byte[] data) {
        SWDataSource source = dataSource;
        if (source == null) {
            // Without a session the answer is -1, as for an unknown type, so -1 alone does not
            // tell the two apart.
            return sessionCall("sendAVData " + type + " " + status);
        }
        switch (type) {
            // 199 and 212 both go out as video.
            case 199:
            case 212:
                return source.sendVideo(status, data);
            case 211:
                return source.sendAudio(status, data);
            default:
                return -1;
        }
    }

    /**
     * A sensor's sample, by Android's sensor type: three values for the accelerometer, magnetic
     * field, orientation (compass), gyroscope and gravity, one for light, pressure, proximity,
     * temperature and the step sensors; -1 for other types or too few values.
     */
    public int sendSensorData(int type, float[] values) {
        SWDataSource source = dataSource;
        if (source == null) {
            return sessionCall("sendSensorData " + type);
        }
        // Null or empty values answer -1 before the type is looked at, so the single-value sensors
        // can read values[0].
        if (values == null || values.length == 0) {
            return -1;
        }
        // An accelerometer sample of two values gives -1; a light sample of [120] sends 120.
        boolean three = values.length >= 3;
        switch (type) {
            case Sensor.TYPE_ACCELEROMETER:
                return three ? source.sendInputAccelerometer(values[0], values[1], values[2]) : -1;
            case Sensor.TYPE_MAGNETIC_FIELD:
                return three ? source.sendInputMagnetometer(values[0], values[1], values[2]) : -1;
            case Sensor.TYPE_ORIENTATION:
                return three ? source.sendInputCompass(values[0], values[1], values[2]) : -1;
            case Sensor.TYPE_GYROSCOPE:
                return three ? source.sendInputGyro(values[0], values[1], values[2]) : -1;
            case Sensor.TYPE_GRAVITY:
                return three ? source.sendInputGravity(values[0], values[1], values[2]) : -1;
            case Sensor.TYPE_LIGHT:
                return source.sendInputLight(values[0]);
            case Sensor.TYPE_PRESSURE:
                return source.sendInputPressure(values[0]);
            case Sensor.TYPE_PROXIMITY:
                return source.sendInputProximity(values[0]);
            case Sensor.TYPE_AMBIENT_TEMPERATURE:
                return source.sendTemperature(values[0]);
            case Sensor.TYPE_STEP_DETECTOR:
                return source.sendStepDetector(values[0]);
            case Sensor.TYPE_STEP_COUNTER:
                return source.sendStepCount(values[0]);
            default:
                return -1;
        }
    }

    public int sendLocationData(float longitude, float latitude, float altitude, float floor, float horizontalAccuracy,
                                float verticalAccuracy, float speed, float direction, String timeStamp) {
        SWDataSource source = dataSource;
        if (source == null) {
            return sessionCall("sendLocationData");
        }
        return source.sendInputLocation(latitude, longitude, altitude, horizontalAccuracy, verticalAccuracy, direction,
                0f, speed, "gps");
    }

    private int sessionCall(String what) {
        Log.w(TAG, what + ": no running session");
        return -1;
    }
}

/*
 * Wraps the inherited playback manager behind map-based settings and forwards its player events to
 * an app callback. The static preLoad reads an optional settings map, sets up logging, error
 * reporting and native-library loading, and then starts PlaySdkManager.init. That result comes
 * back through initCallback to the registered PreLoadListener. An instance's init type-checks its
 * own map, applies each setting through base-class setters, calls setParams, and reports success
 * or failure both as the return value and through CoreSdkCallback.onInit. Player events arrive on
 * dataSourceListener, which forwards them to sdkCallback. preLoadError and initError keep the
 * first warning of each phase so that a successful result can still carry it.
 */
package com.nortetec.coresdk;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.armvm.log.LogUtil;
import com.baidu.armvm.log.SWLog;
import com.nortetec.base.PlayInitListener;
import com.nortetec.base.PlayerBase;
import com.nortetec.base.SWDataSourceListener;
import com.nortetec.base.SWPlayInfo;
import com.nortetec.base.upload.ErrorReporter;
import com.nortetec.base.upload.ScreenshotUtil;
import com.nortetec.base.util.CommonUtils;
import com.nortetec.commonplaysdk.PreLoadListener;
import com.nortetec.commonplaysdk.VideoLevelParser;
import com.nortetec.play.PlaySdkManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import elvetia.gamebox.MciSdkView;

public class CoreSdk extends PlaySdkManager {
    /**
     * App callback for session events and init results, taken from the "sdkCallback" init
     * parameter. It stays null until init provides one, and stop() sets it back to null, so every
     * forwarder checks it and drops the event while it is null.
     */
    private CoreSdkCallback sdkCallback = null;
    /**
     * Static because preLoad is static. All instances share it, and any instance's stop() clears
     * it, which also silences a preLoad result that is still pending.
     */
    private static PreLoadListener preLoadListener = null;
    /**
     * First warning raised during the latest preLoad. preLoad clears it at the start of each call,
     * and initCallback sends it in place of the message when the result code is 0.
     */
    private static String preLoadError = null;
    /**
     * First warning or failure text from the latest init call. It is cleared when init starts and
     * sent as the onInit message.
     */
    private String initError = null;

    /**
     * Sample count and clamped sum for check2TestNetworkDelay. Both return to 0 after each
     * five-sample round.
     */
    private int networkDelayCount = 0;
    private int networkDelaySum = 0;

    //播放事件监听，转发给 sdkCallback
    private SWDataSourceListener dataSourceListener = new SWDataSourceListener() {
        // A new connection clears the remote-keyboard flag, so the next edit-mode event can turn
        // local input on again.
        @Override
        public void onConnected() {
            if (isRemoteKeyboardActive()) {
                setRemoteKeyboardActive(false);
            }
            // Each forwarder wraps the callback in try/catch, so an exception thrown by app code
            // is logged instead of being thrown back into the player's event dispatch.
            try {
                if (sdkCallback != null) {
                    sdkCallback.onConnected();
                }
            } catch (Exception e) {
                SWLog.logException("CoreSdk", e);
            }
        }

        @Override
        public void onReconnecting(int code) {
            try {
                if (sdkCallback != null) {
                    sdkCallback.onReconnecting(code);
                }
            } catch (Exception e) {
                SWLog.logException("CoreSdk", e);
            }
        }

        @Override
        public void onDisconnected(int code) {
            try {
                if (sdkCallback != null) {
                    sdkCallback.onDisconnected(code);
                }
            } catch (Exception e) {
                SWLog.logException("CoreSdk", e);
            }
            // Code 10006 is forwarded first and then triggers stop(). That releases the player and
            // clears sdkCallback, so no further events reach the app after it.
            if (10006 == code) {
                stop();
            }
        }

        @Override
        public void onDisconnected(boolean isWebRtc, int code, String msg) {
            try {
                if (sdkCallback != null) {
                    sdkCallback.onDisconnected(code, msg);
                }
            } catch (Exception e) {
                SWLog.logException("CoreSdk", e);
            }
            // Same 10006 rule as the single-argument variant; this overload also forwards the
            // message text.
            if (10006 == code) {
                stop();
            }
        }

        @Override
        public void onDisconnected(boolean isWebRtc, int code) {
            try {
                // Forwards only when the event's transport matches the one in use: both WebRTC, or
                // both not. For example, with WebRTC in use, a disconnect reported with isWebRtc
                // false is not forwarded, but code 10006 still reaches stop() below either way.
                if (sdkCallback != null && ((isUseWebRtc() && isWebRtc) || (!isUseWebRtc() && !isWebRtc))) {
                    sdkCallback.onDisconnected(code);
                }
            } catch (Exception e) {
                SWLog.logException("CoreSdk", e);
            }
            if (10006 == code) {
                stop();
            }
        }

        @Override
        public void onTransparentMsg(int i, String s, String s1) {
            try {
                if (sdkCallback != null) {
                    sdkCallback.onTransparentMsg(i, s, s1);
                }
            } catch (Exception e) {
                SWLog.logException("CoreSdk", e);
            }
        }

        @Override
        public void onTransparentMsgFail(int i, String s, String s1) {
            try {
                if (sdkCallback != null) {
                    sdkCallback.onTransparentMsgFail(i, s, s1);
                }
            } catch (Exception e) {
                SWLog.logException("CoreSdk", e);
            }
        }

        @Override
        public void onCopyFromRemote(String value) {
            try {
                if (sdkCallback != null) {
                    // Remote clipboard text is delivered to the app as onOutputClipper.
                    sdkCallback.onOutputClipper(value);
                }
            } catch (Exception e) {
                SWLog.logException("CoreSdk", e);
            }
        }

        @Override
        public void onCopyToRemoteRes(int i) {
            try {
                if (sdkCallback != null) {
                    sdkCallback.onCopyToRemoteRes(i);
                }
            } catch (Exception e) {
                SWLog.logException("CoreSdk", e);
            }

        }

        @Override
        public void onPlayInfo(String playInfo) {
            try {
                if (sdkCallback != null) {
                    // The raw info is forwarded before any parsing, so malformed JSON only prints
                    // a stack trace and never blocks the callback. Delay sampling happens only
                    // while sdkCallback is set.
                    sdkCallback.onPlayInfo(playInfo);
                    try {
                        JSONObject json = new JSONObject(playInfo);
                        // Only a "delayTime" field feeds the delay sampler. A value that is
                        // present but not an int throws JSONException and is skipped.
                        if(json.has("delayTime")) {
                            int delay = json.getInt("delayTime");
                            check2TestNetworkDelay(delay);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                SWLog.logException("CoreSdk", e);
            }
        }

        @Override
        public void onScreenSharing(boolean isStart, boolean isLandscape) {
            try {
                if (sdkCallback != null) {
                    sdkCallback.onScreenSharing(isStart, isLandscape);
                }
            } catch (Exception e) {
                SWLog.logException("CoreSdk", e);
            }
        }

        @Override
        public void onDecodeVideoType(int i) {
            try {
                if (sdkCallback != null) {
                    sdkCallback.onDecodeVideoType(i);
                }
            } catch (Exception e) {
                SWLog.logException("CoreSdk", e);
            }
        }

        @Override
        public void onTelphoneCall(String number) {
            try {
                if (sdkCallback != null) {
                    sdkCallback.onTelphoneCall(number);
                }
            } catch (Exception e) {
                SWLog.logException("CoreSdk", e);
            }
        }

        @Override
        public void onControlVideo(int i, int i1) {
            try {
                if (sdkCallback != null) {
                    sdkCallback.onControlVideo(i, i1);
                }
            } catch (Exception e) {
                SWLog.logException("CoreSdk", e);
            }
        }

        @Override
        public void onControlTime(int time) {
            try {
                if (sdkCallback != null) {
                    sdkCallback.onControlTime(time);
                }
            } catch (Exception e) {
                SWLog.logException("CoreSdk", e);
            }
        }

        @Override
        public void onGameScreenshots(String path, byte[] screenshots) {
            try {
                if (sdkCallback != null) {
                    sdkCallback.onGameScreenshots(path, screenshots);
                }
            } catch (Exception e) {
                SWLog.logException("CoreSdk", e);
            }
        }

        @Override
        public void onSensorInput(int type, int status, String value) {
            try {
                if (sdkCallback != null) {
                    sdkCallback.onSensorInput(type, status, value);
                }
            } catch (Exception e) {
                SWLog.logException("CoreSdk", e);
            }
        }

        @Override
        public void onKeyboardType(int i) {
            try {
                if (sdkCallback != null) {
                    sdkCallback.onKeyboardType(i);
                }
            } catch (Exception e) {
                SWLog.logException("CoreSdk", e);
            }
        }

        @Override
        public void onRequestPermission(String key) {
            try {
                if (sdkCallback != null) {
                    sdkCallback.onRequestPermission(key);
                }
            } catch (Exception e) {
                SWLog.logException("CoreSdk", e);
            }
        }

        @Override
        public void onGameVideo(String path, String name, int time) {
            try {
                if (sdkCallback != null) {
                    sdkCallback.onGameVideo(path, name, time);
                }
            } catch (Exception e) {
                SWLog.logException("CoreSdk", e);
            }
        }

        @Override
        public void onTimeOut(int timeoutType, long time) {
            try {
                if (sdkCallback != null) {
                    // A timeout reaches the app as a disconnect: timeoutType 1 maps to 20005 and
                    // any other type to 20004. Only the type chooses the code, and unlike
                    // onDisconnected this path does not call stop().
                    int errorCode = 20004;
                    if (timeoutType == 1) {
                        errorCode = 20005;
                    }
                    sdkCallback.onDisconnected(errorCode);
                }
            } catch (Exception e) {
                SWLog.logException("CoreSdk", e);
            }
        }

        @Override
        public void onScreenRotation(int i) {
            try {
                if (sdkCallback != null) {
                    sdkCallback.onScreenRotation(i);
                }
            } catch (Exception e) {
                SWLog.logException("CoreSdk", e);
            }
        }

        @Override
        public void onOutputBright(float i) {
            try {
                if (sdkCallback != null) {
                    sdkCallback.onOutputBright(i);
                }
            } catch (Exception e) {
                SWLog.logException("CoreSdk", e);
            }
        }

        @Override
        public void onStreamingProtocol(int i) {
            try {
                if (sdkCallback != null) {
                    sdkCallback.onStreamingProtocol(i);
                }
            } catch (Exception e) {
                SWLog.logException("CoreSdk", e);
            }
        }

        @Override
        public void onControlAuthChangeNotify(int i) {
            try {
                if (sdkCallback != null) {
                    sdkCallback.onControlAuthChangeNotify(i);
                }
            } catch (Exception e) {
                SWLog.logException("CoreSdk", e);
            }
        }

        @Override
        public void onControlUserCount(int i) {
            try {
                if (sdkCallback != null) {
                    sdkCallback.onControlUserCount(i);
                }
            } catch (Exception e) {
                SWLog.logException("CoreSdk", e);
            }
        }

        @Override
        public void onControlQueryAuthReq(int i) {
            try {
                if (sdkCallback != null) {
                    sdkCallback.onControlQueryAuthReq(i);
                }
            } catch (Exception e) {
                SWLog.logException("CoreSdk", e);
            }
        }

        @Override
        public void onCloudNotify(int i, String s) {
            try {
                if (sdkCallback != null) {
                    sdkCallback.onCloudNotify(i, s);
                }
            } catch (Exception e) {
                SWLog.logException("CoreSdk", e);
            }
        }

        @Override
        public void onCloudAppEvent(int i, int i1) {
            try {
                if (sdkCallback != null) {
                    sdkCallback.onCloudAppEvent(i, i1);
                }
            } catch (Exception e) {
                SWLog.logException("CoreSdk", e);
            }
        }

        @Override
        public void onNavBarState(int i) {
            try {
                // navBarState is stored before the null check, so the state is recorded even when
                // no app callback is registered.
                navBarState = i;
                if (sdkCallback != null) {
                    sdkCallback.onNavBarState(i);
                }
            } catch (Exception e) {
                SWLog.logException("CoreSdk", e);
            }
        }

        @Override
        public void onPlayError(PlayerBase playerBase, int i, String s) {
            // A player error is sent through the single-argument onDisconnected. The app therefore
            // sees it as a disconnect with code i and without the message s, and code 10006 also
            // stops the session.
            onDisconnected(i);
        }

        @Override
        public void onRenderedFirstFrame(PlayerBase playerBase, int i, int i1) {
            // removeNetTest runs before the first-frame notice, whether or not a callback is
            // registered.
            removeNetTest();
            try {
                if (sdkCallback != null) {
                    sdkCallback.onRenderedFirstFrame(i, i1);
                }
            } catch (Exception e) {
                SWLog.logException("CoreSdk", e);
            }
        }

        @Override
        public void onScreenRotation(PlayerBase playerBase, int i) {
            try {
                if (sdkCallback != null) {
                    sdkCallback.onScreenRotation(i);
                }
            } catch (Exception e) {
                SWLog.logException("CoreSdk", e);
            }
        }

        @Override
        public void onVideoSizeChanged(PlayerBase playerBase, int i, int i1) {
            try {
                if (sdkCallback != null) {
                    sdkCallback.onVideoSizeChanged(i, i1);
                }
            } catch (Exception e) {
                SWLog.logException("CoreSdk", e);
            }
        }

        @Override
        public void onVideoSizeChanged(int i, int i1) {
            try {
                if (sdkCallback != null) {
                    sdkCallback.onVideoSizeChanged(i, i1);
                }
            } catch (Exception e) {
                SWLog.logException("CoreSdk", e);
            }
        }

        @Override
        public void onRemoteKeyboardActive(int i) {
            LogUtil.log("local_keyboard", "onRemoteKeyboardActive active:" + i);
            // Only the value 1 marks the remote keyboard as active; any other value clears the
            // flag, and nothing is forwarded to the app.
            remoteKeyboardActive = i == 1;
        }

        @Override
        public void onRemoteEditModeActive(final int i) {
            LogUtil.log("local_keyboard", "onRemoteEditModeActive state:" + i);
            //远端处于编辑状态且远端键盘未激活时，激活本地输入
            if (!remoteKeyboardActive && i == 0x7FFF) {
                getMCISdkView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getMCISdkView().setLocalInputActive(true);
                    }
                }, 0);
            } else {
                // Any other state, or an active remote keyboard, hides the local keyboard.
                hideLocalKeyboard();
            }
        }
    };

    /**
     * Receives the result of PlaySdkManager.init started by preLoad. For example, preLoad given
     * logLevel 9 records "logLevel param value 9 is out of range."; if init then succeeds, the
     * listener gets (0, that warning) instead of the original message. Non-zero codes pass msg
     * through unchanged. With no listener, the result is only logged.
     */
    private static PlayInitListener initCallback = new PlayInitListener() {
        @Override
        public void initCallBack(int code, String msg) {
            Log.d("CoreSdk", "preLoad result code : " + code + ", msg : " + msg);
            if (preLoadListener != null) {
                if (code == 0 && !TextUtils.isEmpty(preLoadError)) {
                    msg = preLoadError;
                }
                preLoadListener.onLoad(code, msg);
            }
        }
    };

    /**
     * Clamps each sample to at most 500 ms and accumulates five of them; the sixth call averages
     * and resets instead of adding its own sample. Example: 100, 200, 800, 300, 400 add up as
     * 100+200+500+300+400 = 1500, and the next call gives 1500/5 = 300 by integer division, then
     * sets both counters back to 0.
     */
    public void check2TestNetworkDelay(int delayTime) {
        if(networkDelayCount < 5){
            networkDelaySum += Math.min(delayTime, 500);
            networkDelayCount++;
        } else if(networkDelayCount == 5) {
            int testDelayMs = networkDelaySum/networkDelayCount;
            networkDelayCount = 0;
            networkDelaySum = 0;
        }
    }

    /**
     * Every map entry is optional and type-checked. A wrong type or bad value is passed to
     * warnPreLoad and the default is kept; only a null application stops the call. The steps
     * before the null-application check always run, so reporting settings and the listener are
     * updated even on that failure.
     */
    public static void preLoad(Application application, HashMap<String, Object> params){
        // With "debug" present, only a Boolean true turns debug logging on and any other value
        // turns it off. Without the key, LogUtil keeps its current setting.
        if(params != null && params.containsKey("debug")) {
            if(params.get("debug") instanceof Boolean && (boolean)params.get("debug")) {
                LogUtil.setDebug(true);
            } else {
                LogUtil.setDebug(false);
            }
        }
        ScreenshotUtil.setSdkVersion("2.13.0");
        ScreenshotUtil.setSdkVersionCode(71);

        //设置全局context
        CommonUtils.sApplication = application;
        //设置日志上报地址
        ErrorReporter.setReportUrl("https://report.example/collector/collect.html");
        // Cleared before the first warnPreLoad call, so a warning left over from an earlier
        // preLoad cannot replace this call's success message.
        preLoadError = null;

        LogUtil.log("CoreSdk", "----------- preload, params start ------------");
        if(params != null){
           // Unlike init, no value is masked here, so every preLoad parameter is written to the
           // log as is.
           for(Map.Entry<String, Object> entry : params.entrySet()) {
               LogUtil.log("CoreSdk", entry.getKey()+":"+entry.getValue()+"; ");
           }
        }
        LogUtil.log("CoreSdk", "----------- preload, params end ------------");

        //日志来源
        if(params != null && params.containsKey("logSource")){
            if(params.get("logSource") instanceof String) {
                ErrorReporter.setLogSource((String)params.get("logSource"));
            } else {
                warnPreLoad("logSource param type is not String.");
            }
        }

        String logFilePath = ErrorReporter.getDefaultLogFilePath();
        //日志文件路径
        if(params != null && params.containsKey("logFilePath")){
            if(params.get("logFilePath") instanceof String){
                logFilePath = (String) params.get("logFilePath");
            } else {
                warnPreLoad("logFilepath param type is not String.");
            }
        }

        // Reporting is set on every call and defaults to off, so omitting "isReport" turns off
        // reporting that an earlier call had enabled.
        boolean isReport = false;
        if(params != null && params.containsKey("isReport")){
            if(params.get("isReport") instanceof Boolean){
                isReport = (boolean) params.get("isReport");
            } else {
                warnPreLoad("isReport param type is not boolean.");
            }
        }
        ErrorReporter.setReportEnabled(isReport);

        // When the key is absent, the static listener from an earlier call, if stop() has not
        // cleared it, stays in place.
        if(params != null && params.containsKey("preLoadListener")) {
            if(params.get("preLoadListener") instanceof PreLoadListener) {
                preLoadListener = (PreLoadListener) params.get("preLoadListener");
            } else {
                warnPreLoad("preLoadListener param type is not PreLoadListener.");
            }
        }

        // The listener is read before this check so the 10005 failure can reach it. Returning here
        // skips PlaySdkManager.init entirely, so initCallback never fires.
        if(application == null){
            if(preLoadListener != null) {
                preLoadListener.onLoad(10005, "application param value is null");
            }
            Log.e("CoreSdk", "preLoad failed "+"application param value is null");
            return;
        }
        //是否从云端加载so
        boolean isCloudLoadso = false;
        if(params != null && params.containsKey("cloudLoadSo")){
            if(params.get("cloudLoadSo") instanceof Boolean) {
                isCloudLoadso =  (boolean) params.get("cloudLoadSo");
            } else {
                warnPreLoad("cloudLoadSo param type is not Boolean.");
            }
        }
        // Local libraries are used unless "cloudLoadSo" is true; the flag is applied inverted.
        PlaySdkManager.setUseLocalSo(!isCloudLoadso);

        String soPath = null;
        if(params != null && params.containsKey("soFile")) {
            if(params.get("soFile") instanceof String) {
                soPath = (String) params.get("soFile");
                // An empty "soFile" string counts as absent: soPath stays null and a warning is
                // recorded.
                if(TextUtils.isEmpty(soPath)) {
                    soPath = null;
                    warnPreLoad("soFile param value is empty.");
                }
            } else {
                warnPreLoad("soFile param type is not String.");
            }
        }

        //日志等级
        int logLevel = 1;
        if(params != null && params.containsKey("logLevel")){
            if(params.get("logLevel") instanceof Integer) {
                logLevel = (int)params.get("logLevel");
                // Valid levels are 1 to 6. A value of 0 or 7 falls back to 1 with a warning, and a
                // non-Integer value such as a Long also keeps 1.
                if (logLevel < 1 || logLevel > 6) {
                    warnPreLoad("logLevel param value "+ logLevel +" is out of range.");
                    logLevel = 1;
                }
            } else {
                warnPreLoad("logLevel param type is not int.");
            }
        }

        //日志写入文件
        boolean writeToFile = true;
        if(params != null && params.containsKey("writeLogToFile")){
            if(params.get("writeLogToFile") instanceof Boolean) {
                writeToFile = (boolean)params.get("writeLogToFile");
            } else {
                warnPreLoad("writeLogToFile param type is not Boolean.");
            }
        }

        //是否自动检查h265
        boolean isAutoCheckH265 = false;
        if(params != null && params.containsKey("autoCheckH265")) {
            if(params.get("autoCheckH265") instanceof Boolean) {
                isAutoCheckH265 = (boolean) params.get("autoCheckH265");
            } else {
                warnPreLoad("autoCheckH265 param type is not Boolean.");
            }
        }
        // Set before PlaySdkManager.init just below, whose result goes asynchronously or
        // synchronously to initCallback, then to preLoadListener.
        PlaySdkManager.setAutoCheckH265(isAutoCheckH265);

        //初始化
        PlaySdkManager.init(CommonUtils.sApplication, soPath, logLevel, writeToFile, initCallback, "https://sdk-check.example", "123", "789", true, logFilePath);

        SWLog.d("CoreSdk version:2.13.0");
    }

    public void enableKeyBoardSwitch(boolean isItEnabled){
        // Writes a static global flag, so the setting applies across all instances and not just
        // this one.
        CommonUtils.enableKeyBoardSwitch = isItEnabled;
    }

    /**
     * Returns 0 on success, otherwise an error code. Type errors on deviceInfo, uuid and sdkView,
     * and an empty deviceInfo, return 20101–20103 after calling onInit. Width, height, bitrate and
     * fps problems return 20104–20107 without calling onInit. A non-zero setParams result is
     * returned as is. Settings applied before a failing check, such as the UUID or the no-video
     * timeout, stay applied. Other bad values only warn and keep their defaults.
     */
    public int init(HashMap<String, Object> params){
        // Reset first so warnInit records the first problem of this call only.
        initError = null;
        LogUtil.log("CoreSdk", "----------- init, params start ------------");
        if(params != null){
            for(Map.Entry<String, Object> entry : params.entrySet()) {
                //token 不写入日志
                Object value = "token".equals(entry.getKey()) ? "***" : entry.getValue();
                LogUtil.log("CoreSdk", entry.getKey()+":"+value+"; ");
            }
        }
        LogUtil.log("CoreSdk", "----------- init, params end ------------");

        // Read first so that later failures in this call can be reported through onInit. When the
        // key is absent, a callback from an earlier init stays in place.
        if(params != null && params.containsKey("sdkCallback")){
            if(params.get("sdkCallback") instanceof CoreSdkCallback) {
                sdkCallback = (CoreSdkCallback) params.get("sdkCallback");
            } else {
                warnInit("sdkCallback param type is not CoreSdkCallback.");
            }
        }

        if(params != null && params.containsKey("cloudEncodeType")){
            if(params.get("cloudEncodeType") instanceof Integer) {
                int temp = (int) params.get("cloudEncodeType");
                // Only positive values are saved under "keyEncodeType"; zero or negative values
                // are silently ignored.
                if(temp > 0) {
                    CommonUtils.saveEncodeType("keyEncodeType", temp);
                }
            } else {
                warnInit("cloudEncodeType param type is not Integer.");
            }
        }

        String deviceInfo = null;
        if(params != null && params.containsKey("deviceInfo")) {
            if(params.get("deviceInfo") instanceof String) {
                deviceInfo = (String) params.get("deviceInfo");
            } else {
                warnInit("deviceInfo param type is not String.");
                if(sdkCallback != null){
                    sdkCallback.onInit(20101,"deviceInfo param type is not String.");
                }
                return 20101;
            }
        }
        
        //UUID
        String uuid = null;
        if(params != null && params.containsKey("uuid")){
            if(params.get("uuid") instanceof String) {
                uuid = (String) params.get("uuid");
            } else {
                warnInit("uuid param type is not String.");
                if(sdkCallback != null){
                    sdkCallback.onInit(20102,"uuid param type is not String.");
                }
                return 20102;
            }
        }
        // A uuid is required: a missing key, null, an empty string or more than 64 characters
        // returns 20102. For example, a 65-character string fails, while 64 characters is accepted
        // and stored.
        if(TextUtils.isEmpty(uuid) || uuid.length() > 64){
            warnInit("uuid param value is empty or length greater than 64.");
            if(sdkCallback != null){
                sdkCallback.onInit(20102,"uuid param value is empty or length greater than 64.");
            }
            return 20102;
        } else {
            CommonUtils.setUUID(uuid, true);
        }

        //sdkview
        MciSdkView sdkView = null;
        if(params != null && params.containsKey("sdkView")){
            if(params.get("sdkView") instanceof MciSdkView) {
                sdkView = (MciSdkView)params.get("sdkView");
            } else {
                warnInit("sdkView param type is not SdkView.");
                if(sdkCallback != null){
                    sdkCallback.onInit(20103,"sdkView param type is not SdkView.");
                }
                return 20103;
            }
        }
        // A view is required; when the key is missing, sdkView stays null and init returns 20103
        // here.
        if(sdkView == null){
            warnInit("sdkView param value is null.");
            if(sdkCallback != null){
                sdkCallback.onInit(20103, "sdkView param value is null.");
            }
            return 20103;
        }

        //packageName
        String packageName = null;
        if(params != null && params.containsKey("packageName")) {
            if(params.get("packageName") instanceof String) {
                packageName = (String) params.get("packageName");
            } else {
                warnInit("packageName param type is not String.");
            }
        }

        //apiLevel
        int apiLevel = 2;
        if(params != null && params.containsKey("apiLevel")) {
            if(params.get("apiLevel") instanceof Integer) {
                apiLevel = (int)params.get("apiLevel");
                // apiLevel must be positive; 0 or a negative value falls back to 2 with a warning.
                if(apiLevel <= 0) {
                    warnInit("setParams apiLevel param value "+apiLevel+" is not greater 0.");
                    apiLevel = 2;
                }
            } else {
                warnInit("apiLevel param type is not int.");
            }
        }

        //useSSL
        int useSSL = 0;
        if(params != null && params.containsKey("useSSL")) {
            if(params.get("useSSL") instanceof Boolean) {
                // The Boolean is turned into 1 or 0 because setParams takes useSSL as an int.
                useSSL = ((boolean)params.get("useSSL") ? 1 : 0);
            } else {
                warnInit("useSSL param type is not Boolean.");
            }
        }
        
        boolean isSWDecode = false;
        if(params != null && params.containsKey("useSWDecode")) {
            if(params.get("useSWDecode") instanceof Boolean) {
                isSWDecode = (boolean) params.get("useSWDecode");
            } else {
                warnInit("useSWDecode param type is not Boolean.");
            }
        }
        
        if(params != null && params.containsKey("noVideoDataTimeout")) {
            if(params.get("noVideoDataTimeout") instanceof Integer) {
                // A negative timeout is rejected with a warning and nothing is set; 0 and larger
                // values are passed on as a long.
                if(((int)params.get("noVideoDataTimeout")) < 0) {
                    warnInit("noVideoDataTimeout param value is less than 0.");
                } else {
                    setNoVideoDataTimeout(((int)params.get("noVideoDataTimeout")));
                }
            } else {
                warnInit("noVideoDataTimeout param type is not int.");
            }
        }

        if(params != null) {
            if(params.containsKey("gameScreenRotate")) {
                if(params.get("gameScreenRotate") instanceof Boolean) {
                    setGameScreenRotate((Boolean) params.get("gameScreenRotate"));
                } else {
                    warnInit("gameScreenRotate param type is not Boolean.");
                }
            }
        }

        if(params != null) {
            if(params.containsKey("autoSwitchDecodeMode")) {
                if(params.get("autoSwitchDecodeMode") instanceof Boolean) {
                    autoSwitchDecodeMode((Boolean) params.get("autoSwitchDecodeMode"));
                } else {
                    warnInit("autoSwitchDecodeMode param type is not Boolean.");
                }
            }
        }


        if(params != null) {
            if(params.containsKey("forcePortrait")) {
                if(params.get("forcePortrait") instanceof Boolean) {
                    setForcePortrait((Boolean) params.get("forcePortrait"));
                } else {
                    warnInit("forcePortrait param type is not Boolean.");
                }
            }
        }

        if(params != null) {
            if(params.containsKey("defaultRotation")) {
                if(params.get("defaultRotation") instanceof Boolean) {
                    // The Boolean becomes rotation 1 (true) or 0 (false).
                    setDefaultRotation((Boolean) params.get("defaultRotation") ? 1 : 0);
                } else {
                    warnInit("defaultRotation param type is not Boolean.");
                }
            }
        }
        
        if(params != null) {
            if(params.containsKey("useSdkCollectVideo")) {
                if(params.get("useSdkCollectVideo") instanceof Boolean) {
                    setUseSdkCollectVideo((Boolean) params.get("useSdkCollectVideo"));
                } else {
                    warnInit("useSdkCollectVideo param type is not Boolean.");
                }
            }
        }
        
        if(params != null) {
            if(params.containsKey("useSdkCollectAudio")) {
                if(params.get("useSdkCollectAudio") instanceof Boolean) {
                    setUseSdkCollectAudio((Boolean) params.get("useSdkCollectAudio"));
                } else {
                    warnInit("useSdkCollectAudio param type is not Boolean.");
                }
            }
        }
        
        boolean isEvaData = false;
        if(params != null) {
            if(params.containsKey("evaData")) {
                if(params.get("evaData") instanceof Boolean) {
                    isEvaData = (Boolean) params.get("evaData");
                } else {
                    warnInit("evaData param type is not Boolean.");
                }
            }
        }
        // Always applied, so evaData turns back to false unless it is given as true.
        setEvaData(isEvaData);
        
        if(params != null) {
            if(params.containsKey("ip")) {
                String ip = (String) params.get("ip");
            }
        }
        if(params != null) {
            if(params.containsKey("port")) {
                int port = (int) params.get("port");
            }
        }
        if(params != null) {
            if(params.containsKey("padCode")) {
                String padCode = (String) params.get("padCode");
            }
        }
        if(params != null) {
            if(params.containsKey("userId")) {
                String userId = (String) params.get("userId");
            }
        }
        if(params != null) {
            if(params.containsKey("token")) {
                String token = (String) params.get("token");
            }
        }
        int width = 720;
        // Width is required: a missing key, a non-Integer value or a negative value returns 20104,
        // while 0 is accepted. For example, -1 returns 20104.
        if(params != null && params.containsKey("width")) {
            String widthParamError = null;
            if(params.get("width") instanceof Integer) {
                width = (int)params.get("width");
                if(width < 0) {
                    widthParamError = "width param value "+width+" is less than 0.";
                    width = 720;
                }
            } else {
                widthParamError = "width param type is not int.";
            }
            if(!TextUtils.isEmpty(widthParamError)) {
                warnInit(widthParamError);
                return 20104;
            }
        } else {
            warnInit("width param is null.");
            return 20104;
        }
        int height = 1280;
        // Height follows the width rules: a missing key, a non-Integer value or a negative value
        // returns 20105, while 0 is accepted.
        if(params != null && params.containsKey("height")) {
            String heightParamError = null;
            if(params.get("height") instanceof Integer) {
                height = (int)params.get("height");
                if(height < 0) {
                    heightParamError = "height param value "+height+" is less than 0.";
                    height = 1280;
                }
            } else {
                heightParamError = "height param type is not int.";
            }
            if(!TextUtils.isEmpty(heightParamError)) {
                warnInit(heightParamError);
                return 20105;
            }
        } else {
            warnInit("height param is null.");
            return 20105;
        }
        int bitrate = 4096;
        // Bitrate follows the width rules: a missing key, a non-Integer value or a negative value
        // returns 20106, while 0 is accepted.
        if(params != null && params.containsKey("bitrate")) {
            String bitrateParamError = null;
            if(params.get("bitrate") instanceof Integer) {
                bitrate = (int)params.get("bitrate");
                if(bitrate < 0) {
                    bitrateParamError = "bitrate param value "+bitrate+" is less than 0.";
                    bitrate = 4096;
                }
            } else {
                bitrateParamError = "bitrate param type is not int.";
            }
            if(!TextUtils.isEmpty(bitrateParamError)) {
                warnInit(bitrateParamError);
                return 20106;
            }
        } else {
            warnInit("bitrate param is null.");
            return 20106;
        }
        int fps = 30;
        if(params != null && params.containsKey("fps")) {
            String fpsParamError = null;
            if(params.get("fps") instanceof Integer) {
                fps = (int)params.get("fps");
                // fps must be in 0..120 inclusive: 120 passes, while 121 or -1 returns 20107.
                if(fps < 0 || fps > 120) {
                    fpsParamError = "fps param value "+fps+" is less than 0 or greater than 120.";
                    fps = 30;
                }
            } else {
                fpsParamError = "fps param type is not int.";
            }
            if (!TextUtils.isEmpty(fpsParamError)) {
                warnInit(fpsParamError);
                return 20107;
            }
        } else {
            warnInit("fps param is null.");
            return 20107;
        }
        // Reached only after all four stream values have passed their checks.
        setStreamConfig(width, height, bitrate, fps);

        SWPlayInfo playInfo = null;
        if(params != null && params.containsKey("playInfo")) {
            if(params.get("playInfo") instanceof SWPlayInfo) {
                playInfo = (SWPlayInfo) params.get("playInfo");
            } else {
                warnInit("playInfo param type is not SWPlayInfo.");
            }
        }

        boolean isAutoControlQuality = false;
        if(params != null && params.containsKey("autoControlQuality")) {
            if(params.get("autoControlQuality") instanceof Boolean) {
                isAutoControlQuality = (boolean)params.get("autoControlQuality");
            } else {
                warnInit("autoControlQuality param type is not Boolean.");
            }
        }
        setAutoControlVideoQuality(isAutoControlQuality);

        // Video levels are parsed only for automatic quality control or when playInfo is given. A
        // String result is the parser's error text and an array is the levels; either failure only
        // warns and init continues.
        if(isAutoControlQuality || playInfo != null) {
            Object result = VideoLevelParser.parseVideoLevels(params);
            String videoLevelsParseError = null;
            if(result instanceof String) {
                videoLevelsParseError = (String)result;
            } else if(result instanceof SWPlayInfo.VideoLevel[]) {
                setVideoLevels((SWPlayInfo.VideoLevel[]) result);
            } else {
                videoLevelsParseError = "parse videoLevels failed!";
            }
            if(!TextUtils.isEmpty(videoLevelsParseError)) {
                warnInit(videoLevelsParseError);
            }
        }

        int onlineType = 0;
        if(params != null && params.containsKey("onlineType")) {
            if(params.get("onlineType") instanceof Integer) {
                onlineType = (int)params.get("onlineType");
            } else {
                warnInit("onlineType param type is not int.");
            }
        }
        setOnlineType(onlineType);

        int businessType = 0;
        if(params != null && params.containsKey("businessType")) {
            if(params.get("businessType") instanceof Integer) {
                businessType = (int)params.get("businessType");
                if(businessType < 0) {
                    warnInit("businessType param value "+businessType+" is less than 0.");
                    businessType = 0;
                }
            } else {
                warnInit("businessType param type is not int.");
            }
        }
        setBusinessType(businessType);

        int ret;
        // playInfo takes precedence. deviceInfo is required to be non-empty only when no playInfo
        // is given, and a missing deviceInfo key ends up here as 20101.
        if(playInfo != null) {
            ret  = super.setParams(playInfo, isSWDecode, packageName, apiLevel, useSSL, sdkView, dataSourceListener);
        } else {
            if(TextUtils.isEmpty(deviceInfo)) {
                warnInit("deviceInfo param value is empty.");
                if(sdkCallback != null) {
                    sdkCallback.onInit(20101, "deviceInfo param value is empty.");
                }
                return 20101;
            }
            ret = super.setParams(deviceInfo, isSWDecode, packageName, apiLevel, useSSL, sdkView, dataSourceListener);
        }
        if(ret != 0) {
            if(sdkCallback != null) {
                initError = "init fail.";
                // On failure the message replaces any earlier warning: "sdk stopped." for -4,
                // otherwise "init fail.". initError is set only when a callback exists, but the
                // code is returned either way.
                if(ret == -4) {
                    initError = "sdk stopped.";
                }
                sdkCallback.onInit(ret, initError);
            }
            return ret;
        }

        // Absent, the value stays -1, but a supplied negative value becomes 0 with a warning. For
        // example, -5 is set as 0, while omitting the key sets -1.
        int instanceType = -1;
        if(params != null && params.containsKey("instanceType")) {
            if(params.get("instanceType") instanceof Integer) {
                instanceType = (int)params.get("instanceType");
                if(instanceType < 0) {
                    warnInit("instanceType param value "+instanceType+" is less than 0.");
                    instanceType = 0;
                }
            } else {
                warnInit("instanceType param type is not int.");
            }
        }
        setInstanceType(instanceType);

        boolean isFixed = false;
        if(params != null && params.containsKey("fixedResolution")) {
            if(params.get("fixedResolution") instanceof Boolean) {
                isFixed = (boolean)params.get("fixedResolution");
            } else {
                warnInit("fixedResolution param type is not Boolean.");
            }
        }
        setFixedResolution(isFixed);

        int orientation = 0;
        if(params != null && params.containsKey("orientation")) {
            if(params.get("orientation") instanceof Integer) {
                orientation = (int)params.get("orientation");
            } else {
                warnInit("orientation param type is not int.");
            }
        }
        setOrientation(orientation);

        int foreTimeOut = 0;
        if(params != null && params.containsKey("foregroundTimeOut")) {
            if(params.get("foregroundTimeOut") instanceof Integer) {
                foreTimeOut = (int)params.get("foregroundTimeOut");
                // Negative foreground or background timeouts become 0 with a warning; both values
                // are applied together below.
                if(foreTimeOut < 0) {
                    warnInit("foregroundTimeOut param value "+foreTimeOut+" is less than 0.");
                    foreTimeOut = 0;
                }
            } else {
                warnInit("foregroundTimeOut param type is not int.");
            }
        }
        int backTimeOut = 0;
        if(params != null && params.containsKey("backgroundTimeOut")) {
            if(params.get("backgroundTimeOut") instanceof Integer) {
                backTimeOut = (int)params.get("backgroundTimeOut");
                if(backTimeOut < 0) {
                    warnInit("backgroundTimeOut param value "+backTimeOut+" is less than 0.");
                    backTimeOut = 0;
                }
            } else {
                warnInit("backgroundTimeOut param type is not int.");
            }
        }
        setNoOpsTimeOut(foreTimeOut, backTimeOut);

        if(params != null && params.containsKey("checkYuvCut")) {
            if(params.get("checkYuvCut") instanceof Boolean) {
                setCheckYuvCut((Boolean)params.get("checkYuvCut"));
            } else {
                warnInit("checkYuvCut param type is not Boolean.");
            }
        }

        if(params != null && params.containsKey("allowControlEvent")) {
            if(params.get("allowControlEvent") instanceof Boolean) {
                setControlEvent((Boolean)params.get("allowControlEvent"));
            } else {
                warnInit("allowControlEvent param type is not Boolean.");
            }
        }

        boolean isReconnTectable = true;
        if(params != null && params.containsKey("reconnectable")) {
            if(params.get("reconnectable") instanceof Boolean) {
                isReconnTectable = (boolean)params.get("reconnectable");
            } else {
                warnInit("reconnectable param type is not Boolean.");
            }
        }
        setReconnectable(isReconnTectable);

        boolean isSdkHandle = true;
        if(params != null && params.containsKey("sdkHandleNotSupportVideo")) {
            if(params.get("sdkHandleNotSupportVideo") instanceof Boolean) {
                isSdkHandle = (boolean)params.get("sdkHandleNotSupportVideo");
            } else {
                warnInit("sdkHandleNotSupportVideo param type is not Boolean.");
            }
        }
        // Static setting shared by every instance; it defaults to true on each init call.
        PlaySdkManager.setSdkHandleNotSupportVideo(isSdkHandle);

        if(params != null && params.containsKey("saveVideo")) {
            if(params.get("saveVideo") instanceof String) {
                String savePath = (String)params.get("saveVideo");
                // An empty path is skipped silently, without a warning.
                if(!TextUtils.isEmpty(savePath)) {
                    saveVideo(savePath);
                }
            } else {
                warnInit("saveVideo param type is not String.");
            }
        }

        boolean isAudioPlay = true;
        if(params != null && params.containsKey("isAudioPlay")) {
            if(params.get("isAudioPlay") instanceof Boolean) {
                isAudioPlay = (boolean)params.get("isAudioPlay");
            } else {
                warnInit("isAudioPlay param type is not Boolean.");
            }
        }
        // Audio playback is resumed unless "isAudioPlay" is explicitly false.
        audioPauseOrResume(isAudioPlay);

        boolean isAutoTcp = true;
        if(params != null && params.containsKey("autoTcp")) {
            if(params.get("autoTcp") instanceof Boolean) {
                isAutoTcp = (boolean)params.get("autoTcp");
            } else {
                warnInit("autoTcp param type is not Boolean.");
            }
        }
        setAutoTcp(isAutoTcp);
        
        // Success is still reported with code 0, carrying the first warning if one was recorded,
        // otherwise "init success.".
        if(sdkCallback != null) {
            if(TextUtils.isEmpty(initError)){
                initError = "init success.";
            }
            sdkCallback.onInit(0, initError);
        }
        return 0;
    }

    public int play(){
        Log.d("CoreSdk", "play");
        // Returns start()'s result unchanged.
        int ret = start();
        return ret;
    }

    @Override
    public void stop(){
        Log.d("CoreSdk","stop");
        // The base stop runs before release(), and only then are the callbacks cleared. Clearing
        // the static preLoadListener affects every instance, and a 10006 disconnect in
        // dataSourceListener also ends up here.
        super.stop();
        release();
        sdkCallback = null;
        preLoadListener = null;
    }

    @Override
    public void setNoVideoDataTimeout(long noOpsTime) {
        super.setNoVideoDataTimeout(noOpsTime);
    }
    
    @Override
    public void setSWDataSourceListener(SWDataSourceListener listener) {
        // Only this field is replaced; super is not called. init passes this field to setParams,
        // so a listener set before init replaces the forwarding to sdkCallback.
        this.dataSourceListener = listener;
    }

    /**
     * Keeps only the first warning of a preLoad call and logs every one. For example, a bad
     * logSource followed by a bad logLevel leaves the logSource message in preLoadError.
     */
    private static void warnPreLoad(String info) {
        if(TextUtils.isEmpty(preLoadError)) {
            preLoadError = info;
        }
        Log.w("CoreSdk", "preLoad " + info);
    }

    /**
     * Same first-warning rule as warnPreLoad, applied to initError for the current init call.
     */
    private void warnInit(String info) {
        if(TextUtils.isEmpty(initError)) {
            initError = info;
        }
        Log.w("CoreSdk", "init " + info);
    }

    public CoreSdk(Activity context) {
        super(context);
        // Sets a global flag, so constructing any instance turns default video levels off for all
        // of them; the screenshot version info is set the same way preLoad sets it.
        CommonUtils.setAllowDefaultVideoLevels(false);
        ScreenshotUtil.setSdkVersion("2.13.0");
        ScreenshotUtil.setSdkVersionCode(71);
    }
}

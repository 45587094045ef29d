/*
 * Runs a cloud-streamed device session on Android by wrapping CoreSdk. startGame places an
 * MciSdkView in the caller's container, builds an init parameter map from settings stored earlier,
 * and calls CoreSdk.init; the SDK's callbacks arrive in the inner RedFingerSDKListener, which
 * calls play after a successful init and passes state, errors, play info and pass-through messages
 * on to the registered listeners and the start callback. Many setters only store values that
 * initManager applies later, while the others act on the live SDK and do nothing when it is
 * absent. A main-looper Handler carries release and countdown ticks, and a Timer stops the SDK
 * when the game's remaining time, counted from construction, runs out.
 */
package com.yd.elvetia.gameboxlib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.armvm.log.SWLog;
import com.baidu.operationsdk.commonlib.OperationAction;
import com.nortetec.base.SWPlayInfo;
import com.nortetec.base.bean.AVEncodeParamsBean;
import com.nortetec.coresdk.CoreSdk;
import com.nortetec.coresdk.CoreSdkCallback;
import com.yd.elvetia.gameboxlib.impl.DeviceManager;
import com.yd.elvetia.gameboxlib.impl.model.DeviceInfo;
import com.yd.elvetia.gameboxlib.impl.model.DeviceToken;
import com.yd.elvetia.gameboxlib.impl.model.GameInfoInner;
import com.yd.elvetia.gameboxlib.impl.model.GameQualityInfo;
import com.yd.elvetia.gameboxlib.impl.threadpool.DxOptThreadPool;
import com.yd.elvetia.gameboxlib.stat.GameDelayTracer;
import com.yd.elvetia.gameboxlib.stat.LcService;
import com.yd.elvetia.gameboxlib.utils.AuthManager;
import com.yd.elvetia.gameboxlib.utils.DeviceUtils;
import com.yd.elvetia.gameboxlib.utils.LogHelper;
import com.yd.elvetia.gameboxlib.utils.MillisecondsDuration;
import com.yd.elvetia.gameboxlib.utils.NetworkUtils;
import com.yd.elvetia.gameboxlib.utils.ThreadUtils;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

import elvetia.gamebox.MciSdkView;
import elvetia.gamebox.TransparentMsgCodec;

public class NewDeviceControlImpl extends DeviceControl {
    private static final String TAG = "DeviceControl";
    private static final String CONTAG = "VideoConfig";
    private static final String CHECK_LIB_URL = "https://service.example";

    /**
     * Message codes dispatched by mHandler: stopGame posts MSG_RELEASE, the countdown TimerTask
     * posts MSG_REMIND_TIME every second, and the UI task queued in doInit posts MSG_START_DEVICE.
     */
    private static final int MSG_INIT = 1;
    private static final int MSG_START_DEVICE = 2;
    private static final int MSG_RELEASE = 3;
    private static final int MSG_REMIND_TIME = 4;

    private static final int LOCATION_DATA_LENGTH = 8;
    private static final int PRESSURE_DATA_LENGTH = 3;

    /**
     * Receiver name used when raw bytes are sent with sendMessageToDevice(byte[]); the other send
     * methods take their receiver from TransparentMsgCodec.getReceiver for a package name.
     */
    private static final String TRANSFER_DATA_SERVICE = "com.baidu.cloud.service";
    private static final int TRANSPARENT_MSG_SUCCESS = 231;
    private static final int TRANSPARENT_MSG_FAILED = 232;

    protected DeviceInfo mDeviceInfo;
    private DeviceManager mDeviceManager;
    private int mContainerId;
    private FrameLayout mContentGroup;
    private List<GameQualityInfo> mGameQualityInfoList;//画质等级列表

    private Activity mActivity;

    private APICallback<String> mCallBack;
    private GameDelayTracer mGameDelayTracer;

    /**
     * These nullable settings use null to mean the caller never set them; initManager forwards
     * only the non-null ones, so the SDK keeps its own default otherwise.
     */
    private Boolean mUseCloudMouse;
    private Boolean mSdkCollectAudio;
    private Boolean mSdkCollectVideo;
    private Integer mTimes;//置顶云端鼠标的调整参数
    private GameQualityInfo mGameQualityInfo;
    private Boolean mIsForcePortrait;
    /**
     * Set at the very start of doRelease, so isReleased() reports true even when the rest of the
     * teardown is skipped because watingQueue is set.
     */
    private AtomicBoolean isReleased = new AtomicBoolean(false);
    /**
     * While true, startGame answers -1008 and returns, and doRelease only sets isReleased and
     * leaves the session state in place.
     */
    private volatile boolean watingQueue = false;
    private int mRotation;

    private Timer mTimer;
    private Context mAppContext;
    private volatile long mStartLaunchTime;
    /**
     * Seconds before the deadline at which countdown ticks start being reported; 0 or less reports
     * every tick (see notifyTimeCountDown).
     */
    private int mTimeCountDownThreshold = 0;
    private DeviceStateListener mStateListener;
    private int mForegroundTimeout;
    private int mBackgroundTimeout;
    private Integer mEncodeType;
    private int mNoVideoDataTimeout;

    /**
     * Taken in the constructor, not in startGame, so both the auto-stop deadline and the countdown
     * measure from the moment this object was created.
     */
    private long mDeviceStartTime;
    private RedFingerSDKListener mRedFingerSDKListener;
    private GameInfoInner mGameInfo;
    private String mKuid;
    private DataTransferListener mDataTransferListener;
    private TimeCountDownListener mTimeCountDownListener;
    private DeviceToken mDeviceToken;

    /**
     * Bound to the main looper, so each message runs on the UI thread no matter which thread
     * (Timer, SDK callback, caller) sent it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INIT:
                    doInit();
                    break;
                case MSG_START_DEVICE:
                    // This message has no effect beyond calling SWLog.a when mOpenLog is true;
                    // mOpenLog defaults to true and openRedLog changes it.
                    if (mOpenLog) {
                        SWLog.a("22");
                    }
                    break;
                case MSG_RELEASE:
                    // obj is null when stopGame() was called without extras, because
                    // stopGame(HashMap) copies its argument into the message unchanged.
                    Object data = msg.obj;
                    if (data == null) {
                        doRelease(null);
                    } else {

                        doRelease((HashMap<String, Object>) data);
                    }
                    break;
                case MSG_REMIND_TIME:
                    notifyTimeCountDown();
                    break;

            }
        }
    };

    /**
     * The token holds the game's gid when game info exists; an empty or null token string falls
     * back to the JSON built from mDeviceInfo, so getDeviceToken always has a token value to
     * serialize.
     */
    private void createDeviceToken(String token) {
        mDeviceToken = new DeviceToken();
        if(mGameInfo !=null){
            mDeviceToken.setGid(mGameInfo.getGid());
        }
        if (TextUtils.isEmpty(token)) {
            mDeviceToken.setToken(mDeviceInfo.buildJson());
        } else {
            mDeviceToken.setToken(token);
        }
    }

    /**
     * Runs on the caller's thread when started from startGame, and it adds views, so under
     * Android's UI rules startGame has to be called on the main thread. The SDK is created and
     * initialised only when the activity is alive and the container id resolves to a FrameLayout;
     * otherwise no SDK exists and only the deadline timer below may be set up.
     */
    private void doInit() {
        LogHelper.i(TAG, "DeviceControl doInit");
        mGameDelayTracer = new GameDelayTracer();
        mRedFingerSDKListener = new RedFingerSDKListener();
        if (null != mActivity && !mActivity.isFinishing()) {
            mContentGroup = mActivity.findViewById(mContainerId);
            if (mContentGroup != null) {
                // A view left over from an earlier run is reused: it is added again only when it
                // has no parent, which keeps it from being added to the container twice.
                if (mciSdkView == null) {
                    mciSdkView = new MciSdkView(mActivity);
                    FrameLayout.LayoutParams lastestMedialayout = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT,
                            Gravity.CENTER);
                    mContentGroup.addView(mciSdkView, lastestMedialayout);
                    scaleScreen(mRotation);
                } else if (mciSdkView.getParent() == null) {
                    mContentGroup.addView(mciSdkView);
                    scaleScreen(mRotation);
                }
                initManager();
                // MSG_START_DEVICE is sent from a queued UI task instead of directly, so it is
                // handled after the current call to doInit has returned.
                DxOptThreadPool.getInstance().addUiTask(new Runnable() {

                    @Override
                    public void run() {
                        mHandler.sendEmptyMessage(MSG_START_DEVICE);
                    }
                });
            }
        }

        // Runs whether or not the SDK was created above. Example: remaining time 3600 s and
        // construction at time T give a deadline of T + 3,600,000 ms; a remaining time of 0 or
        // less schedules nothing and leaves mTimer null.
        long remindTime = mGameInfo.getRemainingTime();
        if (remindTime > 0) {
            long end = mDeviceStartTime + mGameInfo.getRemainingTime() * 1000;
            LogHelper.i(TAG, "DeviceControl scheduleTimer endTime = " + new Date(end).toString());
            mTimer = new Timer();
            // The task runs once on the Timer's own thread; it stops the SDK and cancels the whole
            // Timer, which also ends any countdown ticks scheduled on it by
            // scheduleCountDownTimer.
            mTimer.schedule(new TimerTask() {

                @Override
                public void run() {
                    if (mPlaySdkManager != null) {
                        mPlaySdkManager.stop();
                    }
                    mTimer.cancel();
                }
            }, new Date(end));
        }

    }

    /**
     * The extra map passed in is not read here. The teardown order matters: the SDK is released
     * and nulled first, so later calls such as sendKeyEvent or pause see null and return, then the
     * view is detached, the timers stop, and the start callback gets 1011 once before it is
     * cleared.
     */
    private void doRelease(HashMap<String, Object> extra) {

        LogHelper.i(TAG, "DeviceControl doRelease");
        isReleased.set(true);
        if (!watingQueue) {
            mActivity = null;
            if (this.mPlaySdkManager != null) {
                this.mPlaySdkManager.release();
                this.mPlaySdkManager = null;
            }
            mDataTransferListener = null;
            mTimeCountDownListener = null;
            mRedFingerSDKListener = null;

            // mContentGroup stays null when the container id did not resolve in doInit, in which
            // case the view was never added and there is nothing to remove.
            if (mciSdkView != null && mContentGroup != null) {
                mContentGroup.removeView(mciSdkView);
            }
            if (mTimer != null) {
                mTimer.cancel();
            }
            if (mGameDelayTracer != null) {
                mGameDelayTracer.stop();
            }
            LogHelper.i(TAG, "stop doRelease");
            if (mCallBack != null) {
                mCallBack.onAPICallback("Release Success", 1011);
                mCallBack = null;
            }
        }
    }

    /**
     * Creates a fresh CoreSdk each time, applies the optional settings stored by the setters,
     * fills the shared params map and ends with init; the SDK answers through
     * RedFingerSDKListener.onInit, which calls play on code 0.
     */
    private void initManager() {
        mPlaySdkManager = new CoreSdk(mActivity);
        if (mIsForcePortrait != null) {
            mPlaySdkManager.setForcePortrait(mIsForcePortrait);
        }
        if (mUseCloudMouse != null) {
            mPlaySdkManager.setUseCloudMouse(mUseCloudMouse);
        }
        if (mSdkCollectAudio != null) {
            mPlaySdkManager.setUseSdkCollectAudio(mSdkCollectAudio);
        }
        if (mSdkCollectVideo != null) {
            mPlaySdkManager.setUseSdkCollectVideo(mSdkCollectVideo);
        }
        if (mTimes != null) {
            mPlaySdkManager.setAdjustCloudMouse(mTimes);
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // mDeviceType starts as PHONE, which selects getPkgName; only the GAME type uses the
            // demo package name.
            String packageName = mDeviceType == DeviceInfo.DeviceType.GAME ? mGameInfo.getDemoPkgName()
                    : mGameInfo.getPkgName();
            jsonObject.put("padCode", mDeviceInfo.getDeviceId());
            jsonObject.put("resultCode", 0);
            // The device token must be JSON text; if it does not parse, the catch below runs and
            // init is not called, so the SDK never calls onInit for this start.
            jsonObject.put("resultInfo", new JSONObject(mDeviceInfo.getToken()));
            // params is a field, so keys set in an earlier start (for example the timeouts) stay
            // in the map when a later start does not set them again.
            params.put("sdkView", mciSdkView);
            params.put("packageName", packageName);
            params.put("deviceInfo", jsonObject.toString());
            params.put("uuid", "uuid");
            params.put("businessType", 2);
            params.put("sdkCallback", mRedFingerSDKListener);
            // Must run after the SDK exists, because setVideoLevels returns early without it; it
            // may also pick mGameQualityInfo from the caller's list before the fallback below.
            setVideoLevels();

            // With no chosen or listed quality, the stream size falls back to the device's real
            // screen width and height.
            if (mGameQualityInfo == null) {
                mGameQualityInfo = new GameQualityInfo(4096,
                        DeviceUtils.getRealScreenWidth(), DeviceUtils.getRealScreenHeight());
            }
            //自动格式化画质 及宽高
            params.put("autoControlQuality", autoControlQuality);
            params.put("width", mGameQualityInfo.getWidth());
            params.put("height", mGameQualityInfo.getHeight());
            params.put("bitrate", mGameQualityInfo.getBitRate());
            params.put("fps", mGameQualityInfo.getMaxFrameRate());
            params.put("defaultRotation", false);
            params.put("autoSwitchDecodeMode", true);
            String payinit = "yinxiao";
            String logSource = payinit + "_" + LcService.getLc(mActivity);
            params.put("logSource", logSource);
            // The two no-operation timeouts are sent only as a pair, so setting just one of them
            // to a positive value sends neither.
            if (mForegroundTimeout > 0 && mBackgroundTimeout > 0) {
                params.put("foregroundTimeOut", mForegroundTimeout);
                params.put("backgroundTimeOut", mBackgroundTimeout);
            }
            if (mNoVideoDataTimeout > 0) {
                params.put("noVideoDataTimeout", mNoVideoDataTimeout);
            }
            // The same stored type goes to both the H.265 stream mode and the forced encode type;
            // setForceUseEncodeType keeps only values above 0.
            if (mEncodeType != null) {
                // 设置是否打开了h265视频解码
                mPlaySdkManager.setH265StreamMode(mEncodeType);
                mPlaySdkManager.setForceUseEncodeType(mEncodeType);
            }

            mPlaySdkManager.init(params);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    protected GameInfoInner getGameInfo() {
        return mGameInfo;
    }

    /**
     * Receives CoreSdk events, which may arrive off the main thread; several handlers do nothing,
     * and most of the others forward to whichever listener is set, checking for null first.
     */
    private class RedFingerSDKListener extends CoreSdkCallback {

        @Override
        public void onConnected() {
            // On a first connect isPlaySuccessed is still false, so 1002 is reported only after a
            // frame was already rendered (a reconnect) or when mVideoType is 2; the first success
            // for other types comes from onRenderedFirstFrame with 1001.
            if (isPlaySuccessed || mVideoType == 2) {
                onGamePlayingSuccess("", 1002);
            }
        }

        @Override
        public void onVideoSizeChanged(int width, int height) {
            LogHelper.i("onDecodeVideoType", "onDecodeVideoType = " + width + "  height = " + height);
            if (mPlayListener != null) {
                mPlayListener.onVideoSizeChanged(width, height);
            }
        }

        @Override
        public void onTelphoneCall(String phoneInfo) {
        }

        @Override
        public void onScreenRotation(int rotationNum) {
            if (mStateListener != null) {
                // Rotation 0 reports 30050 and any other value 30051; mRotation is kept so
                // setScreenRatio can rescale later using the last rotation.
                if (rotationNum == 0) {
                    mStateListener.onStateCodeCallback(30050);
                } else {
                    mStateListener.onStateCodeCallback(30051);
                }
            }
            mRotation = rotationNum;
            LogHelper.i("onConfigurationChanged1111=", "rotation=== " + rotationNum);
            if (mPlayListener != null) {
                mPlayListener.onScreenChange(rotationNum);
            }
            // Posted to the main-looper handler because scaleScreen changes the view's layout
            // params.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    scaleScreen(rotationNum);
                }
            });

        }

        @Override
        public void onScreenSharing(boolean status, boolean support) {
        }

        @Override
        public void onInit(int code, String message) {
            LogHelper.i(TAG, "RedFingerSDKListener onReceiverBuffer, onInit = " + code);
            // Code 0 starts playback on the live SDK; any other code goes to the start callback as
            // -1006, and mCallBack is called here without a null check.
            if (code == 0) {
                if (mPlaySdkManager != null) {
                    mPlaySdkManager.play();
                }
            } else {
                //callback error
                mCallBack.onAPICallback("SDK init failed", -1006);
            }

        }

        @Override
        public void onReconnecting(int errorCode) {
            LogHelper.i(TAG, "onReconnecting---errcode->" + errorCode);
            if (mStateListener != null) {
                mStateListener.onStateCodeCallback(3003);
            }

        }

        @Override
        public void onDisconnected(int errorCode) {
            LogHelper.i(TAG, "onDisconnected--errcode-->" + errorCode);
            // 10006 first reports 8002 to the state listener and then goes on through the checks
            // below, so the start callback can still hear about it.
            if (errorCode == 10006) {
                if (mStateListener != null) {
                    mStateListener.onErrorCodeCallback(8002);
                }

            }
            // With no network, the callback gets -1002 and the handler returns before the error
            // code is looked at, so a timeout code is not treated as a timeout in that case.
            if (mAppContext != null && !NetworkUtils.isNetworkAvaialble(mAppContext)) {
                if (mCallBack != null) {
                    mCallBack.onAPICallback(null, -1002);
                }
                return;
            }
            // Example: 20004 with a working network reports 8001, then asks the play listener
            // through onNoOpsTimeout with timeout 1000; any other code goes to the start callback
            // unchanged.
            if (errorCode == 20005 || errorCode == 20004) {
                onTimeOut(errorCode, 1000);
            } else if (mCallBack != null) {
                mCallBack.onAPICallback("", errorCode);

            }
        }

        /**
         * The activity is finished only when a play listener exists and its onNoOpsTimeout returns
         * false; with no play listener the session is left open.
         */
        public void onTimeOut(int type, long timeout) {
            if (mStateListener != null) {
                mStateListener.onErrorCodeCallback(8001);
            }
            ThreadUtils.ensureOnMain(new Runnable() {
                @Override
                public void run() {
                    LogHelper.i(TAG, "NoOpsTimeOut---type" + type + "--timeout----" + timeout);
                    if (mPlayListener != null && !mPlayListener.onNoOpsTimeout(type, timeout)) {
                        if (mActivity != null && !mActivity.isFinishing()) {
                            mActivity.finish();
                        }
                    }
                }
            });
        }

        /**
         * The first rendered frame is the main success signal: 3001 goes to the state listener,
         * then onGamePlayingSuccess marks play as succeeded and starts the delay tracer.
         */
        @Override
        public void onRenderedFirstFrame(int frameWidth, int frameHeight) {
            LogHelper.i(TAG, "RedFingerSDKListener onReceiverBuffer, timeused = " + String.valueOf(mStartDuration));
            if (mStateListener != null) {
                mStateListener.onStateCodeCallback(3001);
            }
            onGamePlayingSuccess("Play Success", 1001);
        }

        @Override
        public void onPlayInfo(final String jsonStr) {
            LogHelper.i(TAG, "onPlayInfo = " + jsonStr);
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                // optInt returns 0 for a missing or non-numeric key, so a report without these
                // fields still reaches the listener with ping and bitrate 0; text that is not JSON
                // at all is only logged through the catch.
                final int ping = jsonObject.optInt("delayTime");
                final int videoBitrate = jsonObject.optInt("downRate");
                // Run on the main thread so the tracer update and the listener calls happen on the
                // UI thread, like the other listener calls made from the handler.
                ThreadUtils.ensureOnMain(new Runnable() {

                    @Override
                    public void run() {
                        if (mPlayListener != null) {
                            if (mGameDelayTracer != null && mGameDelayTracer.isStarted()) {
                                mGameDelayTracer.onNetworkDelayUpdate(ping);
                            }
                            if (mPlayListener != null) {
                                mPlayListener.onPingUpdate(ping, videoBitrate);
                                mPlayListener.onPlayInfo(jsonStr);
                            }
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onControlTime(int seconds) {
        }

        @Override
        public void onCloudAppEvent(int appEvent, int appState) {
        }

        @Override
        public void onGameVideo(String videoid, String videopath, int errorcode) {
        }

        @Override
        public void onGameScreenshots(final String screenshotId, final byte[] bytes) {
        }

        @Override
        public void onControlUserCount(final int nCount) {
        }

        @Override
        public void onSensorInput(int type, int status, String value) {
            LogHelper.i(TAG, "onSensorInput = " + type + "  state = " + status);
            if (mSensorSamplerListener != null) {
                mSensorSamplerListener.onSensorSamper(type, status);
            }
        }

        @Override
        public void onControlVideo(int sliderIndex, int quality) {
        }

        @Override
        public void onControlAuthChangeNotify(int authlevel) {
        }

        @Override
        public void onControlQueryAuthReq(int level) {
        }

        @Override
        public void onTransparentMsg(int errorCode, String msg, String sendUID) {
            String itemStr = "";
            LogHelper.i(TAG, "onTransparentMsg = " + sendUID + "  height = " + msg);
            // Only errorCode 2 carries incoming data; any other code is logged and dropped.
            if (errorCode == 2) {
                Map<String, String> map = TransparentMsgCodec.parseMessage(msg);

                // A message the codec cannot parse into fields is taken as raw Base64 data,
                // matching what sendMessageToDevice(byte[]) sends, and delivered as bytes; a
                // decode failure is caught and the message dropped.
                if (map == null || map.isEmpty()) {
                    try {
                        itemStr = msg;
                        byte[] bytes = Base64.decode(itemStr, Base64.DEFAULT);
                        mDataTransferListener.onReceiveData(bytes);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                String action = map.get("action");
                if (!TextUtils.isEmpty(action)) {
                    try {
                        // valueOf needs the exact enum constant name; an unknown action throws
                        // IllegalArgumentException, which the catch below absorbs, so the message
                        // is dropped.
                        OperationAction oAction = OperationAction.valueOf(action);
                        switch (oAction) {
                            case CUSTOM_DATA:
                                if(mDataTransferListener !=null){
                                    mDataTransferListener.onReceiveData(map);
                                }
                                break;
                            // CLOUD_LOGIN and CLIENT_AUTH both end in the same onAutoLogin call.
                            case CLOUD_LOGIN:
                                if(mDataTransferListener !=null) {
                                    mDataTransferListener.onAutoLogin();
                                }
                                break;
                            case CLIENT_AUTH:
                                if(mDataTransferListener !=null) {
                                    mDataTransferListener.onAutoLogin();
                                }
                                break;
                            default:
                                if(mDataTransferListener !=null){
                                    mDataTransferListener.onOtherData(map);
                                }
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        }

        @Override
        public void onTransparentMsgFail(int errorCode, String errorMsg, String sendUID) {
            // Like onTransparentMsg, only errorCode 2 is passed on to the data transfer listener;
            // other failures are ignored.
            if (mDataTransferListener != null && errorCode == 2) {
                mDataTransferListener.onSendFailed(errorMsg);
            }
        }

        @Override
        public void onOutputClipper(String clipperData) {
            if (mPlayListener != null) {
                mPlayListener.onCopyFromRemote(clipperData);
            }
        }

        @Override
        public void onDecodeVideoType(int decodeType) {
            Log.d("onDecodeVideoType", "onDecodeVideoType: " + decodeType);
            if (mPlayListener != null) {
                mPlayListener.onDecodeVideoType(decodeType);
            }
        }

        @Override
        public void onCloudNotify(int type, String txt) {

        }

        @Override
        public void onStreamingProtocol(int streaming) {
            Log.d("onDecodeVideoType", "onStreamingProtocol: " + streaming);
        }


        @Override
        public void onCopyToRemoteRes(int code) {
            if (mPlayListener != null) {
                mPlayListener.onCopyToRemoteRes(code);
            }
        }

        @Override
        public void onRequestPermission(String permission) {
            if (mPlayListener != null) {
                mPlayListener.onRequestPermission(permission);
            }
        }

        @Override
        public void onOutputBright(float value) {
            if (mPlayListener != null) {
                mPlayListener.onOutputBright(value);
            }
        }

    }

    /**
     * Shared by onRenderedFirstFrame (1001) and onConnected (1002). Setting isPlaySuccessed here
     * is what lets a later onConnected report 1002 after a reconnect; the tracer start is repeated
     * on each call.
     */
    private void onGamePlayingSuccess(String result, int code) {
        LogHelper.d(TAG, String.format("onGamePlayingSuccess() totalTime %s ", mStartDuration.toString()));
        isPlaySuccessed = true;
        if (mGameDelayTracer != null) {
            mGameDelayTracer.start();
        }
        if (mCallBack != null) {
            mCallBack.onAPICallback(result, code);
        }
    }

    @Override
    public void setForceUseEncodeType(int type) {
        // Zero and negative types are ignored, so once a type is stored it cannot be cleared
        // through this method.
        if (type > 0) {
            mEncodeType = type;
        }
    }

    /**
     * Called on the main thread for each MSG_REMIND_TIME tick. The remaining time is measured from
     * mDeviceStartTime, so it can go negative once the deadline passes while ticks are still
     * arriving.
     */
    private void notifyTimeCountDown() {
        long currentTime = System.currentTimeMillis();
        long costTime = currentTime - mDeviceStartTime;
        long timeLimit = mGameInfo.getRemainingTime() * 1000;
        long last = timeLimit - costTime;
        // The threshold is in seconds. A threshold of 0 or less reports every tick.
        if (last <= mTimeCountDownThreshold * 1000L || mTimeCountDownThreshold <= 0) {
            if (mTimeCountDownListener != null) {
                // The division truncates toward zero: 9,500 ms left reports 9. Example: remaining
                // time 600 s, 590.5 s since construction and threshold 30 gives 9,500 <= 30,000,
                // so countDown(9) is called.
                int time = (int) (last / 1000);
                mTimeCountDownListener.countDown(time);
            }
        }
    }

    /**
     * Init parameters handed to CoreSdk.init; filled by initManager and kept across restarts.
     */
    private HashMap<String, Object> params = new HashMap<>();

    @Override
    public void startGame(Activity activity, int containerId, APICallback<String> callback) {
        // A queued session refuses a new start and answers through the given callback, not
        // mCallBack.
        if (watingQueue) {
            callback.onAPICallback("waiting device queue", -1008);
            return;
        }
        mActivity = activity;
        mContainerId = containerId;
        mCallBack = callback;
        LogHelper.d(TAG, "startAcquirePhone() getVersionCode = %s", getVersionCode());
        // The start timer is reset before doInit so the duration logged in onRenderedFirstFrame
        // and onGamePlayingSuccess covers this start only.
        mStartDuration = new MillisecondsDuration();
        doInit();
    }

    @Override
    public void stopGame() {
        stopGame(null);
    }

    @Override
    public void stopGame(HashMap<String, Object> extra) {
        // Stopping happens at once on the caller's thread, while the release runs later on the
        // main thread; between the two, SDK calls still reach the stopped manager.
        if (mPlaySdkManager != null) {
            mPlaySdkManager.stop();
        }
        Message message = Message.obtain();
        message.obj = extra;
        message.what = MSG_RELEASE;
        mHandler.sendMessage(message);
    }

    @Override
    public void sendMessageToDevice(byte[] data) {
        if (mPlaySdkManager != null) {
            // Base64.DEFAULT inserts line breaks in long output; the receiving side gets the text
            // on the channel 1 request to TRANSFER_DATA_SERVICE.
            String content = Base64.encodeToString(data, Base64.DEFAULT);
            mPlaySdkManager.sendTransparentMsgReq(1, content,
                    TRANSFER_DATA_SERVICE);
        }

    }

    @Override
    public void setAVEncodeParams(AVEncodeParamsBean params) {
        if (params != null && mPlaySdkManager != null) {
            mPlaySdkManager.setAVEncodeParams(params);
        }
    }

    @Override
    public void copyToRemote(byte[] data) {
        // Example: a 3-byte payload becomes 4 bytes with the last byte 0; null data or a missing
        // SDK sends nothing.
        if (mPlaySdkManager != null && data != null) {
            // the remote side expects a zero-terminated buffer
            byte[] terminated = Arrays.copyOf(data, data.length + 1);
            terminated[data.length] = 0;
            mPlaySdkManager.copyToRemote(terminated);
        }
    }

    @Override
    public void registerSensorSamplerListener(SensorSamplerListener listener) {
        mSensorSamplerListener = listener;
    }

    @Override
    public void registerDataTransferListener(DataTransferListener listener) {
        mDataTransferListener = listener;
    }

    @Override
    public void registerDeviceStateListener(DeviceStateListener listener) {
        mStateListener = listener;
    }

    @Override
    public void openRedLog(boolean open) {
        mOpenLog = open;
    }

    /**
     * 远控设备传入SensorType
     */
    @Override
    public void sendSensorInputData(int sensorType, int status, byte[] data) {
        if (mPlaySdkManager != null) {
            switch (sensorType) {
                // Types 199 and 212 both go out as 212 and 211 goes out unchanged; every other
                // type is ignored.
                case 199:
                case 212:
                    mPlaySdkManager.sendAVData(212, status, data);
                    break;
                case 211:
                    mPlaySdkManager.sendAVData(211, status, data);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void sendSensorInputData(int sensorType, int status, float... data) {
        if (mPlaySdkManager != null) {
            switch (sensorType) {
                case 202:
                case 203:
                case 204:
                case 205:
                case 213:
                    //上传只接受数组长度 = 3 的参数
                    if (data.length == 3) {
                        mPlaySdkManager.sendSensorData(status, data);
                    }
                    break;
                // After sending, case 201 falls into default, which only breaks, so the result is
                // the same as a break here.
                case 201:
                    //上传只接受数组长度 = 8 的参数
                    if (data.length == 8) {
                        // The eight values go to sendLocationData in array order, followed by the
                        // current time in milliseconds as a string.
                        mPlaySdkManager.sendLocationData(data[0], data[1], data[2], data[3], data[4], data[5],
                                data[6], data[7], String.valueOf(System.currentTimeMillis()));
                    }
                default:
                    break;
            }
        }
    }

    @Override
    public void capture() {

    }

    @Override
    public void setAudioSwitch(boolean isFrontOn) {
        if (mPlaySdkManager == null) {
            return;
        }
        mPlaySdkManager.audioPauseOrResume(isFrontOn);
    }

    @Override
    public void sendMessageToDevice(OperationAction action, Map<String, String> inputData, boolean isEncode) {
        if (mPlaySdkManager == null) {
            return;
        }
        // Messages built without a package name use the game's package both in the content and to
        // choose the receiver.
        String content = TransparentMsgCodec.buildMessage(mGameInfo.getPkgName(), action, inputData, isEncode);

        mPlaySdkManager.sendTransparentMsgReq(1, content,
                TransparentMsgCodec.getReceiver(mGameInfo.getPkgName()));
    }

    @Override
    public void sendMessageToDevice(OperationAction action, Map<String, String> inputData) {
        sendMessageToDevice(action, inputData, true);
    }

    @Override
    public void sendMessageToDevice(String pkgName, Map<String, String> inputData) {
        sendMessageToDevice(pkgName, inputData, true);
    }

    @Override
    public void sendMessageToDevice(String pkgName, Map<String, String> inputData, boolean isEncode) {
        if (mPlaySdkManager == null) {
            return;
        }
        String content = TransparentMsgCodec.buildMessage(pkgName, OperationAction.CUSTOM_DATA, inputData, isEncode);
        mPlaySdkManager.sendTransparentMsgReq(1, content,
                TransparentMsgCodec.getReceiver(pkgName));
    }

    @Override
    public void sendMessageToDevice(Map<String, String> inputData) {
        sendMessageToDevice(inputData, true);
    }

    @Override
    public void sendMessageToDevice(Map<String, String> inputData, boolean isEncode) {
        if (mPlaySdkManager == null) {
            return;
        }
        String content = TransparentMsgCodec.buildMessage(mGameInfo.getPkgName(), OperationAction.CUSTOM_DATA, inputData, isEncode);
        mPlaySdkManager.sendTransparentMsgReq(1, content,
                TransparentMsgCodec.getReceiver(mGameInfo.getPkgName()));
    }

    @Override
    public void sendLoginMessageToDevice(Map<String, String> inputData) {
        // The appid is written into the caller's map before the SDK check, so the map is changed
        // even when nothing is sent.
        inputData.put("appid", "" + mGameInfo.getGid());
        if (mPlaySdkManager == null) {
            return;
        }
        String content = TransparentMsgCodec.buildMessage(mGameInfo.getPkgName(), OperationAction.CLOUD_LOGIN, inputData);

        mPlaySdkManager.sendTransparentMsgReq(1, content,
                TransparentMsgCodec.getReceiver(mGameInfo.getPkgName()));
    }


    @Override
    public void sendLoginMessageToDevice(String userData) {
        if (mPlaySdkManager == null) {
            return;
        }
        // AuthManager builds the whole login message from the game info; a null result sends
        // nothing.
        String content = AuthManager.getInstance(mAppContext).autoLogin(mGameInfo, userData);
        if (content != null) {
            mPlaySdkManager.sendTransparentMsgReq(1, content,
                    TransparentMsgCodec.getReceiver(mGameInfo.getPkgName()));
        }
    }


    @Override
    public void sendKeyEvent(int keyCode, int keyEvent) {
        if (mPlaySdkManager != null) {
            // The SDK takes the event first and the key code second, the reverse of this method's
            // parameter order.
            mPlaySdkManager.sendKeyEvent(keyEvent, keyCode);
        }
    }

    @Override
    public void sendKeyEvent(int keyCode) {
        if (mPlaySdkManager != null) {
            // Sends the same key twice, with event value 0 and then 1.
            mPlaySdkManager.sendKeyEvent(0, keyCode);
            mPlaySdkManager.sendKeyEvent(1, keyCode);
        }
    }

    @Override
    public void setGamePadKey(GamePadKey key) {
        if (mPlaySdkManager == null) {
            return;
        }
        if (key != null) {
            // Menu, back and home go through the two-event sendKeyEvent with fixed key codes; any
            // other pad key sends only one event, value 0, with the key's own code.
            if (key == GamePadKey.GAMEPAD_MENU) {
                sendKeyEvent(139);
            } else if (key == GamePadKey.GAMEPAD_BACK) {
                sendKeyEvent(158);
            } else if (key == GamePadKey.GAMEPAD_HOME) {
                sendKeyEvent(172);
            } else {
                mPlaySdkManager.sendKeyEvent(0, key.getKey());
            }
        }
    }

    @Override
    public boolean isReleased() {
        return isReleased.get();
    }



    private boolean isPlaySuccessed = false;

    @Override
    public String getVersionCode() {
        return "3.0.1-10261349";
    }

    public NewDeviceControlImpl(Context context, GameInfoInner gameInfo, DeviceInfo info, String token) {
        this(context, gameInfo, info, token, 0);
    }

    public NewDeviceControlImpl(Context context, DeviceInfo info) {
        this(context, new GameInfoInner(), info, null);
    }

    public NewDeviceControlImpl(Context context, DeviceInfo info, int videoType) {
        this(context, new GameInfoInner(), info, null, videoType);
    }

    public NewDeviceControlImpl(Context context, GameInfoInner gameInfo, DeviceInfo info, String token, int videoType) {
        mAppContext = context;
        mDeviceInfo = info;
        mDeviceStartTime = System.currentTimeMillis();
        mGameInfo = gameInfo;
        mDeviceManager = new DeviceManager(mAppContext);
        mVideoType = videoType;
        createDeviceToken(token);
    }


    @Override
    public String getDeviceId() {
        return (mDeviceInfo == null ? "" : mDeviceInfo.getDeviceId());
    }

    @Override
    public List<GameQualityInfo> getGameQualityInfos() {
        if (mDeviceInfo != null) {
            return mDeviceInfo.getGameQualityInfos();
        }
        return null;
    }

    private DeviceInfo.DeviceType mDeviceType = DeviceInfo.DeviceType.PHONE;

    private boolean mSdkOrientation = true;


    /**
     * return 默认画质档位
     */
    @Override
    public int getDefaultGameLevel() {
        return mDeviceInfo.getDefaultGameQualityIndex();
    }

    private boolean autoControlQuality = false;

    /**
     * 是否自动调节画质
     *
     * @param autoControl
     */
    @Override
    public void setAutoControlQuality(boolean autoControl) {
        autoControlQuality = autoControl;
    }

    @Override
    public void setAutoControlVideoQuality(boolean autoControl) {
        if (mPlaySdkManager != null) {
            mPlaySdkManager.setAutoControlVideoQuality(autoControl);
        }
    }

    @Override
    public void setVideoLevel(GameQualityInfo gameQualityInfo) {
        if (gameQualityInfo != null) {
            mGameQualityInfo = gameQualityInfo;
            if (this.mPlaySdkManager != null) {
                setVideoStreamConfig(gameQualityInfo);
            }
        }
    }

    public void setVideoStreamConfig(GameQualityInfo gameQualityInfo) {
        if (gameQualityInfo != null) {
            if (this.mPlaySdkManager != null) {
                this.mPlaySdkManager.setStreamConfig(gameQualityInfo.getWidth(), gameQualityInfo.getHeight(),
                        gameQualityInfo.getBitRate(), gameQualityInfo.getMaxFrameRate());
            }
        }
    }

    @Override
    public void setGameQualityList(List<GameQualityInfo> qualities) {
        // Lists with fewer than three entries are ignored and the device's current list is kept.
        if (qualities == null || qualities.size() < 3) {
            return;
        }
        mDeviceInfo.setGameQualityInfos(qualities);

    }

    public void setVideoLevels() {
        if (mPlaySdkManager == null) {
            return;
        }
        // The list set through setVideoLevels(List) replaces the device's qualities here, so it
        // takes precedence over setGameQualityList once the SDK is initialised.
        if (mGameQualityInfoList != null && !mGameQualityInfoList.isEmpty()) {
            mDeviceInfo.setGameQualityInfos(mGameQualityInfoList);

            SWPlayInfo.VideoLevel[] videoLevels;

            if (mDeviceInfo.getGameQualityInfos() != null && mDeviceInfo.getGameQualityInfos().size() > 0) {
                videoLevels = new SWPlayInfo.VideoLevel[mDeviceInfo.getGameQualityInfos().size()];
                for (int i = 0; i < mDeviceInfo.getGameQualityInfos().size(); i++) {
                    GameQualityInfo quality = mDeviceInfo.getGameQualityInfos().get(i);
                    // Levels are numbered from 1: the first quality in the list becomes level 1.
                    videoLevels[i] = quality.game2SWPlayer(i + 1);
                }
                mPlaySdkManager.setVideoLevels(videoLevels);
            }
            // A quality chosen earlier with setVideoLevel wins; otherwise the first entry of the
            // list is used for the init width, height, bitrate and fps.
            if (mGameQualityInfo == null) {
                mGameQualityInfo = mGameQualityInfoList.get(0);
            }
        }
    }

    @Override
    public void setVideoLevels(List<GameQualityInfo> qualities) {
        mGameQualityInfoList = qualities;
    }

    @Override
    public void setVideoType(int videoType) {
        if (mPlaySdkManager != null) {
            // Type 2 allows 10,800,000 ms (3 hours) without video data, other types 30,000 ms;
            // without a live SDK only mVideoType changes, which still affects onConnected.
            if (videoType == 2) {
                mPlaySdkManager.setNoVideoDataTimeout(10800000L);
            } else {
                mPlaySdkManager.setNoVideoDataTimeout(30000L);
            }
        }
        mVideoType = videoType;
    }

    @Override
    public void switchQuality(int quaity) {
        LogHelper.i("VideoConfig", "switchQuality---" + quaity);
        if (this.mPlaySdkManager != null) {
            this.mPlaySdkManager.setVideoLevel(quaity);
        }
    }

    @Override
    public void setForcePortrait(boolean isForcePortrait) {
        mIsForcePortrait = isForcePortrait;
    }

    @Override
    public void setUseCloudMouse(boolean useCloudMouse) {
        mUseCloudMouse = useCloudMouse;
    }

    @Override
    public void setUseSdkCollectAudio(boolean sdkCollectAudio) {
        mSdkCollectAudio = sdkCollectAudio;
    }

    @Override
    public void setUseSdkCollectVideo(boolean sdkCollectVideo) {
        mSdkCollectVideo = sdkCollectVideo;
    }

    @Override
    public void setAdjustCloudMouse(int time) {
        mTimes = time;
    }

    @Override
    public void setNoOpsTimeout(int foregroundTimeout, int backgroundTimeout) {
        mForegroundTimeout = foregroundTimeout;
        mBackgroundTimeout = backgroundTimeout;
    }

    @Override
    public void setNoVideoDataTimeout(int noVideoDataTimeout) {
        mNoVideoDataTimeout = noVideoDataTimeout;
    }

    @Override
    public DeviceInfo getDeviceInfo() {
        return mDeviceInfo;
    }

    @Override
    public void setAutoControlVideoQuality(int control) {
        mControl = control;
    }

    @Override
    public String getDeviceToken() {
        return DeviceToken.buildJson(mDeviceToken);
    }

    @Override
    public void resume() {
        if (mPlaySdkManager != null) {
            mPlaySdkManager.resume();
        }
    }

    @Override
    public void pause() {
        if (mPlaySdkManager != null) {
            mPlaySdkManager.pause();
        }
    }

    @Override
    public void openMic() {
        if (mPlaySdkManager != null) {
            mPlaySdkManager.openMic();
        }
    }

    @Override
    public void openCamera() {
        if (mPlaySdkManager != null) {
            mPlaySdkManager.openCamera();
        }
    }

    @Override
    public int keepLive() {
        if (mPlaySdkManager != null) {
            return mPlaySdkManager.keepLive();
        }
        return 0;
    }

    @Override
    public void setPlayListener(PlayListener listener) {
        mPlayListener = listener;
    }

    @Override
    public String getProtocolType() {
        if (mPlaySdkManager != null) {
            return mPlaySdkManager.getProtocolType();
        }
        return "";
    }

    @Override
    public void setDeviceToken(String deviceToken) {
        if (!TextUtils.isEmpty(deviceToken) && mDeviceInfo != null) {
            mDeviceInfo.setToken(deviceToken);
        }

    }

    private CoreSdk mPlaySdkManager;
    private DeviceControl.PlayListener mPlayListener;
    private volatile boolean isNewPass = true;
    private Integer mControl = 0;
    private Boolean mOpenLog = true;
    private SensorSamplerListener mSensorSamplerListener;
    private MillisecondsDuration mStartDuration;
    private MciSdkView mciSdkView;
    private double screenRate;

    private int mVideoType = 0;

    /**
     * Schedules only on a Timer that doInit already created, which happens only when the remaining
     * time is positive; otherwise no ticks are sent. Each call adds one more once-a-second task
     * that starts at once.
     */
    private void scheduleCountDownTimer() {
        if (mTimer != null) {
            mTimer.schedule(new TimerTask() {

                @Override
                public void run() {
                    mHandler.sendEmptyMessage(MSG_REMIND_TIME);
                }
            }, 0, 1000);
        }
    }


    @Override
    public void setTimeCountDownListener(int secondsThreshold, TimeCountDownListener listener) {
        // The listener and threshold are stored before scheduling, so the first tick, sent right
        // away, already uses them.
        mTimeCountDownListener = listener;
        mTimeCountDownThreshold = secondsThreshold;
        scheduleCountDownTimer();

    }

    @Override
    public void setScreenRatio(double ratio) {
        // The new ratio is applied at once with the last known rotation; a ratio stored as 0
        // leaves the view size as it is.
        screenRate = DeviceUtils.formatDouble2(ratio);
        scaleScreen(mRotation);
    }

    /**
     * Fits the view to screenRate inside the real screen size, treating the ratio as long side
     * over short side. Nothing changes without a view, an activity, a ratio or a screen size.
     * Example for rotation 0 on a 1080 x 2400 screen with ratio 2.0: width = 2400 and height =
     * 1080; 2400 / 2 = 1200 exceeds 1080, so width becomes 2160, giving layout height 2160 and
     * layout width 1080.
     */
    public void scaleScreen(int rotationNum) {
        if (mciSdkView == null || mActivity == null) {
            return;
        }
        if (0 == screenRate) {
            return;
        }
        Point point = DeviceUtils.getScreenRealPoint(mActivity);
        if (point == null) {
            return;
        }
        int width = point.x;
        int height = point.y;
        Log.d("onConfigurationChanged=", "onConfigurationChanged() rotation+" + rotationNum + "screenRate--" + screenRate + "=== width = " + width + ", height = " + height);
        // Example for rotation 1 on the same 1080 x 2400 screen with ratio 2.0: height = 2400 and
        // width = 1080; 2400 / 2 = 1200 exceeds 1080, so height becomes 2160, giving layout height
        // 1080 and layout width 2160.
        if (rotationNum == 1) {
            // height holds the longer side, width the shorter one
            if (point.y <= point.x) {
                height = point.x;
                width = point.y;
            }
            int surfaceViewWidth = (int) (height / screenRate);
            if (surfaceViewWidth > width) {
                height = (int) (width * screenRate);
            } else {
                width = surfaceViewWidth;
            }
            ViewGroup.LayoutParams layoutParams = mciSdkView.getLayoutParams();
            layoutParams.height = width;
            layoutParams.width = height;
            Log.d("onConfigurationChanged=", "onConfigurationChanged: " + layoutParams.height + " " + layoutParams.width);
            mciSdkView.setLayoutParams(layoutParams);
        } else {
            // width holds the longer side, height the shorter one
            if (point.x <= point.y) {
                width = point.y;
                height = point.x;
            }
            // When the short side is enough, the long side is kept and the short side shrinks
            // instead: on a 1200 x 2000 screen with ratio 2.0, 2000 / 2 = 1000 fits within 1200,
            // so height becomes 1000.
            int surfaceViewWidth = (int) (width / screenRate);
            if (surfaceViewWidth > height) {
                width = (int) (height * screenRate);
            } else {
                height = surfaceViewWidth;
            }
            ViewGroup.LayoutParams layoutParams = mciSdkView.getLayoutParams();
            layoutParams.height = width;
            layoutParams.width = height;
            mciSdkView.setLayoutParams(layoutParams);
            Log.d("onConfigurationChanged=", "onConfigurationChanged: " + layoutParams.height + " " + layoutParams.width);
        }
    }


}

/*
 * Connects a remote cloud phone session to the host app's media interface. playMedia applies for a
 * device with the bean's token, and a result of 1000 is routed through the handler into
 * startPlayback. startPlayback takes the DeviceControl, attaches sensors, starts the stream into
 * the container with this class as the result callback, and opens a separate ControlConnection.
 * The SDK then reports through onAPICallback, which on 1001 or 1002 sets up audio, listener,
 * bitrate and clipboard, and on any other code tears the session down. Control-connection replies
 * go to controlListener, which dispatches by command name to built-in handling or to processors
 * registered by addProcessRequest. init must run before playMedia, since it creates handler,
 * sensorSender, cloudPhoneManager and player.
 */
package com.yd.elvetia.media;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Toast;

import com.zalrezo.ddy.base.bean.BaseBean;
import com.zalrezo.ddy.base.utils.CLog;
import com.zalrezo.ddy.base.utils.ClipboardUtils;
import com.zalrezo.ddy.base.utils.JsonUtil;
import com.zalrezo.ddy.base.utils.Utils;
import com.zalrezo.ddy.media.bean.CommandResponseInfo;
import com.zalrezo.ddy.media.bean.TouchPoint;
import com.zalrezo.ddy.media.bean.socket.BaseSocketResponse;
import com.zalrezo.ddy.media.bean.socket.ControlResponse;
import com.zalrezo.ddy.media.beaninner.MWYSdkBean;
import com.zalrezo.ddy.media.beaninner.XBYUserInfo;
import com.zalrezo.ddy.media.media.ControlConnection;
import com.zalrezo.ddy.media.media.listener.ControlListener;
import com.zalrezo.ddy.media.media.listener.IHwySdkFuncProcess;
import com.zalrezo.ddy.media.media.listener.MediaManager;
import com.zalrezo.ddy.media.media.listener.MediaEventListener;
import com.zalrezo.ddy.media.media.listener.TouchEventListener;
import com.zalrezo.ddy.media.serverlogger.HwyServerLogger;
import com.google.gson.reflect.TypeToken;
import com.yd.elvetia.gameboxlib.APICallback;
import com.yd.elvetia.gameboxlib.CloudPhoneManager;
import com.yd.elvetia.gameboxlib.DeviceControl;
import com.yd.elvetia.gameboxlib.GamePadKey;
import com.yd.elvetia.gameboxlib.impl.model.GameQualityInfo;
import com.yd.elvetia.media.hardware.Gps2;
import com.yd.elvetia.media.hardware.SensorSender;
import com.yd.elvetia.media.utils.BDSdk;
import com.yd.elvetia.media.utils.CommonHandler;
import com.yd.elvetia.media.utils.ContextHolder;
import com.yd.elvetia.media.utils.LogUtils;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 百度云云手机
 */
public class BdyManager implements MediaManager, BaseBean, APICallback<String>, CommonHandler.MessageHandler {

    private static String logTag = "lib-media-baidu";
    private Activity activity;
    private XBYUserInfo userInfo;
    private ViewGroup container;
    private MediaEventListener callback;
    private DeviceControl deviceControl;
    private CloudPhoneManager cloudPhoneManager;
    /**
     * Set by playMedia and read by logToServer, the control listener and startPlayback, so it is
     * null until the first playMedia call.
     */
    private MWYSdkBean sdkBean;
    /**
     * Kept so that a switchAudio made before any DeviceControl exists is still applied when
     * onAPICallback reports a successful start.
     */
    private boolean audioEnabled = true;
    /**
     * Registered on deviceControl only after a 1001 or 1002 result and cleared on every other
     * result; it forwards ping, frame rate and remote clipboard text to callback.
     */
    private DeviceControl.PlayListener playListener = new DeviceControl.PlayListener() {

        // Last text copied from the remote side, used to skip writing the same text into the local
        // clipboard twice in a row.
        private String lastClipBoard;

        @Override
        public boolean onNoOpsTimeout(int i, long l) {

            return false;
        }

        @Override
        public void onPlayInfo(String s) {

        }

        @Override
        public void onRequestPermission(String s) {
            Log.i(logTag, "onRequestPermission:" + s);
        }

        @Override
        public void onTouchEventData(int i, int i1, int[] ints, int[] ints1, float[] floats, int i2, int d) {

        }

        @Override
        public void onPingUpdate(int i) {
            // The one value is repeated four times, so a ping of 42 is reported as
            // "42.0/42.0/42.0/42.0".
            callback.upPing(
                    String.format("%d.0/%d.0/%d.0/%d.0", i, i, i, i));
        }

        @Override
        public void onPingUpdate(int i, int i1) {
            // Built from the first argument alone, giving the same string as the one-argument
            // form.
            callback.upPing(String.format("%d.0/%d.0/%d.0/%d.0", i, i, i, i));
        }

        @Override
        public void onDecodeVideoType(int i) {

            Log.i(logTag, "onDecodeVideoType:" + i);
        }

        @Override
        public void onOutputBright(float v) {

        }

        @Override
        public void onControlVideo(int i, int i1) {
            // The second argument is passed up as the frame-rate text; the first is not read.
            callback.upFps(String.valueOf(i1));
        }

        @Override
        public void onVideoSizeChanged(int i, int i1) {
            Log.i(logTag, "onResolutionChange " + i + "," + i1);
        }

        @Override
        public void onScreenChange(int i) {
            Log.i(logTag, "onScreenChange " + i);
        }

        @Override
        public void onScreenCapture(byte[] bytes) {

        }

        @Override
        public void onCopyToRemoteRes(int i) {
            CLog.i(logTag, "BdyManager onCopyToRemoteRes: " + i);
        }

        @Override
        public void onCopyFromRemote(String s) {
            CLog.i(logTag, "BdyManager onCopyFromRemote: " + s);

            // Two payload forms: text containing "clipboardChanged" is parsed as JSON and its
            // "content" field is copied, any other non-empty text is copied as it stands.
            if (!TextUtils.isEmpty(s) && s.contains("clipboardChanged")) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // getString throws JSONException when "content" is absent; the catch below
                    // then leaves the local clipboard unchanged.
                    String msgContent = jsonObject.getString("content");
                    if (!TextUtils.isEmpty(msgContent) && !TextUtils.equals(msgContent, lastClipBoard)) {
                        ClipboardUtils.copyText(msgContent);
                        lastClipBoard = msgContent;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                if (!TextUtils.isEmpty(s) && !TextUtils.equals(s, lastClipBoard)) {
                    ClipboardUtils.copyText(s);
                    lastClipBoard = s;
                }
            }
        }
    };
    private TouchEventListener player;
    private int retryCount = 0;
    private boolean released = false;
    /**
     * Handler message codes; handleMessage acts only on MSG_PLAY_SUCCESS, the rest fall through
     * with no effect.
     */
    private static final int MSG_PLAY_SUCCESS = 1;
    //调用Sdk接口失败
    private static final int MSG_PLAY_FAILED = 3;
    private static final int MSG_IGNORED = 4;
    private static final int MSG_INFO = 5;
    private HwyServerLogger serverLogger = null;
    private ControlListener controlListener;

    {
        // Built in an instance initializer, before the constructor body runs; the callbacks read
        // player, sensorSender and processors only when they fire, by which time init has set
        // them.
        controlListener = new ControlListener() {
            @Override
            public void controlCloseSuccess() {
                Log.d(logTag, "controlCloseSuccess ");
            }

            @Override
            public void controlConnectError(String errMsg) {
                String errorMessage = "cause=" + "controlConnectError" + "," + "orderid=" + sdkBean.OrderId + "," + "errMsg=" + errMsg;
                // The server entry is prefixed with the code pair, giving
                // "【80000.2001】cause=controlConnectError,...".
                logToServer(2001, String.format("【%d.2001】", 80000) + errorMessage);
            }

            @Override
            public void controlConnectSuccess() {
                Log.i(logTag, "controlConnectSuccess ");
                // The firmware-version request sent once connected has its reply handled below,
                // where it decides the touch format.
                player.setOrderId(sdkBean.OrderId);
                sendCommand("getFirmwareVersion", "");
            }

            @Override
            public void controlResponse(String msg) {
                Log.i(logTag, "controlResponse: " + msg);
                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    // Code 2 carries a control state change, code 1 a command reply; any other
                    // code is ignored.
                    int type = jsonObject.getInt("code");
                    if (type == 2) {
                        BaseSocketResponse<ControlResponse> res = JsonUtil.parsData(
                                msg, new TypeToken<BaseSocketResponse<ControlResponse>>() {
                                }.getType());
                        if (res == null || res.data == null) {
                            return;
                        }
                        ControlResponse controlResponse = res.data;
                        // Only type 5 is acted on; its rotate value is handed up through
                        // rotateScreen.
                        if (controlResponse.type == 5) {
                            int rotation = controlResponse.rotate;
                            rotateScreen(rotation);
                        }
                    } else if (type == 1) {
                        BaseSocketResponse<CommandResponseInfo> res = JsonUtil.parsData
                                (msg, new TypeToken<BaseSocketResponse<CommandResponseInfo>>() {
                                }.getType());
                        if (res == null || res.data == null) {
                            return;
                        }
                        CommandResponseInfo commandResponse = res.data;
                        // A "vc" reply with data "0" is logged as 2002 and closes the control
                        // connection.
                        if ("vc".equals(commandResponse.command) && "0".equals(commandResponse.data)) {
                            String errorMessage = "cause=" + "vcBackToCloseVideo" + "," + "orderid=" + sdkBean.OrderId;
                            logToServer(2002, String.format("【%d.2002】", 80000) + errorMessage);
                            player.disconnect();
                        } else if ("setgps".equals(commandResponse.command)) {
                            //动态设置GPS的位置
                            Gps2 gps2 = JsonUtil.parsData
                                    (commandResponse.data, Gps2.class);
                            // The parsed position is sent as sensor 201 with longitude then
                            // latitude, and the other six values are zero.
                            if (gps2 != null) {
                                //发送传感器数据
                                sensorSender.onSensorSamplerData(201, 201, gps2.lng, gps2.lat,
                                        0, 0, 0, 0, 0, 0);
                            }
                        } else if ("copyClipBoard".equals(commandResponse.command)) {
                            callback.upClipboard(commandResponse.data);
                        } else if ("msgbroadcast".equals(commandResponse.command)) {
                            callback.upMsgBroadcast(commandResponse.command, commandResponse.data);
                        } else if ("getFirmwareVersion".equals(commandResponse.command)) {
                            boolean result = Utils.checkTouchFormat(commandResponse.data);
                            player.setTouchFormat(result);
                        } else if (processors.containsKey(commandResponse.command)) {
                            Log.i(logTag, "process " + commandResponse.command);
                            processors.get(commandResponse.command).request(commandResponse.data);
                        } else {
                            Log.e(logTag, "lost process " + commandResponse.command + "," + commandResponse.data);
                        }
                    }
                } catch (Exception e) {

                }
            }
        };
    }

    private CommonHandler handler;
    private SensorSender sensorSender;
    private Map<String, IHwySdkFuncProcess> processors = new HashMap<>();

    /**
     * Only the logger and context holder are set up here; init must still be called before any
     * playback.
     */
    public BdyManager(Activity activity) {
        this.activity = activity;
        serverLogger = new HwyServerLogger(activity);
        ContextHolder.init(activity);
    }

    @Override
    public void init(XBYUserInfo xby, MediaEventListener listener, ViewGroup container, int id) {
        this.userInfo = xby;
        this.callback = listener;
        this.container = container;
        // The sensor sender is tied to the container's view id, the same id startPlayback gives
        // startGame.
        this.sensorSender = new SensorSender(activity, container.getId());
        // Messages and posts go through CommonHandler, which has this object as its
        // MessageHandler, so sendEmptyMessage lands in handleMessage.
        this.handler = new CommonHandler(this);
        cloudPhoneManager = CloudPhoneManager.getInstance(activity);
        player = new ControlConnection(controlListener);
        player.setUserInfo(xby);
    }

    @Override
    public int getEncodeVer() {
        return 0;
    }

    @Override
    public void switchVoice(boolean on) {

    }

    @Override
    public void sendTouchEvent(int i, int i1, List<TouchPoint> list) {

    }

    @Override
    public void addProcessRequest(String cmd, IHwySdkFuncProcess processSdk) {
        // A second registration under the same command name replaces the first.
        processors.put(cmd, processSdk);
    }

    @Override
    public void switchCtrl(boolean b) {

    }

    @Override
    public boolean isCanCtrl() {
        return false;
    }

    @Override
    public void setReConnect(boolean b) {
    }

    /**
     * Back, Home and App Switch go through deviceControl, other keys over the control connection;
     * both come with startPlayback, and a key before it goes nowhere.
     */
    @Override
    public void doKeyEvent(long downTime, int keycode) {
        if (deviceControl == null) {
            return;
        } else if (keycode == KeyEvent.KEYCODE_BACK) {
            deviceControl.setGamePadKey(GamePadKey.GAMEPAD_BACK);
        } else if (keycode == KeyEvent.KEYCODE_HOME) {
            deviceControl.setGamePadKey(GamePadKey.GAMEPAD_HOME);
        } else if (keycode == KeyEvent.KEYCODE_APP_SWITCH) {
            deviceControl.setGamePadKey(GamePadKey.GAMEPAD_MENU);
        } else {
            if (player != null) {
                player.sendKeyEvent(keycode);
            }
        }
    }

    @Override
    public void switchControllerKeyEvent(boolean b) {

    }

    @Override
    public void switchAudio(boolean voice) {
        // The flag is stored even with no device yet, so onAPICallback can apply it once playback
        // starts.
        audioEnabled = voice;
        if (deviceControl != null) {
            deviceControl.setAudioSwitch(audioEnabled);
        }
    }

    @Override
    public void playMedia(long startTime, MWYSdkBean mwySdkBean) {
        // Stored first because the apply callback, startPlayback and logging all read it.
        this.sdkBean = mwySdkBean;
        Log.i(logTag, "playMedia = " + startTime + "orderId =" + mwySdkBean.OrderId);
        String token = mwySdkBean.DeviceSigner;
        BDSdk.getInstance().init(activity.getApplication(), false);
        // The device is applied for with the bean's DeviceSigner token; result code 1000 leads to
        // MSG_PLAY_SUCCESS and startPlayback, and any other code leads to MSG_PLAY_FAILED.
        cloudPhoneManager.applyMarketingDeviceWithToken(token, new APICallback() {
            @Override
            public void onAPICallback(Object o, final int i) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (1000 == i) {
                            handler.sendEmptyMessage(MSG_PLAY_SUCCESS);
                        } else {
                            handler.sendEmptyMessage(MSG_PLAY_FAILED);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void changeMedia(long downTime, MWYSdkBean bean) {
        // sdkBean is not replaced here: an incoming bean whose OrderId differs from the current
        // one only closes the control connection, and the bean is then logged as code 8008.
        if (sdkBean != null && sdkBean.OrderId != bean.OrderId) {
            player.disconnect();
        }
        logToServer(8008, JsonUtil.class2Data(bean));
    }

    @Override
    public void sendCommand(String command, String bodyJson) {
        player.sendCommand(command, bodyJson);
    }

    @Override
    public void stopService() {
        // deviceControl is null until startPlayback succeeds, so only the game stop is guarded and
        // the control connection is always disconnected.
        if (deviceControl != null) {
            deviceControl.stopGame();
        }
        player.disconnect();
    }

    @Override
    public void changeBitrate(int rateNow) {
        try {
            // applyBitrate dereferences deviceControl, which is null before startPlayback; the
            // catch keeps such a call from propagating to the caller.
            applyBitrate(rateNow);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void rotateScreen(int rotation) {
        Log.i(logTag, "rotateScreen " + rotation);
        // Rotation is not applied locally; the listener decides how to turn the screen.
        callback.autoRotateScreen(rotation);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_PLAY_SUCCESS:
                startPlayback();
                break;
            case MSG_PLAY_FAILED:
                break;
            case MSG_IGNORED:
                break;
            case MSG_INFO:
                break;
        }
    }

    private void configureTimeout() {
        deviceControl.setNoOpsTimeout(300, 180);
    }

    private void applyBitrate(int desiredRate) {
        // The desired rate is paired with a fixed 720 by 1280 size, whatever the device reports.
        GameQualityInfo qualityInfo = new GameQualityInfo(desiredRate, 720, 1280);
        deviceControl.setVideoLevel(qualityInfo);
    }


    private int bitrateToLevel(int bitrate) {
        if (bitrate >= 3000) {
            return 1;
        } else if (bitrate >= 1500) {
            return 2;
        } else if (bitrate >= 1000) {
            return 3;
        } else if (bitrate >= 600) {
            return 4;
        }
        return -1;
    }

    private int levelToBitrate(int level) {
        if (level >= 3000) {
            return 1500;
        } else if (level >= 1500) {
            return 1000;
        } else if (level >= 1000) {
            return 600;
        } else if (level >= 600) {
            return 300;
        }
        return level;
    }

    @Override
    public void onAPICallback(final String s, int code) {
        // Called by the SDK, since startPlayback passes this to startGame; codes 1001 and 1002
        // mean the stream started.
        if (s != null) {
            Log.e(logTag, "apiResult = " + s + "code =" + code);
        }
        switch (code) {
            case 1001:
            case 1002:
                logToServer(8001, s);
                logToServer(8004, s);
                deviceControl.setAudioSwitch(audioEnabled);
                deviceControl.setPlayListener(playListener);
                // PullStreamRate must hold decimal integer text, for example "1500", or
                // Integer.valueOf throws here.
                applyBitrate(Integer.valueOf(sdkBean.PullStreamRate));
                String clipboardContent = ClipboardUtils.getText().toString();
                if (!TextUtils.isEmpty(clipboardContent)) {
                    // The local clipboard is pushed to the remote device as UTF-8 bytes once at
                    // start, so both sides begin with the same text.
                    deviceControl.copyToRemote(clipboardContent.getBytes(StandardCharsets.UTF_8));
                }
                break;
            case 1011:
                logToServer(8002, s);
                break;
            default:
                // An unlisted code such as 1005 is logged under 80000 as "【80000.1005】" followed
                // by the SDK message.
                logToServer(80000, String.format(Locale.getDefault(), "【%d.%d】", 80000, code) + s);
                break;
        }
        // Every code except 1001 and 1002, including 1011, clears the play listener, releases
        // sensors and closes the control connection; the DeviceControl itself is not stopped here.
        if (code != 1001 && code != 1002) {
            deviceControl.setPlayListener(null);
            if (sensorSender != null)
                sensorSender.release();
            player.disconnect();
        }
    }

    private void logToServer(int logServerCode, String msgValue) {
        try {
            // Any exception from the logger call is caught and logged, so the callback below still
            // runs.
            serverLogger.logEvent(logServerCode, sdkBean, player.getUserInfo().UCID, msgValue);
        } catch (Exception e) {
            Log.e(logTag, "logToServer: " + e.toString());
        }
        // The listener receives every logged code and message, whether or not the server log
        // succeeded.
        callback.actionCodeCallback(logServerCode, msgValue);
    }

    private void startPlayback() {
        deviceControl = cloudPhoneManager.getDeviceControl();
        // A missing or already released device shows a toast and stops here, before any sensor,
        // stream or control setup.
        if (deviceControl == null || deviceControl.isReleased()) {
            Toast.makeText(activity, "未申请云手机，请重新申请", Toast.LENGTH_SHORT).show();
            return;
        }
        // Sampler changes are posted to the handler so that setSensorState runs through it rather
        // than on the SDK's calling thread.
        deviceControl.registerSensorSamplerListener(new DeviceControl.SensorSamplerListener() {
            @Override
            public void onSensorSamper(final int sensor, final int state) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        LogUtils.log(logTag, "onSensorSamper = " + sensor + "  state = " + state);
                        sensorSender.setSensorState(sensor, state);
                    }

                });
            }

        });

        // Sensors are attached before startGame, the idle timeout is set after it, and the control
        // connection is opened last with the bean's host and token.
        sensorSender.attach(deviceControl);
        deviceControl.startGame(activity, container.getId(), this);
        configureTimeout();

        handler.sendEmptyMessageDelayed(MSG_INFO, 50);
        player.connect(sdkBean.DeviceHost, sdkBean.AntiControlToken);

    }

}

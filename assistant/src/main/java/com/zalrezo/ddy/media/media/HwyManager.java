/*
 * Streams and controls one cloud device through two connections that init builds together: a
 * control connection and an RtcVideoPlayer that is handed that connection and attached to the
 * given root view. Every other method uses these fields, so init must run before playMedia, input
 * or commands. playMedia connects the control channel and starts the picture. A successful control
 * connection asks for the firmware version, and handleControl routes each reply either back into
 * the connection or out to the screen's listener. stopService releases both connections, and
 * changeMedia uses it to switch orders.
 */
package com.zalrezo.ddy.media.media;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.Surface;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;
import com.zalrezo.ddy.base.utils.JsonUtil;
import com.zalrezo.ddy.base.utils.Utils;
import com.zalrezo.ddy.media.bean.CommandResponseInfo;
import com.zalrezo.ddy.media.bean.TouchPoint;
import com.zalrezo.ddy.media.bean.socket.BaseSocketResponse;
import com.zalrezo.ddy.media.bean.socket.ControlResponse;
import com.zalrezo.ddy.media.beaninner.MWYSdkBean;
import com.zalrezo.ddy.media.beaninner.XBYUserInfo;
import com.zalrezo.ddy.media.media.listener.ControlListener;
import com.zalrezo.ddy.media.media.listener.IHwySdkFuncProcess;
import com.zalrezo.ddy.media.media.listener.MediaEventListener;
import com.zalrezo.ddy.media.media.listener.MediaManager;
import com.zalrezo.ddy.media.media.listener.MediaStateCallback;
import com.zalrezo.ddy.media.media.listener.SurfaceRenderer;
import com.zalrezo.ddy.media.media.rtc.PeerConnectionClient;
import com.zalrezo.ddy.media.media.rtc.RtcVideoPlayer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The media manager of WebRTC cloud devices (every device type but 5): the picture through
 * RtcVideoPlayer, whose signalling address and phone id come from the order's signed connect token
 * (DeviceSigner: padCode, and resultInfo's signalUrl), and input and commands through the device's
 * control channel (ControlConnection to DeviceHost with AntiControlToken). Replies of the control
 * channel go to the screen as BdyManager gives them: rotation, clipboard, broadcasts, and the
 * commands the screen registered.
 */
public class HwyManager implements MediaManager {

    private static final String TAG = "HwyManager";

    private final Context context;
    private XBYUserInfo userInfo;
    private MediaEventListener listener;
    private ControlConnection control;
    private RtcVideoPlayer player;
    private MWYSdkBean sdkBean;
    /**
     * This setting is re-applied to the player in playMedia before each play, so a switchAudio
     * made earlier still takes effect.
     */
    private boolean audioEnabled = true;
    /**
     * Handlers keyed by command name. A second addProcessRequest with the same code replaces the
     * first handler.
     */
    private final Map<String, IHwySdkFuncProcess> processors = new HashMap<>();

    private final ControlListener controlListener = new ControlListener() {
        @Override
        public void controlCloseSuccess() {
            Log.d(TAG, "control closed");
        }

        @Override
        public void controlConnectError(String errMsg) {
            // Control failures reach the screen as code 2001, with the error text appended after a
            // comma.
            listener.actionCodeCallback(2001, "controlConnectError," + errMsg);
        }

        @Override
        public void controlConnectSuccess() {
            // The first command after connecting asks for the firmware version. Its reply sets the
            // touch format in handleControl.
            sendCommand("getFirmwareVersion", "");
        }

        @Override
        public void controlResponse(String msg) {
            handleControl(msg);
        }
    };

    private final MediaStateCallback mediaState = new MediaStateCallback() {
        @Override
        public void mediaConnectSuccess() {
            listener.actionCodeCallback(8001, "mediaConnectSuccess");
        }

        @Override
        public void mediaCloseSuccess() {
            listener.actionCodeCallback(8002, "mediaCloseSuccess");
        }

        @Override
        public void mediaConnectError(String description) {
            // Media errors share code 80000 with an unreadable DeviceSigner in playMedia.
            listener.actionCodeCallback(80000, description);
        }

        @Override
        public void mediaFirstFrameSuccess(String info) {
            listener.actionCodeCallback(8004, "mediaFirstFrameSuccess");
        }

        @Override
        public void showPing(String ping) {
            listener.upPing(ping);
        }

        @Override
        public void showFPS(String fps) {
            listener.upFps(fps);
        }

        // Frame timing and peer statistics are dropped.
        @Override
        public void upFrameTime(long framesDecodedPerSecond) {
        }

        @Override
        public void peerConnectionStats(PeerConnectionClient.PeerConnectionStats stats) {
        }
    };

    /** The picture needs no drawing of its own beyond the player's. */
    private final SurfaceRenderer renderer = new SurfaceRenderer() {
        @Override
        public void onSurfaceCreated(Surface surface, int width, int height) {
        }

        @Override
        public void onSurfaceChanged(Surface surface, int width, int height) {
        }

        @Override
        public void onSurfaceDestroyed(Surface surface) {
        }

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        }

        @Override
        public void onSurfaceTextureDestroyed(SurfaceTexture surface) {
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }
    };

    public HwyManager(Context context) {
        this.context = context;
    }

    @Override
    public void init(XBYUserInfo userInfo, MediaEventListener listener, ViewGroup rootView, int actionBarHeight) {
        this.userInfo = userInfo;
        this.listener = listener;
        // Each call builds a fresh connection and player and drops any previous ones without
        // releasing them.
        control = new ControlConnection(controlListener);
        control.setUserInfo(userInfo);
        player = new RtcVideoPlayer(mediaState, control);
        player.attach(context, rootView, null, renderer, 0);
    }

    @Override
    public void playMedia(long code, MWYSdkBean bean) {
        sdkBean = bean;
        // The order id is set before connect, so the connection already carries it.
        control.setOrderId(bean.OrderId);
        control.connect(bean.DeviceHost, bean.AntiControlToken);
        try {
            // resultInfo is a JSON string nested inside the signer. A missing resultInfo parses as
            // {}, so signalUrl comes out as "" instead of failing.
            JSONObject signer = new JSONObject(bean.DeviceSigner);
            JSONObject info = new JSONObject(signer.optString("resultInfo", "{}"));
            player.setAudioEnabled(audioEnabled);
            player.play(info.optString("signalUrl"), bean.PullStreamRate, bean.AntiControlToken, 0, true,
                    signer.optString("padCode"), info.optString("signalUrl"));
        } catch (Exception e) {
            listener.actionCodeCallback(80000, "bad DeviceSigner: " + e.getMessage());
        }
    }

    /** Another order stops this one and plays the new one. */
    @Override
    public void changeMedia(long code, MWYSdkBean bean) {
        // For example, orders 7 then 7 do nothing, while 7 then 8 releases the player, disconnects
        // the control channel and then plays 8. With sdkBean still null, nothing has played yet,
        // so the new order simply plays.
        if (sdkBean == null || sdkBean.OrderId != bean.OrderId) {
            stopService();
            playMedia(code, bean);
        }
    }

    @Override
    public void sendCommand(String command, String data) {
        control.sendCommand(command, data);
    }

    @Override
    public void doKeyEvent(long code, int keyCode) {
        control.sendKeyEvent(keyCode);
    }

    @Override
    public void sendTouchEvent(int curAction, int type, List<TouchPoint> touchPoints) {
        try {
            // A touch becomes a "touch" command whose data is a JSON object with action, type and
            // the points array serialized from the TouchPoint list.
            control.sendCommand("touch", new JSONObject().put("action", curAction).put("type", type)
                    .put("points", new JSONArray(JsonUtil.class2Data(touchPoints))).toString());
        } catch (JSONException e) {
            // The method declares no checked exceptions, so the JSONException is wrapped in an
            // unchecked one.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void switchAudio(boolean enable) {
        audioEnabled = enable;
        // player is null before init. The flag is still stored and applied at the next playMedia.
        if (player != null) {
            player.setAudioEnabled(enable);
        }
    }

    @Override
    public void changeBitrate(int rate) {
        control.sendCommand("bitrate", String.valueOf(rate));
    }

    @Override
    public void rotateScreen(int screenOrientation) {
        // The picture turns first, then the screen is told to follow the same orientation.
        player.changeOrientation(screenOrientation);
        listener.autoRotateScreen(screenOrientation);
    }

    @Override
    public void stopService() {
        // Both fields are null until init, so this does nothing before then. sdkBean is kept, so a
        // later changeMedia with the same order id will not restart playback.
        if (player != null) {
            player.release();
        }
        if (control != null) {
            control.disconnect();
        }
    }

    @Override
    public void addProcessRequest(String funCode, IHwySdkFuncProcess funcProcess) {
        processors.put(funCode, funcProcess);
    }

    @Override
    public int getEncodeVer() {
        // 0 is reported as the encode version. The switch and reconnect hooks below do nothing,
        // and isCanCtrl always answers false.
        return 0;
    }

    @Override
    public void switchVoice(boolean enable) {
    }

    @Override
    public void switchCtrl(boolean enable) {
    }

    @Override
    public boolean isCanCtrl() {
        return false;
    }

    @Override
    public void setReConnect(boolean isOnlyClose) {
    }

    @Override
    public void switchControllerKeyEvent(boolean enable) {
    }

    /**
     * Replies are JSON with an integer code. Code 2 carries control state, and only type 5 acts on
     * it, by rotating. Code 1 carries a command reply routed by its command name. Other codes are
     * ignored.
     */
    private void handleControl(String msg) {
        try {
            // getInt throws when code is missing or not a number, and the catch below only logs
            // it. Exceptions thrown by handlers end there too.
            int code = new JSONObject(msg).getInt("code");
            if (code == 2) {
                BaseSocketResponse<ControlResponse> res = JsonUtil.parsData(msg, new TypeToken<BaseSocketResponse<ControlResponse>>() {
                }.getType());
                if (res != null && res.data != null && res.data.type == 5) {
                    rotateScreen(res.data.rotate);
                }
            } else if (code == 1) {
                BaseSocketResponse<CommandResponseInfo> res = JsonUtil.parsData(msg, new TypeToken<BaseSocketResponse<CommandResponseInfo>>() {
                }.getType());
                if (res == null || res.data == null) {
                    return;
                }
                CommandResponseInfo reply = res.data;
                // Built-in command names are matched first, so a processor registered under one of
                // them is never called.
                if ("getFirmwareVersion".equals(reply.command)) {
                    control.setTouchFormat(Utils.checkTouchFormat(reply.data));
                } else if ("copyClipBoard".equals(reply.command)) {
                    listener.upClipboard(reply.data);
                } else if ("msgbroadcast".equals(reply.command)) {
                    // The broadcast hands on the command name together with its data.
                    listener.upMsgBroadcast(reply.command, reply.data);
                } else if (processors.containsKey(reply.command)) {
                    processors.get(reply.command).request(reply.data);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "unreadable control message: " + msg, e);
        }
    }
}

/*
 * Shows a remote video stream in a TextureView added to the caller's container and drives a WebRTC
 * session whose SDP exchange goes over a WebSocket signaling client. attach adds the view and
 * subscribes to its surface and the container's layout events. play stores the connection
 * parameters and starts the session at once if a Surface exists; otherwise it marks the start
 * pending until onSurfaceTextureAvailable creates one. Once the signaling channel opens, the peer
 * client negotiates: its local description is sent out through signaling, and the server's answer
 * is handed back to it. Connection, error, first-frame and statistics events go to
 * MediaStateCallback, and release, a channel close or texture destruction disconnect and drop both
 * clients.
 */
package com.zalrezo.ddy.media.media.rtc;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.zalrezo.ddy.base.util.Utils;
import com.zalrezo.ddy.base.utils.CLog;
import com.zalrezo.ddy.base.utils.NiceUtil;
import com.zalrezo.ddy.base.utils.WSUtils;
import com.zalrezo.ddy.media.beaninner.XBYUserInfo;
import com.zalrezo.ddy.media.media.CustomTextureView;
import com.zalrezo.ddy.media.media.listener.MediaPlayerControl;
import com.zalrezo.ddy.media.media.listener.MediaStateCallback;
import com.zalrezo.ddy.media.media.listener.SurfaceReadyCallback;
import com.zalrezo.ddy.media.media.listener.SurfaceRenderer;
import com.zalrezo.ddy.media.media.listener.TextureSurfaceCallback;
import com.zalrezo.ddy.media.media.listener.TouchEventListener;
import com.zalrezo.ddy.media.media.rtc.util.Logger2;

import java.util.Locale;

import org.webrtc.SessionDescription;

public class RtcVideoPlayer implements
        SurfaceHolder.Callback,
        TextureView.SurfaceTextureListener,
        View.OnLayoutChangeListener,
        TextureSurfaceCallback,
        MediaPlayerControl, AppRTCClient.SignalingEvents, PeerConnectionClient.PeerConnectionEvents, VideoSink {
    public static final String TAG = "HwyMediaRTC" ;//安卓端rtc
    private MediaStateCallback mediaCallback;
    private TouchEventListener touchListener;
    /**
     * Set by release; once true, container layout changes no longer reach textureView.
     */
    private boolean released = false;
    private int orientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Kept so a peer client created later starts with the same speaker state; setAudioEnabled also
     * applies it to a live client.
     */
    private boolean audioEnabled = true;

    //内部持有变量
    private ViewGroup container;
    private SurfaceReadyCallback surfaceReadyCallback;
    private SurfaceRenderer surfaceRenderer;
    private int scaleMode;
    private CustomTextureView textureView;
    private int videoWidth;
    private int videoHeight;
    /**
     * Created from the TextureView's SurfaceTexture; a session can only start once this is
     * non-null, because the peer client renders into it.
     */
    private Surface surface;
    /**
     * True when play arrived before the surface existed; onSurfaceTextureAvailable then starts the
     * session from the stored fields.
     */
    private boolean pendingPlay;
    private String playId;
    private SurfaceHolder surfaceHolder;
    private String streamParam;
    private String phoneId;//参数
    private String serverUrl;//参数
    /**
     * Both clients are created lazily by startSession and set back to null by closeClients; null
     * means no session, which every forwarding method checks.
     */
    private WebSocketRTCClient signalingClient;
    private PeerConnectionClient peerClient;

    public RtcVideoPlayer(MediaStateCallback mediaCallback, TouchEventListener touchListener) {
        this.mediaCallback = mediaCallback;
        this.touchListener = touchListener;
    }

    private static final int DELAY_MS = 1000;

    /**
     * 初始化播放器
     */
    @Override
    public void attach(Context context, ViewGroup container, SurfaceReadyCallback surfaceReadyCallback, SurfaceRenderer surfaceRenderer, int scaleMode) {
        this.container = container;
        this.surfaceReadyCallback = surfaceReadyCallback;
        this.surfaceRenderer = surfaceRenderer;
        this.scaleMode = scaleMode;

       // The view gets the touch listener, a tag equal to its class's simple name, and this player
       // as its SurfaceTextureListener, so surface readiness can trigger a deferred play.
       CustomTextureView textureView = new CustomTextureView(context);
        textureView.setOnTouchEventListener(touchListener);
        this.textureView = textureView;

        this.textureView.setTag(CustomTextureView.class.getSimpleName());
        container.addView(this.textureView);

        this.textureView.setSurfaceTextureListener(this);

        // Container size changes are watched so the view can be told when its parent is resized.
        container.addOnLayoutChangeListener(this);
    }

    /**
     * 设置url，并播放
     */
    @Override
    public void play(String rtmpUrl, String streamParam, String key, int screenRotate, boolean hwDecode, String phoneId, String serverUrl) {
        // The parameters are stored first because a deferred start reads them from these fields,
        // not from the arguments.
        playId = rtmpUrl;
        this.streamParam = streamParam;
        this.phoneId = phoneId;
        this.serverUrl = serverUrl;

        Log.i(TAG, "HwyMediaRTC play: 83");
        // Example: if play runs before onSurfaceTextureAvailable, surface is null, pendingPlay
        // becomes true and the session starts later from the surface callback.
        if (surface != null) {
            pendingPlay = false;
            startSession(serverUrl, phoneId,surface ,streamParam );
        } else {
            pendingPlay = true;
        }
    }


    @Override
    public void release() {
        CLog.i(TAG, "release: 64");
        // The flag is set before the teardown so that onLayoutChange stops touching textureView
        // from now on.
        released = true;
        releaseAll();
    }

    /**
     * 根据方向，进行竖屏横屏切换
     *
     * @param orientation 方向{@link Configuration#ORIENTATION_LANDSCAPE}
     */
    @Override
    public void changeOrientation(int orientation) {
        this.orientation = orientation;
        setOrientation(orientation);
    }

    public void setOrientation(final int orientation) {
        // Posted to the view's thread because it reads the screen size and changes the activity's
        // requested orientation.
        textureView.post(new Runnable() {
            @Override
            public void run() {
                final Activity activity = NiceUtil.scanForActivity(textureView.getContext());
                int screenWidth = WSUtils.getScreenWidth(activity);
                int screenHeight = WSUtils.getScreenHeight(activity);
                textureView.setScreenRotate(orientation);
                // A rotation is requested only when the screen shape disagrees with the target.
                // Example: a 1920x1080 screen with ORIENTATION_PORTRAIT requests portrait, while a
                // 1080x1920 screen with ORIENTATION_PORTRAIT requests nothing.
                if (screenWidth > screenHeight) {
                    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                        CLog.v("morgan", "屏幕翻转-竖屏 ");
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                } else {
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        CLog.v("morgan", "屏幕翻转-横屏");
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                }
            }
        });
    }

    /**
     * 设置视频是否静音
     */
    @Override
    public void setAudioEnabled(boolean enabled) {
        audioEnabled = enabled;
        // The field is read once into a local, so the null check and the call see the same client
        // even if closeClients clears the field in between.
        PeerConnectionClient client = peerClient;
        if (client != null) {
            client.setSpeakerEnabled(enabled);
        }
    }

    /**
     * 发送 cmd=1 的控制指令
     */
    @Override
    public void sendCommand(int cmdParam) {
        // Ignored without a started session. Example: cmdParam 3 sends {"cmd":1,"param":3}.
        PeerConnectionClient client = peerClient;
        if (client != null) {
            client.sendMessage("{\"cmd\":1,\"param\":" + cmdParam + "}");
        }
    }

    @Override
    public void surfaceCreated(final SurfaceHolder holder) {
        surfaceHolder = holder;
        CLog.i(TAG, "surfaceCreated: 586");
        if (surfaceRenderer != null) {
            // The surface is forwarded with a zero size, and readiness is reported in the same way
            // as on the texture path.
            surfaceRenderer.onSurfaceCreated(holder.getSurface(), 0, 0);
        }
        if (surfaceReadyCallback != null) {
            surfaceReadyCallback.onSurfaceReady();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        CLog.i(TAG, "surfaceChanged: format=" + format + " w:" + width + " h:" + height);
        if (surfaceRenderer != null) {
            surfaceRenderer.onSurfaceChanged(holder.getSurface(), width, height);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        CLog.i(TAG, "surfaceDestroyed: 602");
        if (surfaceRenderer != null) {
            surfaceRenderer.onSurfaceDestroyed(holder.getSurface());
        }
    }

    /**
     * 父布局尺寸变化时通知 textureView
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (!released) {
            // Only width or height changes count. Example: left 0→10 with right 100→110 keeps the
            // width at 100, so no notification is sent.
            if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                textureView.onParentSizeChanged();
            }
        }
    }

    private void startSession(String serverUrl, String phoneId ,Surface surface ,String streamParam  ) {
        // Each client is created only when absent, so a repeated call does not open a second
        // connection or a second peer connection.
        if (this.signalingClient == null) {
            this.signalingClient =  new WebSocketRTCClient (  serverUrl, this, phoneId  ,streamParam );
            // connect only posts work to the signaling thread; negotiation waits for
            // onChannelConnected.
            this.signalingClient.connect();
        }
        if (this.peerClient == null) {
            // The peer client renders into the given surface and starts with the current
            // audioEnabled value.
            this.peerClient = new PeerConnectionClient( Utils.getApp() , this,  surface, this, this.audioEnabled );
        }
    }
    @Override
    public void onChannelConnected() {
        CLog.i( TAG ,"onChannelConnected" );
        // Negotiation starts only after the WebSocket is open, so the local description produced
        // next can be sent.
        if (this.peerClient != null) {
            this.peerClient.startNegotiation();
        }
    }

    @Override
    public void onChannelClose() {
        CLog.i( TAG ,"onChannelClose" );
        // A close from the channel tears down both clients like release, but leaves released
        // false.
        releaseAll();
    }

    @Override
    public void onChannelError(String description) {
        CLog.i( TAG ,"Signal server error." + description);
    }

    @Override
    public void onRemoteDescription(SessionDescription sdp) {
        // Receives the answer SDP that WebSocketRTCClient parsed, on its signaling thread.
        if (peerClient != null) {
            peerClient.setRemoteDescription( sdp );
        }
    }

    private void closeClients() {
        WebSocketRTCClient signaling;
        PeerConnectionClient peer;
        // The fields are swapped to null under the lock, so concurrent callers such as release and
        // onChannelClose cannot both take and close the same client. disconnect and close run
        // outside the lock.
        synchronized (this) {
            signaling = signalingClient;
            signalingClient = null;
            peer = peerClient;
            peerClient = null;
        }
        if (signaling != null) {
            signaling.disconnect();
        }
        if (peer != null) {
            peer.close();
        }
    }
    private void releaseAll() {
        closeClients();
    }

    // -----Implementation of PeerConnectionClient.PeerConnectionEvents.---------
    @Override
    public void onLocalDescription(SessionDescription sdp) {
        // The local SDP goes to the server through signaling, and then the peer client's stats
        // task is started.
        if (signalingClient != null) {
            signalingClient.sendLocalDescription(sdp);
        }
        if(peerClient != null){
            Logger2.debug(TAG, "start getStats task");
            peerClient.startStats(  true, 1000);
        }
    }

    @Override
    public void onConnected() {
        CLog.i( TAG ,"onConnected" );
        if (mediaCallback != null) {
            mediaCallback.mediaConnectSuccess();
        }

    }

    @Override
    public void onDisconnected() {
        CLog.i( TAG ,"onDisconnected" );
        if (this.mediaCallback != null) {
            mediaCallback.mediaCloseSuccess();
        }
    }

    @Override
    public void onPeerConnectionError(String description) {
        CLog.i( TAG ,"onPeerConnectionError:" + description );
        if (this.mediaCallback != null) {
            mediaCallback.mediaConnectError( description );
        }
    }

    @Override
    public void onPeerConnectionStatsReady(final PeerConnectionClient.PeerConnectionStats stats) {
        if (mediaCallback != null) {
            // Reports with zero decoded frames per second are dropped, so nothing is shown until
            // video is actually decoding.
            if (stats.framesDecodedPerSecond == 0L) {
                return;
            }

            int rtt = stats.rtt;
            // The ping text repeats the single rtt four times. Example: rtt 42 gives
            // "42.0/42.0/42.0/42.0".
            mediaCallback.showPing(String.format(Locale.getDefault(), "%d.0/%d.0/%d.0/%d.0", rtt, rtt, rtt, rtt));
            mediaCallback.showFPS(String.valueOf(stats.framesReceivedPerSecond));
            mediaCallback.upFrameTime(stats.framesDecodedPerSecond);
            mediaCallback.peerConnectionStats(stats);
        }
    }

    @Override
    public void onOutFormatChanged(int width, int height) {
        // videoWidth and videoHeight take the container's current size, not the new stream size;
        // the new size is only logged.
        videoWidth = container.getWidth();
        videoHeight = container.getHeight();
        Logger2.info(TAG,
            "current resolution:" + videoWidth + "*" + videoHeight
                + ",new resolution:" + width + "*" + height);
    }

    //用于保证视频宽高比正常
    private void updateLayout() {
        try {
            final ViewGroup.LayoutParams params = textureView.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            int maxheight = videoWidth * container.getHeight() / videoHeight;
            int maxWidth = videoHeight * container.getWidth() / videoWidth;
            if (maxheight < container.getWidth()) {
                params.width = maxheight;
                params.height = container.getHeight();
            } else {
                params.width = container.getWidth();
                params.height = maxWidth;
            }
            applyLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void applyLayoutParams(final ViewGroup.LayoutParams params) {
        if (textureView != null) {
            textureView.post(new Runnable() {
                @Override
                public void run() {
                    textureView.setLayoutParams(params);
                }
            });
        }
    }
    @Override
    public void onFirstFrameRendered() {
        if (mediaCallback != null) {
            // No frame data is passed; the callback receives null.
            mediaCallback.mediaFirstFrameSuccess(null);
        }
    }
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Log.i(TAG, "HwyMediaRTC onSurfaceTextureAvailable: 396");
        surfaceRenderer.onSurfaceTextureAvailable(surface, width, height);
        // The SurfaceTexture is wrapped in a Surface for the peer client, and readiness is
        // reported before any deferred session start.
        this.surface = new Surface(surface);
        if (surfaceReadyCallback != null) {
            surfaceReadyCallback.onSurfaceReady();
        }
        // This starts the session deferred by an earlier play, using the parameters it stored.
        if (this.surface != null && pendingPlay) {
            startSession( serverUrl, phoneId ,this.surface ,streamParam );
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        Log.i(TAG, "HwyMediaRTC onSurfaceTextureSizeChanged: 404");
        surfaceRenderer.onSurfaceTextureSizeChanged(surface, width, height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Log.i(TAG, "HwyMediaRTC onSurfaceTextureDestroyed: 410");
        surfaceRenderer.onSurfaceTextureDestroyed(surface);
        // Losing the texture releases the whole player. Returning true tells the TextureView it
        // may release the SurfaceTexture itself.
        release();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        surfaceRenderer.onSurfaceTextureUpdated(surface);
    }

    @Override
    public void setEncodeVersion(int ver) {
        // The null check covers calls made before attach has created the view.
        if (textureView != null) {
            textureView.setEncodeVer(ver);
        }
    }


    @Override
    public void onUserInfo(XBYUserInfo xbyUserInfo) {

    }

    @Override
    public void onData(byte[] datas) {

    }

    @Override
    public void onEvent() {

    }

    @Override
    public void onState(boolean state) {

    }
}

/*
 * Wraps a native software-decoding video player and connects it to a play session, a video display
 * and an audio player. The constructor binds an event handler to the calling thread's looper (or
 * the main looper), sets up the native side and takes the id that tags buffers and display
 * attachment. setDataSource and setDisplay only take effect before start, and start needs both;
 * stop and release undo that setup. Native code reports events through postEventFromNative, and
 * AVStreamListener posts an audio-ready event when the session is ready. EventHandler handles
 * these on the looper thread and ignores them unless the player is started. The started flag, data
 * source and display are changed under lock.
 */
package com.nortetec.play;

import android.content.Context;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.armvm.log.SWLog;
import com.nortetec.base.ScreenRotator;
import com.nortetec.base.upload.ErrorReporter;
import elvetia.gamebox.HandlerUtils;

public class SWPlayerSoftImpl extends PlayerBase implements SWViewDisplay.ScreenRotationListener {
    private static final String TAG = "SWPlayerSoftImpl-j";
    /**
     * The first three codes are matched against the what value that native code passes through
     * postEventFromNative; PLAYER_AUDIOSTREAM_CHANGED is posted from Java by AVStreamListener.
     */
    private static final int SWPLAYER_ON_FIRSTFRAME = 200;
    private static final int SWPLAYER_ON_VIDEOSIZE_CHANGED = 201;
    private static final int SWPLAYER_ON_DECODER_FAILED = 300;
    private static final int PLAYER_AUDIOSTREAM_CHANGED = 10;
    private long mNativeContext;

    private EventHandler mEventHandler;

    private AudioPlayer audioHandler;
    private AVStreamListener mOnAVStreamChangedListener;

    public SWPlayerSoftImpl(Context activity) {
        mNativeContext = 0;
        mEventHandler = null;
        audioHandler = null;
        mOnAVStreamChangedListener = new AVStreamListener();

        synchronized (lock) {
            Looper looper;
            // Events are handled on the constructing thread when it has a looper, otherwise on the
            // main thread.
            if ((looper = Looper.myLooper()) != null) {
                mEventHandler = new EventHandler(this, looper);
            } else if ((looper = Looper.getMainLooper()) != null) {
                mEventHandler = new EventHandler(this, looper);
            } else {
                mEventHandler = null;
            }
            mActivity = activity;
            // nativeSetup runs before nativeGetId, and mId is then used as the buffer index, the
            // display attach id and the tag in every log line.
            nativeSetup();
            mId = nativeGetId();
            SWLog.c(TAG, "id:" + mId + ", new SWPlayerSoftImpl");
        }
    }

    @Override
    public void release() {
        release(true);
    }

    @Override
    public VideoDisplay detachDisplay() {
        // Returns the current display but keeps mSurfaceView set; its video size is reset to 0x0
        // before it is detached from this player's id. This runs without taking lock.
        VideoDisplay display = mSurfaceView;
        if (mSurfaceView != null) {
            mSurfaceView.resetVideoSize(0, 0);
            mSurfaceView.detach(mId);
        }

        SWLog.c(TAG, "id:" + mId + ", detachDisplay.");
        return display;
    }

    @Override
    public void setDataSource(PlaySession dataSource) {
        synchronized (lock) {
            // Once started, or when given null, the call changes nothing; the session gets this
            // player's id as its buffer index and reports readiness to AVStreamListener.
            if (!started && dataSource != null) {
                mDataSource = dataSource;
                mDataSource.setBufferIndex(mId);
                mDataSource.setReadyCallback(mOnAVStreamChangedListener);
                nativeSetDatasource(mDataSource.getTimestamp());
            }
        }
    }

    @Override
    public void setDisplay(VideoDisplay display) {
        synchronized (lock) {
            if (!started) {
                // The display is adopted only when attach returns true; if attach fails, the
                // previous mSurfaceView is kept and native code gets no new display.
                if (display != null && display.attach(1, mId)) {
                    mSurfaceView = display;
                    nativeSetDisplay(mSurfaceView.getRef());
                    mSurfaceView.init(1, mId);
                } else {
                    SWLog.b(TAG, "id:" + mId + ", Display is null, attach fail");
                }
            }
        }
    }

    @Override
    public int start() {
        synchronized (lock) {
            if (started) {
                return 0;
            } else if (mDataSource == null || mSurfaceView == null) {
                return -5;
            } else {
                SWLog.c(TAG, "id:" + mId + ", start");
                int ret;

                //in soft decode mode, should create avcdecoder first
                if (null != mDataSource && null != mDataSource.sessionListener) {
                    // The AVC decoder must exist before nativeStart begins decoding.
                    mDataSource.sessionListener.createDecoder(MediaFormat.MIMETYPE_VIDEO_AVC);
                }

                ret = nativeStart();

                if (mDataSource instanceof SWDataSource) {
                    ((SWDataSource) mDataSource).resetTime(true);
                }
                if (mSurfaceView != null) {
                    //set key handler
                    mSurfaceView.setKeyEventHandler(mDataSource.getVideoDecoder());
                    mSurfaceView.setOnScreenRotationChangedListener(this);
                }
                // started becomes true whatever nativeStart returned, and ret is passed back to
                // the caller unchanged.
                started = true;
                return ret;
            }
        }
    }

    @Override
    public void stop() {
        synchronized (lock) {
            if (!started) {
                return;
            }

            if (null != mDataSource) {
                // Buffered data is flushed before the native decoder stops.
                mDataSource.flushBuffers();
            }

            if (mSurfaceView != null) {
                mSurfaceView.setKeyEventHandler(null);
            }

            // Logs the caller's stack on every stop, so unexpected stops can be traced.
            SWLog.a("soft decode stop stack: ", new Exception("stop track"));
            nativeStop();

            if (audioHandler != null) {
                audioHandler.release();
                audioHandler = null;
            }
            // Queued events are dropped here; the handler would ignore them anyway once started is
            // false, and a later ready event after a restart creates a new AudioPlayer.
            HandlerUtils.removeMessages(mEventHandler, null);
            started = false;
        }
        SWLog.c(TAG, "id:" + mId + ", stop.");
    }

    @Override
    public void pause() {
        // Pause and resume do not take lock or change started; they only act on the audio player
        // and display, if either exists.
        if (audioHandler != null) {
            audioHandler.pause();
        }
        if (mSurfaceView != null) {
            mSurfaceView.pauseOrResume(false);
        }
    }

    @Override
    public void resume() {
        if (audioHandler != null) {
            audioHandler.resume();
        }
        if (mSurfaceView != null) {
            mSurfaceView.pauseOrResume(true);
        }
    }

    @Override
    public void onScreenRotation(int screenOrientation) {
        // With an activity, the activity itself is rotated unless the video decoder has locked
        // rotation; without one, the request goes to the size listener instead.
        if (null != mActivity) {
            if (null != mDataSource && null != mDataSource.videoDecoder) {
                if (mDataSource.videoDecoder.isRotationLocked()) {
                    return;
                }
            }
            ScreenRotator.rotate(mActivity, screenOrientation);
        } else if (null != mOnVideoSizeChangedListener) {
            mOnVideoSizeChangedListener.onScreenRotation(this, screenOrientation);
        }
    }

    @Override
    public void onNoVideoTimeout(int timeoutMs) {
        stop();
    }

    //for soft decode
    @Override
    public void audioPauseResume(boolean justVideo) {
        super.audioPauseResume(justVideo);
        if (audioHandler != null) {
            // A true argument resumes audio and false pauses it, after the base class has handled
            // the call.
            if (justVideo) {
                audioHandler.resume();
            } else {
                audioHandler.pause();
            }
        }
    }

    @Override
    public void release(boolean immediately) {
        synchronized (lock) {
            // The handler is removed first, so postEventFromNative finds it null and drops any
            // events that native code sends during the rest of teardown.
            if (mEventHandler != null) {
                mEventHandler.removeCallbacksAndMessages(null);
                mEventHandler = null;
            }

            if (audioHandler != null) {
                audioHandler.release();
                audioHandler = null;
            }
            started = false;

            nativeRelease();

            if (mDataSource != null) {
                mDataSource.resetState();
                mDataSource = null;
            }

            if (mSurfaceView != null) {
                mSurfaceView.release(immediately);
                // The display is always released, but the reference is cleared only on immediate
                // release.
                if (immediately) {
                    mSurfaceView = null;
                }
            }

            mActivity = null;
            mOnAVStreamChangedListener = null;
            SWLog.c(TAG, "id:" + mId + ", release.");
        }
    }

    /**
     * Native code passes the player object back as player_ref; what, arg1, arg2 and obj are copied
     * into a Message, so the handling runs on the handler's looper thread rather than the native
     * thread.
     */
    private static void postEventFromNative(Object player_ref, int what, int arg1,
                                            int arg2, Object obj) {
        SWPlayerSoftImpl self = (SWPlayerSoftImpl) player_ref;
        if (self == null) {
            return;
        }
        EventHandler handler = self.mEventHandler;
        if (handler != null) {
            Message m = handler.obtainMessage(what, arg1, arg2, obj);
            handler.sendMessage(m);
        }
    }

    private native void nativeSetup();

    private native void nativeSetDisplay(long display);

    private native void nativeSetDatasource(long _timestamp);

    private native int nativeStart();

    private native void nativeStop();

    private native void nativeRelease();

    private native int nativeGetId();

    private class AVStreamListener implements PlaySession.ReadyCallback {
        public AVStreamListener() {

        }

        @Override
        public void onReady(PlaySession session) {
            // Asks for audio setup 5 ms later on the handler thread instead of starting it on the
            // thread that calls onReady.
            HandlerUtils.sendEmptyMessageDelayed(mEventHandler, PLAYER_AUDIOSTREAM_CHANGED, 5);
        }
    }

    private static class EventHandler extends Handler {
        private SWPlayerSoftImpl owner = null;

        public EventHandler(SWPlayerSoftImpl player, Looper looper) {
            super(looper);
            owner = player;
        }

        @Override
        public void handleMessage(Message msg) {
            // Every event, including unknown codes, is ignored unless the owner exists and is
            // started.
            if (owner != null && owner.started) {
                switch (msg.what) {
                    case PLAYER_AUDIOSTREAM_CHANGED:
                        SWLog.c(TAG, "id:" + owner.mId + ", PLAYER_AUDIOSTREAM_CHANGED");
                        // At most one AudioPlayer exists per start; stop and release set it to
                        // null, so the next ready event creates a new one.
                        if (owner != null && owner.audioHandler == null) {
                            owner.audioHandler = new AudioPlayer();
                            owner.audioHandler.setVolume(owner.mId);
                            owner.audioHandler.start(owner.mDataSource);
                        }
                        break;
                    case SWPLAYER_ON_DECODER_FAILED:
                        String error = null;
                        // The error text is taken only when obj is a String, otherwise it stays
                        // null; the error is reported and passed on only when an error listener is
                        // registered.
                        if (msg.obj instanceof String) {
                            error = (String) msg.obj;
                        }
                        if (null != owner && null != owner.mOnPlayerErrorListener) {
                            ErrorReporter.reportPlayError(msg.arg1, error);
                            owner.mOnPlayerErrorListener.onPlayError(owner, msg.arg1, error);
                        }
                        break;
                    case SWPLAYER_ON_FIRSTFRAME:
                        if (null != owner) {
                            VideoDisplay display = owner.mSurfaceView;
                            if (display != null) {
                                // arg1 and arg2 go to the display first and then to the listener,
                                // so the display is resized before listeners hear of the first
                                // frame.
                                display.isVideoSizeChanged(msg.arg1, msg.arg2);
                            }
                        }
                        if (null != owner && null != owner.mOnVideoSizeChangedListener) {
                            // The first-video flag and the session's firstVideoStream event are
                            // only raised when a size listener is registered.
                            Util.setIsFirstVideoReceive(true);
                            owner.mOnVideoSizeChangedListener.onRenderedFirstFrame(owner, msg.arg1, msg.arg2);
                            if (owner != null && owner.mDataSource != null
                                    && owner.mDataSource.sessionListener != null) {
                                owner.mDataSource.sessionListener.onEvent("firstVideoStream", "first frame");
                            }
                        }
                        break;
                    case SWPLAYER_ON_VIDEOSIZE_CHANGED:
                        if (null != owner) {
                            VideoDisplay display = owner.mSurfaceView;
                            if (display != null) {
                                display.isVideoSizeChanged(msg.arg1, msg.arg2);
                            }
                        }
                        if (null != owner && null != owner.mOnVideoSizeChangedListener) {
                            owner.mOnVideoSizeChangedListener.onVideoSizeChanged(owner, msg.arg1, msg.arg2);
                        }
                        break;
                    default:
                        super.handleMessage(msg);
                        break;
                }
            }
        }
    }

}

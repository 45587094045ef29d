/*
 * Software video display that joins a native renderer to a VideoRenderView and watches for missing
 * video. The constructor starts a HandlerThread and then calls nativeSetup. Private methods with
 * no Java callers here (postEventFromNative, nativePrepareBitmap, nativeReleaseBitmap,
 * nativePostRender) are reached from native code. setKeyEventHandler binds the SWDataSource,
 * creates the TouchHandler and arms a no-video check on the handler thread, which either re-arms
 * for the remaining time or reports an error. The check stops for good once nativePostRender marks
 * the first frame. A single byte-array lock, also handed to TouchHandler, serializes
 * attach/detach, resizing, bitmap capture, touch delivery and release.
 */
package com.nortetec.play;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;

import com.baidu.armvm.log.SWLog;
import com.nortetec.base.ScreenRotator;
import com.nortetec.base.SWDataSourceListener;
import com.nortetec.base.upload.ErrorReporter;
import com.nortetec.base.upload.ScreenshotUtil;

import elvetia.gamebox.HandlerUtils;
import elvetia.gamebox.SoftVideoRenderer;
import elvetia.gamebox.VideoRenderView;

public class SWViewDisplay implements VideoDisplay {
    private static final String TAG = "SWViewDisplay";
    /**
     * message codes handled by EventHandler; the native side posts through postEventFromNative
     * with its own codes.
     */
    private static final int SWDISPLAY_ON_SCREENROTATION = 200;
    private static final int SWDISPLAY_CHECK_NO_VIDEO = 201;
    /**
     * returned by getRef; Java code here only sets it to 0 in the constructor.
     */
    private long mNativeContext;
    /**
     * shared monitor, also passed to TouchHandler so touch delivery serializes with attach, detach
     * and release.
     */
    private byte[] lock = new byte[0];
    /**
     * starts at 720x1280 until isVideoSizeChanged or resetVideoSize updates it; TouchHandler
     * scales touches against it.
     */
    private final Point videoSize = new Point(720, 1280);
    private int mId = 0;
    /**
     * 0 means no session holds the display.
     */
    private int mPlayerID = 0;
    private EventHandler mEventHandler = null;
    private HandlerThread mHandlerThread = null;
    protected boolean rendering = true;
    /**
     * static, so the no-video window is shared by all instances; set when setKeyEventHandler arms
     * the check.
     */
    private static long mLastDecodeVideoTime = 0;
    private TouchHandler mHandlerEvent = null;
    private VideoRenderView tcpVideoRender = null;
    private SWDataSource swDataSource;

    public interface ScreenRotationListener {
        void onScreenRotation(int orientation);
        void onNoVideoTimeout(int errorCode);
    }

    private ScreenRotationListener mOnScreenRotationChangedListener = null;
    /**
     * static and shared by all instances; release() on any instance clears it.
     */
    private static SWDataSourceListener mSwDataSourceListener;
    private Bitmap tempBitmap;

    /**
     * the thread must be started before getLooper, and nativeSetup runs last so events posted from
     * native find mEventHandler set.
     */
    public SWViewDisplay() {
        mNativeContext = 0;
        mHandlerThread = new HandlerThread("SWViewDisplay_Thread");
        mHandlerThread.start();
        mEventHandler = new EventHandler(this, mHandlerThread.getLooper());
        nativeSetup();
    }

    private class EventHandler extends Handler {
        private SWViewDisplay owner = null;

        EventHandler(SWViewDisplay owner, Looper looper) {
            super(looper);
            this.owner = owner;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SWDISPLAY_ON_SCREENROTATION:
                    if (owner.mOnScreenRotationChangedListener != null) {
                        owner.mOnScreenRotationChangedListener.onScreenRotation(msg.arg1);
                    }
                    break;
                case SWDISPLAY_CHECK_NO_VIDEO:
                    // elapsed time since the check was armed; with a 10000 ms limit and 4000 ms
                    // elapsed the check does not fire and re-arms for the remaining 6000 ms.
                    long noVideoDatailyTime = System.currentTimeMillis() - mLastDecodeVideoTime;
                    long timeoutLimit = Util.getNoVideoDataTimeout();
                    boolean run = false;
                    // the timeout fires only when a listener, a data source and a non-paused video
                    // decoder are present and no frame has been rendered yet.
                    try {
                        if (noVideoDatailyTime >= timeoutLimit) {
                            if (mSwDataSourceListener != null
                                && swDataSource != null
                                && swDataSource.videoDecoder != null
                                && !swDataSource.videoDecoder.isPaused()
                                && !Util.isFirstVideoReceive()) {
                                    run = true;
                            }
                        }
                    } catch (Exception e) {
                        SWLog.error(TAG, e);
                    }
                    if (run) {
                        SWLog.info(TAG,"no video data timeout: " + timeoutLimit);
                        // videoDecoder.onError runs first in every case; reporting below is
                        // skipped only when the connection state reads 1.
                        boolean iframeReceived = false;
                        int errorCode = 10006;
                        try {
                            if (swDataSource != null && swDataSource.videoDecoder != null) {
                                swDataSource.videoDecoder.onError(errorCode);
                                if (swDataSource.videoDecoder.getConnection() != null) {
                                    iframeReceived = swDataSource.videoDecoder.getConnection().getState() == 1;
                                }
                            }
                        } catch (Exception e) {
                            SWLog.error(TAG, e);
                        } finally {
                            // in finally, so the report and disconnect callbacks still run when
                            // onError or getConnection threw.
                            if (!iframeReceived) {
                                ErrorReporter.report(errorCode);
                                try {
                                    if (swDataSource != null
                                        && swDataSource.sessionListener != null) {
                                        swDataSource.sessionListener.onError(errorCode);
                                    }
                                    if (mSwDataSourceListener != null) {
                                        mSwDataSourceListener.onDisconnected(false, errorCode);
                                    }
                                } catch (Exception e) {
                                    SWLog.error(TAG, e);
                                }
                            }
                        }
                        // the rotation listener hears about the timeout regardless of the
                        // connection-state result.
                        try {
                            if (owner != null && owner.mOnScreenRotationChangedListener != null) {
                                owner.mOnScreenRotationChangedListener.onNoVideoTimeout(errorCode);
                            }
                        } catch (Exception e) {
                            SWLog.error(TAG, e);
                        }
                    } else if (timeoutLimit > noVideoDatailyTime && mEventHandler != null && !Util.isFirstVideoReceive()) {
                        HandlerUtils.sendMessageDelayed(mEventHandler, SWDISPLAY_CHECK_NO_VIDEO,
                                timeoutLimit - noVideoDatailyTime);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * posts instead of calling listeners directly, so they run on the display's handler thread;
     * after release the handler is null and events are dropped.
     */
    private static void postEventFromNative(Object naviveObj, int what, int arg1, int arg2,
            Object obj) {
        SWViewDisplay swViewDisplay = (SWViewDisplay) naviveObj;
        if (swViewDisplay != null && swViewDisplay.mEventHandler != null) {
            Message msg = swViewDisplay.mEventHandler.obtainMessage(what, arg1, arg2, obj);
            swViewDisplay.mEventHandler.sendMessage(msg);
        }
    }

    @Override
    public void setSurfaceView(VideoRenderView view) {
        if (view != null) {
            view.setCallback(new SoftVideoRenderer.RenderCallback() {
                @Override
                public int onLockRenderer() {
                  return lockRenderer();
                }

                @Override
                public void onUnlockRenderer() {
                    unlockRenderer();
                }

                @Override
                public boolean onTouchEvent(MotionEvent event, boolean isRender) {
                    // touches are forwarded only for a connected decoder with a TouchHandler;
                    // otherwise false is returned so the view can handle the event.
                    if (swDataSource != null
                        && swDataSource.videoDecoder != null
                        && swDataSource.videoDecoder.isConnected()
                        && mHandlerEvent != null) {
                        return mHandlerEvent.handleTouchEvent(event, videoSize, isRender);
                    }
                    return false;
                }

                @Override
                public void onRenderReady() {
                    try {
                        if (swDataSource != null) {
                            swDataSource.collectVideoRenderer();
                        }
                    } catch (Exception e) {
                        SWLog.error(TAG, e);
                    }
                }
             });
        }
        tcpVideoRender = view;
    }

    @Override
    public void setOnScreenRotationChangedListener(ScreenRotationListener listener) {
        mOnScreenRotationChangedListener = listener;
    }

    @Override
    public void init(int decode_type, int id) {
        mId = id;
    }

    /**
     * only decode type 1 is accepted; the first session id claims the slot, and later attaches
     * return false until that id detaches.
     */
    @Override
    public boolean attach(int decode_type, int id_session) {
        if (decode_type != 1) {
            SWLog.warn(21, "id:" + id_session + ", attach, not support this decode type:" + decode_type);
            return false;
        }
        synchronized(lock) {
            if (mPlayerID == 0) {
                mPlayerID = id_session;
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean detach(int id_session) {
        synchronized(lock) {
            if (mPlayerID == id_session) {
                mPlayerID = 0;
                return true;
            }
        }
        return false;
    }

    /**
     * only SWDataSource instances are accepted; any other handler is ignored without error.
     */
    @Override
    public void setKeyEventHandler(KeyEventHandler eventListener) {
        synchronized(lock) {
            if (eventListener instanceof SWDataSource) {
                swDataSource = (SWDataSource)eventListener;
                mSwDataSourceListener = swDataSource.listener;
                // built with the shared lock and whatever view setSurfaceView stored at this
                // moment.
                mHandlerEvent = new TouchHandler(swDataSource, lock, eventListener, tcpVideoRender);
                mLastDecodeVideoTime = System.currentTimeMillis();
                if (mEventHandler != null) {
                    HandlerUtils.sendMessageDelayed(mEventHandler, SWDISPLAY_CHECK_NO_VIDEO,
                            Util.getNoVideoDataTimeout());
                }
            }
        }
    }

    @Override
    public boolean isVideoSizeChanged(int w, int h) {
        if (!videoSize.equals(w, h)) {
            videoSize.set(w, h);
            ScreenshotUtil.setResolution(w + " x " + h);
            if (mSwDataSourceListener != null) {
                mSwDataSourceListener.onVideoSizeChanged(w, h);
            }
            return true;
        }
        return false;
    }

    @Override
    public void resetVideoSize(int videoWidth, int videoHeight) {
        synchronized (lock) {
            SWLog.info(21, "resetVideoSize width: " + videoWidth + ", height: " + videoHeight);
            videoSize.set(videoWidth, videoHeight);
            ScreenshotUtil.setResolution(videoWidth + " x " + videoHeight);
            nativeResetVideoSize(videoWidth, videoHeight);
        }
    }

    public void setOrientation(int orientation) {
    }

    @Override
    public void pauseOrResume(boolean isResume) {
        rendering = isResume;
        if (!Util.isFirstVideoReceive()) {
            SWLog.debug("pauseOrResume isResume " + isResume);
            HandlerUtils.removeMessages(mEventHandler, SWDISPLAY_CHECK_NO_VIDEO);
            if (isResume) {
                HandlerUtils.sendMessageDelayed(mEventHandler, SWDISPLAY_CHECK_NO_VIDEO,
                        Util.getNoVideoDataTimeout());
            }
        }
    }

    @Override
    public void release(boolean bHideSession) {
        synchronized(lock) {
            if (mHandlerEvent != null) {
                mHandlerEvent.release();
                mHandlerEvent = null;
            }
            Log.d(TAG, "release 1 releaseAll: " + bHideSession);
            if (bHideSession) {
                nativeRelease();
                if (tcpVideoRender != null) {
                    tcpVideoRender.releaseRenderer();
                }
            }
            Log.d(TAG, "release 1");

            if (mEventHandler != null) {
                mEventHandler.removeCallbacksAndMessages(null);
                mEventHandler = null;
            }
            if (mHandlerThread != null) {
                // quitSafely is only available from API 18; older versions drop any queued
                // messages.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                  mHandlerThread.quitSafely();
                } else {
                  mHandlerThread.quit();
                }
                mHandlerThread = null;
            }
            swDataSource = null;
            mSwDataSourceListener = null;
            mOnScreenRotationChangedListener = null;
            tempBitmap = null;
            tcpVideoRender = null;
            SWLog.info(21, "id:" + mId + ", release");
        }
    }

    @Override
    public long getRef() {
        return mNativeContext;
    }

    private native void nativeSetup();
    private native void nativeRelease();
    private native void nativeResetVideoSize(int videoWidth, int videoHeight);
    private native int nativeLockRenderer();
    private native void nativeUnlockRenderer();

    /**
     * marks the first frame globally, which ends the no-video check, then asks the view to draw.
     */
    private void nativePostRender() {
        if (!Util.isFirstVideoReceive()) {
            Util.setIsFirstVideoReceive(true);
        }
        if (tcpVideoRender != null) {
            tcpVideoRender.requestRender();
        }
    }

    /**
     * a frame wider than tall, such as 1280x720, reports landscape on the calling thread, and only
     * when a listener is set; if the view is gone, the previous tempBitmap is returned.
     */
    private Bitmap nativePrepareBitmap(int videoWidth, int videoHeight) {
        synchronized (lock) {
            if (videoWidth > videoHeight) {
                if (mOnScreenRotationChangedListener != null) {
                    mOnScreenRotationChangedListener.onScreenRotation(Configuration.ORIENTATION_LANDSCAPE);
                    ScreenRotator.setLandscape(true);
                }
            }
            if (tcpVideoRender != null) {
                tempBitmap = tcpVideoRender.captureBitmap(videoWidth, videoHeight);
            }
            return tempBitmap;
        }
   }

    private void nativeReleaseBitmap(Bitmap bm) {
        synchronized (lock) {
            if (tcpVideoRender != null) {
                tcpVideoRender.onBitmapRecycled(bm);
            }
        }
    }

    @Override
    public Surface getSurface() {
        return null;
    }

    /**
     * package-private so the anonymous render callback can reach the native lock.
     */
    int lockRenderer() {
        return nativeLockRenderer();
    }

    void unlockRenderer() {
        nativeUnlockRenderer();
    }
}

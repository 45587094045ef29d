/*
 * Hosts the video display: two full-size render views stacked in a frame, and a main-thread
 * handler shows one of them per decode mode (2 selects swView, 1 selects tcpView). In
 * forced-portrait mode, updateVideoLayout sizes the visible view from the video size, video
 * orientation and screen size; it is also posted after both views are created. The last touch
 * position is kept so that the input field can be placed there when local input is switched on.
 * Detaching removes all children and drops both render view references.
 */
package elvetia.gamebox;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.armvm.log.SWLog;
import com.nortetec.base.recorder.RecordManager;
import com.nortetec.base.util.CommonUtils;
import com.nortetec.play.localinput.DeviceInputEditText;
import com.nortetec.play.localinput.LocalInputHelper;

/**
 * Holds two full-size render views (only one is made visible at a time), a 1x1 TextureView
 * registered with RecordManager, and an input field that is added and removed on demand.
 */
public class MciSdkView extends FrameLayout {

    public interface SdkViewCallback {
        void onMessage(String event);
        void onStatusCode(int status);
    }

    VideoRenderView tcpView;
    SoftRenderView swView;
    /**
     * Stays -1 until setUsingSoftDecode runs; only the value 2 makes getSwDisplay return swView.
     */
    private int decodeMode = -1;
    private DisplayHandler handler;
    private TextureView textureView;
    SdkViewCallback sdkViewCallback;
    private DeviceInputEditText inputEditText;
    LocalInputHelper localInput;
    /**
     * A value of -1 means unset; updateVideoLayout needs positive sizes and an orientation above
     * -1 before it does anything.
     */
    private int videoWidth = -1;
    private int videoHeight = -1;
    private int videoOrientation = -1;
    int screenWidth = -1;
    int screenHeight = -1;
    private int touchX = 0;
    private int touchY = 0;

    public MciSdkView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Returns swView only in decode mode 2; any other mode, including the initial -1, returns
     * tcpView.
     */
    public View getSwDisplay() {
        if (decodeMode != 2) {
            return tcpView;
        }
        return swView;
    }

    public View getTcpView() {
        return tcpView;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeAllViews();
        tcpView = null;
        swView = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Stored so that setLocalInputActive can place the 1x1 input field at the last touch
        // point.
        touchX = (int) event.getX();
        touchY = (int) event.getY();
        return super.onTouchEvent(event);
    }

    /**
     * Activating re-adds the field if needed, moves it to the last touch point, and 100 ms later
     * focuses it and binds local input to the root view. Deactivating binds local input back to
     * this view and detaches the field.
     */
    public void setLocalInputActive(boolean active) {
        if (inputEditText == null) {
            return;
        }
        if (active) {
            if (inputEditText.getParent() == null) {
                addView(inputEditText);
            }
            LayoutParams inputLp = new LayoutParams(1,1);
            inputLp.leftMargin = touchX;
            inputLp.topMargin = touchY;
            inputEditText.setLayoutParams(inputLp);
            inputEditText.setEnabled(true);
            inputEditText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    inputEditText.requestFocus();
                    localInput.bindView(getRootView());
                }
            }, 100);
        } else {
            localInput.bindView(this);
            if (inputEditText.getParent() != null) {
                removeView(inputEditText);
            }
        }
    }

    public void setOrientation(int i) {
        // The cast depends on which view getSwDisplay picks; a null display matches neither
        // branch.
        if (getSwDisplay() instanceof VideoRenderView) {
            ((VideoRenderView)getSwDisplay()).setOrientation(i);
        } else if (getSwDisplay() instanceof SoftRenderView) {
            ((SoftRenderView)getSwDisplay()).setOrientation(i);
        }
    }

    public void setSdkViewCallback(SdkViewCallback callback) {
        this.sdkViewCallback = callback;
    }

    /**
     * The mode value itself is sent as the message code, so 1 and 2 switch the visible view and
     * other values only update decodeMode.
     */
    public void setUsingSoftDecode(int i) {
        this.decodeMode = i;
        if (handler != null) {
            handler.sendEmptyMessage(i);
        }
    }

    public void setVideoOrientation(int i) {
        this.videoOrientation = i;
        updateVideoLayout();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (getSwDisplay() != null) {
            getSwDisplay().setVisibility(visibility);
        }
    }

    /**
     * Runs only when CommonUtils forces portrait mode, and resizes just one render view's layout
     * params.
     */
    final void updateVideoLayout() {
        if (CommonUtils.getForcePortrait()) {
            if (videoWidth > 0 && videoHeight > 0
                    && this.videoOrientation > -1
                    && screenWidth > 0
                    && screenHeight > 0) {

                SWLog.a(10, "videoWidth = " + videoWidth + ", videoHeight = " + videoHeight
                        + ", videoOrientation = " + this.videoOrientation
                        + ", mScreenWidth = " + screenWidth + ", mScreenHeight = " + screenHeight);
                // 优先调整当前可见的渲染视图
                SurfaceView surfaceView = tcpView;
                if (tcpView.getVisibility() == VISIBLE) {
                    surfaceView = tcpView;
                } else if (swView.getVisibility() == VISIBLE) {
                    surfaceView = swView;
                }
                // Float division keeps the aspect ratio; the check above guarantees that
                // videoHeight is positive.
                float ratio = ((float) videoWidth) / videoHeight;
                int dstWidth = screenWidth;
                int dstHeight = screenHeight;
                // Portrait screen, e.g. 1080x1920 with a 1280x640 video (ratio 2.0): orientation 0
                // gives 2160x1080, orientation 1 swaps to 1920x1080, and anything else fills
                // 1080x1920.
                if (screenWidth < screenHeight) {
                    if (this.videoOrientation == 0 && CommonUtils.getForcePortrait()) {
                        dstHeight = screenWidth;
                        dstWidth = (int) (dstHeight * ratio);
                    } else if (this.videoOrientation == 1) {
                        dstWidth = screenHeight;
                        dstHeight = screenWidth;
                    } else {
                        dstWidth = screenWidth;
                        dstHeight = screenHeight;
                    }
                } else {
                    // Landscape screen, e.g. 1920x1080 with a 720x1280 video: orientation 0 gives
                    // a width of (int)(1080*0.5625)=607, otherwise 1920; the height is always
                    // 1080.
                    if (this.videoOrientation == 0 && CommonUtils.getForcePortrait()) {
                        // 竖向铺满，横向按视频比例，宽度可能越界
                        dstWidth = (int) (dstHeight * ratio);
                    } else {
                        dstWidth = screenWidth;
                    }
                    dstHeight = screenHeight;
                }
                SWLog.a(10, "dstWidth = " + dstWidth + "; dstHeight = " + dstHeight);
                // Both render views were given the same params object in initViews, so editing it
                // here changes the size recorded for both.
                ViewGroup.LayoutParams layoutParams = surfaceView.getLayoutParams();
                layoutParams.width = dstWidth;
                layoutParams.height = dstHeight;
                surfaceView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Posted to each render view in initViews so that a layout pass runs when their message queues
     * reach it.
     */
    private Runnable layoutRunnable = new Runnable() {
        @Override
        public void run() {
            updateVideoLayout();
        }
    };

    /**
     * Child order is tcpView, swView, then the 1x1 TextureView, so later children draw on top.
     * Both render views start GONE until the handler picks one. The input field is created here
     * but is only added by setLocalInputActive.
     */
    private void initViews(Context context) {
        swView = new SoftRenderView(context.getApplicationContext());
        tcpView = new VideoRenderView(context.getApplicationContext());
        FrameLayout.LayoutParams lp = new LayoutParams(-1, -1);
        // 17 is Gravity.CENTER, so a render view resized smaller or larger than the frame stays
        // centred.
        lp.gravity = 17;
        swView.setLayoutParams(lp);
        tcpView.setLayoutParams(lp);
        addView(tcpView);
        addView(swView);
        FrameLayout.LayoutParams textureViewParams = new FrameLayout.LayoutParams(1, 1);
        interceptTextureView(textureViewParams, context);

        inputEditText = new DeviceInputEditText(context);
        localInput = new LocalInputHelper(this.inputEditText, new LocalInputCallback(this));

        tcpView.setVisibility(GONE);
        swView.setVisibility(GONE);

        tcpView.post(layoutRunnable);
        swView.post(layoutRunnable);

        // Bound to the main looper, so visibility changes run on the UI thread whatever thread
        // calls setUsingSoftDecode.
        handler = new DisplayHandler(Looper.getMainLooper());
    }

    /**
     * Adds the 1x1 TextureView to this layout and registers it with RecordManager.
     */
    private void interceptTextureView(FrameLayout.LayoutParams params, Context context) {
        textureView = new TextureView(context);
        textureView.setLayoutParams(params);
        addView(textureView);
        RecordManager.setTextureView(this.textureView);
    }


    private class DisplayHandler extends Handler {
        public DisplayHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Message codes match decode modes: 1 shows tcpView and 2 shows swView. The null
            // checks cover messages that arrive after detaching has cleared the views.
            switch (message.what) {
                case 1: {
                    if (tcpView != null) {
                        tcpView.setVisibility(VISIBLE);
                        if (swView != null) {
                            swView.setVisibility(GONE);
                        }
                    }
                    break;
                }
                case 2: {
                    if (swView != null) {
                        swView.setVisibility(VISIBLE);
                        if (tcpView != null) {
                            tcpView.setVisibility(GONE);
                        }
                    }
                    break;
                }
                default: {
                }
            }
        }
    }
}

// Stand-in (not rebuilt here): the vendor's WebRTC video renderer (no registry serves it), which draws
// the stream's frames with EGL. It is a plain SurfaceView that keeps its settings and the last frame.
package com.baidu.armvm.videorender.webrtc.drawer;

import android.content.Context;
import android.view.SurfaceView;

import com.baidu.armvm.mciwebrtc.EglBase;
import com.baidu.armvm.mciwebrtc.RendererCommon;
import com.baidu.armvm.mciwebrtc.VideoFrame;
import com.baidu.armvm.mciwebrtc.VideoSink;

public class RendererView extends SurfaceView implements VideoSink {
    private RendererCommon.ScalingType scalingType = RendererCommon.ScalingType.SCALE_ASPECT_FIT;
    private RendererCommon.RendererEvents events;
    private VideoFrame lastFrame;
    private boolean initialized;

    public RendererView(Context context) {
        super(context);
    }

    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents, int[] configAttributes,
                     RectDrawer drawer) {
        if (initialized) {
            throw new IllegalStateException("already initialized");
        }
        initialized = true;
        events = rendererEvents;
    }

    public void setScalingType(RendererCommon.ScalingType scalingType) {
        this.scalingType = scalingType;
    }

    public RendererCommon.ScalingType getScalingType() {
        return scalingType;
    }

    @Override
    public void onFrame(VideoFrame frame) {
        VideoFrame previous = lastFrame;
        lastFrame = frame;
        if (events != null) {
            if (previous == null) {
                events.onFirstFrameRendered();
            }
            if (previous == null || previous.width != frame.width || previous.height != frame.height) {
                events.onFrameResolutionChanged(frame.width, frame.height, frame.rotation);
            }
        }
    }

    public VideoFrame getLastFrame() {
        return lastFrame;
    }

    public void release() {
        initialized = false;
        lastFrame = null;
    }
}

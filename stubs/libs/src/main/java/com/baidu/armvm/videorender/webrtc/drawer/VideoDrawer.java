// Stand-in (not rebuilt here): the vendor's WebRTC video renderer (no registry serves it), which draws
// the stream's frames with EGL. It is a plain SurfaceView that keeps its settings and the last frame.
package com.baidu.armvm.videorender.webrtc.drawer;

import android.content.Context;

/** The renderer view the WebRTC player draws into. */
public class VideoDrawer extends RendererView {
    public VideoDrawer(Context context) {
        super(context);
    }
}

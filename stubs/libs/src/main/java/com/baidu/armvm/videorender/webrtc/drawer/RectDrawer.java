// Stand-in (not rebuilt here): the vendor's WebRTC video renderer (no registry serves it), which draws
// the stream's frames with EGL. It is a plain SurfaceView that keeps its settings and the last frame.
package com.baidu.armvm.videorender.webrtc.drawer;

/** Draws a frame's texture into a rectangle. */
public class RectDrawer {
}

/*
 * Callbacks a video output uses to report its first rendered frame and new output sizes.
 */
package com.zalrezo.ddy.media.media.rtc;

/**
 * 视频输出格式变更
 */
public interface VideoSink {
    /**
     * 第一帧渲染后的回调
     *
     */
    void onFirstFrameRendered();
    void onOutFormatChanged(int width, int height);
}

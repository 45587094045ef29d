/*
 * Plain mutable holder with public fields and no checks; every value keeps its Java default (0 or
 * false) until a caller sets it.
 */
package com.nortetec.base.bean;

/** The app's settings for the camera and microphone uplink the cloud phone asks for. */
public class AVEncodeParamsBean {
    public int width;
    public int height;
    public int videoBitrate;
    public int fps;
    public int iFrameInterval;
    public int repeatPreviousFrameAfter;
    public boolean isSaveVideoData;
    public int audioBitrate;
    public int sampleRate;
    public int channelCount;
    public boolean isSaveAudioData;
}

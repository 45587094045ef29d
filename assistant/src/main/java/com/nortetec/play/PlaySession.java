/*
 * Holds the state of one play stream: channel and session ids, the source info and the render
 * config taken from it, a byte buffer with its index, pause, start and mute flags, the decoder
 * reference, an event listener and two callback slots. Other code reads and writes the fields
 * through plain setters, and setRenderInfo is the one setter that derives a value. release goes
 * through resetState, so clearing the decoder and render references happens in one place. The
 * closing flag is volatile so that its value can be read across threads.
 */
package com.nortetec.play;

import com.baidu.armvm.videodecoder.HardVideoDecoder;
import com.nortetec.base.EventReporter;
import com.nortetec.base.SWPlayInfo;

import elvetia.gamebox.ConnectionStats;
import elvetia.gamebox.SessionTimer;
import elvetia.gamebox.StreamTask;

/**
 * Per-stream state shared by the display, audio and touch code, which read videoDecoder directly
 * to gate their work.
 */
public class PlaySession {
    protected interface ReadyCallback {
        public void onReady(PlaySession session);
    }

    protected interface StatusCallback {
        public void onStatus(PlaySession session, int status);
        public void onStatusDetail(PlaySession session, int errCode, int status, boolean remoteControl);
    }

    public int channelId;
    public int sessionId;
    /**
     * Set only through setRenderInfo, which also fills renderConfig from it; both are nulled by
     * resetState.
     */
    public ConnectionStats sourceInfo;
    public SessionTimer renderConfig;
    protected String name;
    /**
     * Starts as an empty array, never null.
     */
    protected byte[] buffer = new byte[0];
    /**
     * Stored as given by setBufferIndex, which is package-private, so only classes in
     * com.nortetec.play can move it.
     */
    protected int bufferIndex = 0;
    protected boolean paused = false;
    /**
     * A new session counts as started and not paused until told otherwise.
     */
    protected boolean started = true;
    protected boolean muted = false;
    public StreamTask videoDecoder;
    /**
     * Volatile, so a write on one thread is seen by readers on other threads without taking a
     * lock.
     */
    protected volatile boolean closing = false;
    protected EventReporter sessionListener;
    protected ReadyCallback readyCallback = null;
    protected StatusCallback statusCallback = null;
    /**
     * Private, unlike playInfo, so subclasses reach it only through getStreamInfo and
     * setStreamInfo. playInfo has a getter but no setter here.
     */
    private FrameInfo streamInfo;
    protected FrameInfo playInfo;
    protected HardVideoDecoder.DecoderParams decoderParams;

    public int decodeFrame(
            int width, int height, int edecodeinfo, int decodetime,
            int isReadyFrame, int camera, int frameType, int decodeIndex, int ts) {
        throw null;
    }

    protected int getStatus() {
        throw null;
    }

    protected void onStop() {
    }

    protected void onStart() {
    }

    protected int readInput(final DecoderInputBuffer inputBuffer, int timeoutMillSecond) {
        throw null;
    }

    protected int fillBuffer(DecoderInputBuffer inputBuffer, int retryCount) {
        throw null;
    }

    protected void handleError(int errorCode) {
        throw null;
    }

    protected void flushBuffers() {
        throw null;
    }

    protected void logMessage(String msg) {
    }

    protected void logWarning(String msg) {
    }

    protected void logError(String msg) {
    }

    protected void setReadyCallback(ReadyCallback readyCallback) {
        this.readyCallback = readyCallback;
    }

    protected void setStateListener(StatusCallback stateListener) {
        statusCallback = stateListener;
    }

    /**
     * Clears the decoder, listener and render info. Callbacks, stream info and decoder params are
     * kept.
     */
    protected void resetState() {
        // Once this is null, code that gates its work on videoDecoder stops.
        videoDecoder = null;

        sessionListener = null;
        sourceInfo = null;
        renderConfig = null;
    }

    protected void onStateChanged(int status) {
    }

    /**
     * Delegates entirely to resetState, so a subclass that overrides resetState also changes what
     * release clears.
     */
    protected void release() {
        resetState();
    }

    public void setVideoDecoder(StreamTask decoder) {
        videoDecoder = decoder;
    }

    public void setDecoderParams(HardVideoDecoder.DecoderParams params) {
        decoderParams = params;
    }

    public void setSessionListener(EventReporter listener) {
        sessionListener = listener;
    }

    /**
     * Passing null clears sourceInfo but keeps the previous renderConfig.
     */
    public void setRenderInfo(ConnectionStats info) {
        sourceInfo = info;

        // The guard keeps getBaseInfo from being called on null. setRenderInfo(a) followed by
        // setRenderInfo(null) leaves renderConfig equal to a.getBaseInfo().
        if (sourceInfo != null) {
            renderConfig = sourceInfo.getBaseInfo();
        }
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * Independent of paused: setting one flag leaves the other as it was, so a session can be both
     * started and paused.
     */
    public void setStarted(boolean started) {
        this.started = started;
    }

    /**
     * AudioPlayer.start returns -1 when this is null.
     */
    protected FrameInfo getStreamInfo() {
        return streamInfo;
    }

    protected void setStreamInfo(FrameInfo info) {
        streamInfo = info;
    }

    public HardVideoDecoder.DecoderParams getDecoderParams() {
        return decoderParams;
    }

    protected FrameInfo getPlayInfo() {
        return playInfo;
    }

    protected KeyEventHandler getVideoDecoder() {
        throw null;
    }

    void setBufferIndex(int index) {
        bufferIndex = index;
    }

    protected long getTimestamp() {
        throw null;
    }

    /**
     * Only stores the flag; no audio call is made here.
     */
    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public String getName() {
        return name;
    }

    public void onPlayInfoUpdated(SWPlayInfo info) {
    }

    public void onPrepare() {
    }

    public void onVisibilityChanged(boolean visible) {
    }
}

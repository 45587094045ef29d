/*
 * Holds one frame's bytes and timestamps, mutable so a buffer can be reused through copyFrom and
 * reset.
 */
package com.nortetec.play;

/**
 * One audio or video frame taken from the session (the native side fills data and pts), or held
 * back when the decoder did not take it.
 */
public class DecoderInputBuffer {
    public byte[] data;
    public long pts;
    public long discardPts;

    public DecoderInputBuffer(byte[] data) {
        this.data = data;
    }

    public boolean haveData() {
        return data != null && data.length > 0;
    }

    public void copyFrom(DecoderInputBuffer other) {
        // The array is cloned, so the copy stays valid after the source buffer is reset or
        // refilled.
        data = other.data == null ? null : other.data.clone();
        pts = other.pts;
        discardPts = other.discardPts;
    }

    public void reset() {
        data = null;
        pts = 0;
        discardPts = 0;
    }
}

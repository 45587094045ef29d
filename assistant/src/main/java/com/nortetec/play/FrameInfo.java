/*
 * A plain format record; createAudioFormat fills the audio fields and leaves bitRate, width and
 * height at 0.
 */
package com.nortetec.play;

import java.util.ArrayList;
import java.util.List;

/** A received stream's format: its codec, audio channels and rate, bit rate, picture size. */
public class FrameInfo {
    public String codec;
    public int channels;
    public int sampleRate;
    public int bitRate;
    public int width;
    public int height;
    public int profile;
    /**
     * Final and never null, so readers iterate it without a check; the factory appends to it.
     */
    public final List<byte[]> codecSpecificData = new ArrayList<>();

    /** An audio stream's format: mime, channel count, sample rate, the AAC profile and its codec data. */
    public static FrameInfo createAudioFormat(String mime, int channels, int sampleRate, int profile,
                                              List<byte[]> codecSpecificData) {
        FrameInfo info = new FrameInfo();
        info.codec = mime;
        info.channels = channels;
        info.sampleRate = sampleRate;
        info.profile = profile;
        if (codecSpecificData != null) {
            // Only the list is copied: the byte arrays are shared with the caller's list.
            info.codecSpecificData.addAll(codecSpecificData);
        }
        return info;
    }
}

/*
 * Holds one stream quality's parameters and converts it into the player's VideoLevel. The
 * three-argument constructor fills bitRate and size, and setters fill the rest, several of which
 * have no getter and are read only by game2SWPlayer. After a DeviceInfo round trip, only bitRate,
 * size and maxFrameRate are set, the others staying 0.
 */
package com.yd.elvetia.gameboxlib.impl.model;

/**
 * One picture quality of the stream: bit rate (kbps), size, frame rates, key-frame interval,
 * compression type, resolution and its level, and whether sound plays.
 */
public class GameQualityInfo {
    private int bitRate;
    private int width;
    private int height;
    private int GOP;
    private int compressionType;
    private int maxDescentFrame;
    private int maxFrameRate;
    private int minDescentFrame;
    private int minFrameRate;
    private int resolution;
    private int resolutionLevel;
    private int sound;

    /**
     * Everything starts at 0.
     */
    public GameQualityInfo() {
    }

    /**
     * Frame rates, GOP and the rest stay 0 until set.
     */
    public GameQualityInfo(int bitRate, int width, int height) {
        this.bitRate = bitRate;
        this.width = width;
        this.height = height;
    }

    public int getBitRate() {
        return bitRate;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getMaxFrameRate() {
        return maxFrameRate;
    }

    public void setMaxFrameRate(int maxFrameRate) {
        this.maxFrameRate = maxFrameRate;
    }

    public void setGOP(int GOP) {
        this.GOP = GOP;
    }

    public void setCompressionType(int compressionType) {
        this.compressionType = compressionType;
    }

    public void setMaxDescentFrame(int maxDescentFrame) {
        this.maxDescentFrame = maxDescentFrame;
    }

    public void setMinDescentFrame(int minDescentFrame) {
        this.minDescentFrame = minDescentFrame;
    }

    public void setMinFrameRate(int minFrameRate) {
        this.minFrameRate = minFrameRate;
    }

    public void setResolution(int resolution) {
        this.resolution = resolution;
    }

    public void setResolutionLevel(int resolutionLevel) {
        this.resolutionLevel = resolutionLevel;
    }

    public void setSound(int sound) {
        this.sound = sound;
    }

    /** This quality as the player's video level number level. */
    public com.nortetec.base.SWPlayInfo.VideoLevel game2SWPlayer(int level) {
        // Resolution, sound and both descent-frame fields are not copied.
        com.nortetec.base.SWPlayInfo.VideoLevel v = new com.nortetec.base.SWPlayInfo.VideoLevel();
        // Example: a quality parsed from DeviceInfo JSON with bitRate 2000 and 1280x720 gives
        // encodeType 0, minFps 0 and gop 0.
        v.encodeType = compressionType;
        v.width = width;
        v.height = height;
        v.maxFps = maxFrameRate;
        v.minFps = minFrameRate;
        v.bitrate = bitRate;
        v.gop = GOP;
        // Taken from the argument, not from the resolutionLevel field.
        v.resolutionLevel = level;
        return v;
    }
}

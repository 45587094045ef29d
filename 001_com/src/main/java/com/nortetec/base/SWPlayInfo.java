package com.nortetec.base;

import org.json.JSONObject;

/**
 * One session's play information: the device the stream comes from and its video settings, read
 * from the device-info JSON the SDK's caller hands over ({resultCode, padCode, resultInfo}).
 */
public class SWPlayInfo {
    private int resultCode;
    private String padCode;
    private String userId;
    private String sessionId;
    private int width;
    private int height;
    private int bitrate;
    private int encodeType;
    private int maxFPS;
    private int minFPS;
    private int gop;
    private int videoQuality;
    private int playAudio = 1;
    private int resolutionLevel;
    private VideoLevel[] videoLevels;

    /** One selectable video quality of the stream. */
    public static class VideoLevel {
        public int encodeType;
        public int width;
        public int height;
        public int maxFps;
        public int minFps;
        public int bitrate;
        public int gop;
        public int maxDelay;
        public int minDelay;
        public int resolutionLevel;
        public int videoQuality;

        public int getEncodeType() { return encodeType; }
        public int getWidth() { return width; }
        public int getHeight() { return height; }
        public int getMaxFps() { return maxFps; }
        public int getBitrate() { return bitrate; }
        public int getGop() { return gop; }
        public int getResolutionLevel() { return resolutionLevel; }
        public int getVideoQuality() { return videoQuality; }
        public int getMaxDelay() { return maxDelay; }
    }

    /**
     * Reads the device-info JSON. The session id and user come from resultInfo when it is an
     * object; a JSON error is thrown to the caller.
     */
    public static SWPlayInfo parse(String deviceInfo) throws org.json.JSONException {
        JSONObject json = new JSONObject(deviceInfo);
        SWPlayInfo info = new SWPlayInfo();
        info.resultCode = json.optInt("resultCode", -1);
        info.padCode = json.optString("padCode", null);
        JSONObject result = json.optJSONObject("resultInfo");
        if (result != null) {
            info.sessionId = result.optString("sessionId", null);
            info.userId = result.optString("userId", null);
        }
        return info;
    }

    public int getResultCode() { return resultCode; }
    public String getPadCode() { return padCode; }
    public String getUserId() { return userId; }
    public String getSessionId() { return sessionId; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public int getBitrate() { return bitrate; }
    public int getEncodeType() { return encodeType; }
    public int getMaxFPS() { return maxFPS; }
    public int getMinFPS() { return minFPS; }
    public int getGop() { return gop; }
    public int getVideoQuality() { return videoQuality; }
    public int getPlayAudio() { return playAudio; }
    public int getResolutionLevel() { return resolutionLevel; }
    public VideoLevel[] getVideoLevels() { return videoLevels; }

    /** The stream settings a session asks for (CoreSdk's width, height, bitrate and fps). */
    public void setStreamConfig(int width, int height, int bitrate, int fps) {
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
        this.maxFPS = fps;
    }

    public void setVideoLevels(VideoLevel[] levels) {
        this.videoLevels = levels;
    }
}

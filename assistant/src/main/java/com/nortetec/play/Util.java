/*
 * Holds per-process player state in static volatile fields, so a value written on one thread is
 * visible on the others without locks. The video size setters raise a shared changed flag, and
 * isVideoChanged reads and clears it, so each size change is reported once. resetSession sets only
 * the stream fields back to their starting values. The mouse, timeout and scroll settings keep
 * their values across sessions. addH264Heads and the check methods read no state and can be called
 * at any time.
 */
package com.nortetec.play;

/**
 * The running session's player settings (mouse mode, scroll steps, the no-video timeout) and the
 * stream's state that the players, displays and touch code share (video size and rotation, whether
 * the first frame arrived), with the H.264 start-code helper.
 */
public final class Util {
    /**
     * Only addH264Heads uses these bytes, and only as the source of a copy, so the shared array is
     * never changed or handed out.
     */
    private static final byte[] START_CODE = {0, 0, 0, 1};

    private static volatile boolean firstVideoReceive;
    private static volatile int videoWidth;
    private static volatile int videoHeight;
    private static volatile boolean videoChanged;
    private static volatile int videoScreenRotation;
    /**
     * 30000 is the value until setNoVideoDataTimeout is called; resetSession leaves it as it is.
     */
    private static volatile long noVideoDataTimeout = 30000L;
    private static volatile boolean useMouse;
    private static volatile long adjustMouseCursorTime = 1000L;
    /**
     * Nothing in the class writes rollerStep, rollerNum or ignoreTouchResolution, so their getters
     * return 1, 1 and false.
     */
    private static volatile int rollerStep = 1;
    private static volatile int rollerNum = 1;
    private static volatile boolean ignoreTouchResolution;
    /**
     * Starts true and, like the other settings, is not touched by resetSession.
     */
    private static volatile boolean sdkHandleNotSupportVideo = true;

    private Util() {
    }

    /** The frame with an Annex-B start code (00 00 00 01) in front, unless it starts with one. */
    public static byte[] addH264Heads(byte[] data) {
        if (data == null) {
            return null;
        }
        // A frame that already has the four-byte start code comes back as the same array, not a
        // copy.
        if (data.length >= 4 && data[0] == 0 && data[1] == 0 && data[2] == 0 && data[3] == 1) {
            return data;
        }
        // The three-byte start code 00 00 01 also counts. For example, {0,0,1,0x67} is returned
        // unchanged, while a 10-byte frame beginning 0x67 becomes 14 bytes.
        if (data.length >= 3 && data[0] == 0 && data[1] == 0 && data[2] == 1) {
            return data;
        }
        byte[] out = new byte[data.length + START_CODE.length];
        System.arraycopy(START_CODE, 0, out, 0, START_CODE.length);
        System.arraycopy(data, 0, out, START_CODE.length, data.length);
        return out;
    }

    /** Whether a disconnect code means the network was lost (the trace check's codes). */
    public static boolean checkIsNetworkError(int code) {
        // Only these two exact codes give true; every other code, 0 included, gives false.
        return code == 262254 || code == 10008;
    }

    public static boolean isFirstVideoReceive() {
        return firstVideoReceive;
    }

    public static void setIsFirstVideoReceive(boolean received) {
        firstVideoReceive = received;
    }

    public static int getVideoWidth() {
        return videoWidth;
    }

    public static void setVideoWidth(int width) {
        // The old and new values are compared before the store, so setting the same width again
        // leaves the flag alone. For example, 1280 then 1280 changes nothing, while 1280 then 720
        // raises it.
        if (videoWidth != width) {
            videoChanged = true;
        }
        videoWidth = width;
    }

    public static int getVideoHeight() {
        return videoHeight;
    }

    public static void setVideoHeight(int height) {
        if (videoHeight != height) {
            videoChanged = true;
        }
        videoHeight = height;
    }

    /** Whether the video size changed since the last call (the renderer asks once per frame). */
    public static boolean isVideoChanged() {
        // The flag is cleared on read, so only one caller sees a given change; later calls return
        // false until a setter changes a size again.
        boolean changed = videoChanged;
        videoChanged = false;
        return changed;
    }

    public static int getVideoScreenRotation() {
        return videoScreenRotation;
    }

    public static void setVideoScreenRotation(int rotation) {
        videoScreenRotation = rotation;
    }

    public static long getNoVideoDataTimeout() {
        return noVideoDataTimeout;
    }

    public static void setNoVideoDataTimeout(long timeoutMs) {
        noVideoDataTimeout = timeoutMs;
    }

    public static boolean isUseMouse() {
        return useMouse;
    }

    public static void setUseMouse(boolean use) {
        useMouse = use;
    }

    public static long getAdjustMouseCursorTime() {
        return adjustMouseCursorTime;
    }

    public static void setAdjustMouseCursorTime(long ms) {
        adjustMouseCursorTime = ms;
    }

    public static int getRollerStep() {
        return rollerStep;
    }

    public static int getRollerNum() {
        return rollerNum;
    }

    public static boolean isIgnoreTouchResolution() {
        return ignoreTouchResolution;
    }

    public static boolean isSdkHandleNotSupportVideo() {
        return sdkHandleNotSupportVideo;
    }

    public static void setSdkHandleNotSupportVideo(boolean handle) {
        sdkHandleNotSupportVideo = handle;
    }

    /** A new session: no first frame, no size yet. */
    static void resetSession() {
        // Only the stream state is reset; noVideoDataTimeout, useMouse and the other settings keep
        // their values.
        firstVideoReceive = false;
        videoWidth = 0;
        videoHeight = 0;
        videoChanged = false;
        videoScreenRotation = 0;
    }

    /** Whether the text is a decimal number (a packet-loss rate such as "0.25"). */
    public static boolean isDoubleOrFloat(String text) {
        // The regex must match the whole text. "0.25", "-3", ".5" and "1e5" match; "5.", "" and
        // null give false.
        return text != null && text.matches("[-+]?\\d*\\.?\\d+([eE][-+]?\\d+)?");
    }

    /**
     * Whether a P2P session that failed with the error can go on over TCP P2P: the instance's mode
     * is p2p and its first remote address set has a TCP address.
     */
    public static boolean checkSupportP2P2TcpP2P(int errorCode, com.nortetec.base.SWPlayInfo info) {
        // An error code of 0 gives false. The mode is compared with equals on the literal, so a
        // null mode also gives false.
        if (errorCode == 0 || info == null || !"p2p".equals(info.getWebrtcMode())) {
            return false;
        }
        // Only the first remote set is checked; it needs a non-empty TCP address and a port above
        // 0.
        com.nortetec.base.SWPlayInfo.WebrtcRemoteList[] remotes = info.getWebrtcRemoteLists();
        return remotes != null && remotes.length > 0 && remotes[0] != null
                && remotes[0].remoteTcpIp != null && !remotes[0].remoteTcpIp.isEmpty() && remotes[0].remoteTcpPort > 0;
    }
}

/*
 * Collects a session's playback measurements. StatsRecorder writes them while holding this
 * object's lock, and the synchronized getters read them; the session record is swapped on its own.
 */
package elvetia.gamebox;

/**
 * A play session's measurements: decode and frame delays, network delay, packet loss and reconnects,
 * with the session's record (SessionTimer), which a new play setup replaces.
 */
public class ConnectionStats {
    /**
     * Volatile, so a record that newRenderConfig replaces is seen by other threads without the
     * lock.
     */
    private volatile SessionTimer baseInfo = new SessionTimer();

    /**
     * Package-private so that StatsRecorder can update them; touch them only while holding this
     * object's monitor.
     */
    long decodeCount;
    long decodeDelaySum;
    int decodeDelayMax;
    long frameDelayCount;
    long frameDelaySum;
    /**
     * -1 until a delay has been recorded.
     */
    int lastNetDelay = -1;
    float packetLoss;
    int reconnects;
    long reconnectTimeSum;
    String videoParams;

    public SessionTimer getBaseInfo() {
        return baseInfo;
    }

    /** A new record for a new play setup (the measurements go on). */
    public SessionTimer newRenderConfig() {
        baseInfo = new SessionTimer();
        return baseInfo;
    }

    public synchronized long getAverageDecodeDelay() {
        // Integer mean, 0 before any sample; delays 10 and 25 give 35 / 2 = 17.
        return decodeCount == 0 ? 0 : decodeDelaySum / decodeCount;
    }

    public synchronized int getMaxDecodeDelay() {
        return decodeDelayMax;
    }

    public synchronized long getAverageFrameDelay() {
        return frameDelayCount == 0 ? 0 : frameDelaySum / frameDelayCount;
    }

    public synchronized int getLastNetDelay() {
        return lastNetDelay;
    }

    public synchronized float getPacketLoss() {
        return packetLoss;
    }

    public synchronized int getReconnects() {
        return reconnects;
    }

    public synchronized String getVideoParams() {
        return videoParams;
    }
}

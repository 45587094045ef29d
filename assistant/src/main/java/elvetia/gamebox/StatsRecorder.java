/*
 * Static writers for ConnectionStats and SessionTimer. Each method ignores a null target and
 * updates the stats fields while holding the stats object's monitor, the same lock the getters
 * use. JSON that fails to parse leaves the values as they were.
 */
package elvetia.gamebox;

import org.json.JSONException;
import org.json.JSONObject;

/** Adds the player's measurements to a session's ConnectionStats (a null session is skipped). */
public final class StatsRecorder {
    private StatsRecorder() {
    }

    /** The time between two frames handed to the decoder. */
    public static void recordDecodeDelay(ConnectionStats stats, int delayMs) {
        // Negative delays are dropped. Delays of 10 then 30 give count 2, sum 40, mean 20 and max
        // 30.
        if (stats == null || delayMs < 0) {
            return;
        }
        synchronized (stats) {
            stats.decodeCount++;
            stats.decodeDelaySum += delayMs;
            stats.decodeDelayMax = Math.max(stats.decodeDelayMax, delayMs);
        }
    }

    /** A frame's delay from the device to this screen. */
    public static void recordFrameDelay(ConnectionStats stats, long delayMs) {
        if (stats == null || delayMs < 0) {
            return;
        }
        synchronized (stats) {
            stats.frameDelayCount++;
            stats.frameDelaySum += delayMs;
        }
    }

    /** The network delay the device's play info reports (its "delay" or "rtt" field). */
    public static void recordDelayFromJson(ConnectionStats stats, String json) {
        if (stats == null || json == null) {
            return;
        }
        try {
            JSONObject o = new JSONObject(json);
            // "delay" wins, and "rtt" is read only when "delay" is absent, so {"rtt":45} records
            // 45.
            int delay = o.optInt("delay", o.optInt("rtt", -1));
            // A negative value, including the -1 default, leaves the last delay unchanged.
            if (delay >= 0) {
                synchronized (stats) {
                    stats.lastNetDelay = delay;
                }
            }
        } catch (JSONException ignored) {
        }
    }

    public static void recordPacketLoss(ConnectionStats stats, float lost) {
        if (stats == null) {
            return;
        }
        synchronized (stats) {
            // Overwrites, so only the latest loss value is kept.
            stats.packetLoss = lost;
        }
    }

    /** A finished reconnect: the attempt count it took and how long. */
    public static void recordReconnect(ConnectionStats stats, int attempts, long costMs) {
        if (stats == null) {
            return;
        }
        synchronized (stats) {
            // Each reconnect counts at least once and a negative cost adds nothing, so both totals
            // only grow.
            stats.reconnects += Math.max(attempts, 1);
            stats.reconnectTimeSum += Math.max(costMs, 0);
        }
    }

    /** The outcome of a video-level switch, kept on the session's record. */
    public static void recordSwitchResult(SessionTimer timer, boolean success) {
        if (timer == null) {
            return;
        }
        String key = success ? "switchOk" : "switchFailed";
        Object count = timer.get(key);
        // Counts per outcome: the first success stores switchOk 1, and the next stores 2.
        timer.put(key, (count instanceof Integer ? (Integer) count : 0) + 1);
    }

    /** The video parameters the device reports (kept as sent when they are a JSON object). */
    public static void recordVideoParamsFromJson(ConnectionStats stats, String json) {
        if (stats == null || json == null) {
            return;
        }
        try {
            // Reparsing checks that the text is a JSON object and stores its compact form; an
            // array or bad text throws and keeps the old value.
            String params = new JSONObject(json).toString();
            synchronized (stats) {
                stats.videoParams = params;
            }
        } catch (JSONException ignored) {
        }
    }
}

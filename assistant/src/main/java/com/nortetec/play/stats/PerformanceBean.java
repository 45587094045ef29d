/*
 * Holds one snapshot of streaming statistics (decode time, frame rate, bitrates, delay and packet
 * counts), filled in by setters and update methods and rendered as a JSON string by toString. The
 * update methods take cumulative counters, keep the previous total and store only the change since
 * the last call. getPacketsLost turns the received and lost deltas into a loss percentage.
 */
package com.nortetec.play.stats;

import android.util.Log;

import com.baidu.armvm.mciwebrtc.AndroidVideoDecoder;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class PerformanceBean {

    private int decodeTime;
    private long lastTimestamp;
    private long timeDelta;
    private int downRate;
    private long upRate;
    private int videoFps;
    private int encodeTime;
    private int frameCount;
    private long lostPackets;
    private long totalLostPackets;
    private long receivedPackets;
    private long totalReceivedPackets;
    private int delayTime;
    private long lastSentTime;

    public void ignoreLong(long startAnalysisTime) {
    }

    public void ignoreLongUpdate(long endAnalysisTime) {
    }

    public void setDecodeTime(int time) {
        decodeTime = time;
    }

    public void setVideoFps(int fps) {
        videoFps = fps;
    }

    public int getVideoFps() {
        return videoFps;
    }

    public int getEncodeTime() {
        return encodeTime;
    }

    public void setFrameCount(int count) {
        frameCount = count;
    }

    /**
     * Takes the cumulative lost count. Totals of 10 and then 14 give lostPackets 4, and the first
     * call yields the full total because the running total starts at 0.
     */
    public void updateLostPackets(long packetsLost) {
        lostPackets = packetsLost - totalLostPackets;
        totalLostPackets = packetsLost;
    }

    public long getUpRate() {
        return upRate;
    }

    public void setUpRate(long upRate) {
        this.upRate = upRate;
    }

    @Override
    public String toString() {

        JSONObject json = new JSONObject();
        try {
            // Fields start at 0, so these checks drop a key only when a negative value was stored;
            // upRate and packetsLost are always written.
            if (downRate >= 0) {
                json.put("downRate", getDownRate());
            }
            json.put("upRate", upRate);

            if (videoFps >= 0) {
                json.put("videoFps", videoFps);
            }
            if (delayTime >= 0) {
                // Reported as half the stored value with integer division, so 120 and 121 both
                // become 60, the same halved value setDelayTime logs.
                json.put("delayTime", delayTime / 2);
            }
            if (decodeTime >= 0) {
                json.put("decodeTime", decodeTime);
            }
            json.put("packetsLost", getPacketsLost());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json.toString();
    }

    public void updateDownRate(long rate) {
        downRate = (int) rate;
    }

    public int getDecodeTime() {
        return decodeTime;
    }

    /**
     * The count is stored in encodeTime, so getEncodeTime returns what this method last received.
     */
    public void setDecodedFrames(int decodedFrames) {
        encodeTime = decodedFrames;
    }

    public void setDelayTime(int time) {
        if (AndroidVideoDecoder.sAllowPrintEvaLog) {
            Log.d("PerformanceBean", "evaData delayTime = " + time / 2);
        }
        delayTime = time;
    }

    public void setLastSentTime(long lastSentTime) {
        long previousSentTime = this.lastSentTime;
        this.lastSentTime = lastSentTime;
    }

    public void updateReceivedPackets(long packetsReceived) {
        receivedPackets = packetsReceived - totalReceivedPackets;
        // Clearing the lost delta here means updateLostPackets must run after this in each round,
        // or the loss percentage reads 0.
        lostPackets = 0;
        totalReceivedPackets = packetsReceived;
    }

    public int getFrameCount() {
        return frameCount;
    }

    public int getDownRate() {
        if (downRate < 0) {
            downRate = 0;
        }
        return downRate;
    }

    /**
     * The first sample only records the timestamp, since lastTimestamp starts at 0. Calls with
     * 1000 and then 1500 give timeDelta 500.
     */
    public void updateTimeDelta(long time) {
        if (lastTimestamp > 0) {
            timeDelta = time - lastTimestamp;
        }
        lastTimestamp = time;
    }

    public int getDelayTime() {
        return delayTime;
    }

    public String getPacketsLost() {
        // Loss as a share of this round's packets: 5 lost and 95 received give 5/100*100,
        // formatted as "5.00"; with no packets the result is "0.00". DecimalFormat follows the
        // default locale, so the decimal separator can differ.
        long totalPackets = receivedPackets + lostPackets;
        float packetsLost = totalPackets != 0 ? (float) lostPackets / totalPackets * 100 : 0;
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String formatPacketsLost = decimalFormat.format(packetsLost);
        return formatPacketsLost;
    }
}

/*
 * Converts an ICE candidate into a JSON object with keys sdpMid, sdpMLineIndex and candidate and
 * returns its string form, or null when the candidate is null or a JSONException occurs.
 */
package com.nortetec.play.webrtc;

import com.baidu.armvm.mciwebrtc.IceCandidate;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 将ICE候选者序列化为JSON字符串
 */
public class IceCandidateJson {

    public static String toJson(IceCandidate iceCandidate) {
        if (iceCandidate != null) {
            JSONObject json = new JSONObject();
            try {
                json.put("sdpMid", iceCandidate.sdpMid);
                json.put("sdpMLineIndex", iceCandidate.sdpMLineIndex);
                json.put("candidate", iceCandidate.sdp);
                return json.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}

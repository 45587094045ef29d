/*
 * Turns the "videoLevels" entry of a parameter map into SWPlayInfo.VideoLevel objects, returning
 * either that array or a message String, so the caller must test the result's type. A JSONArray is
 * used as given; any other value goes through toString and is parsed as JSON array text.
 */
package com.nortetec.commonplaysdk;

import com.nortetec.base.SWPlayInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/** Reads a session's "videoLevels" parameter: a JSON array (or its text) of quality objects. */
public final class VideoLevelParser {
    private VideoLevelParser() {
    }

    /** The levels as SWPlayInfo.VideoLevel[], or the reason they could not be read as a String. */
    public static Object parseVideoLevels(Map<String, Object> params) {
        Object value = params == null ? null : params.get("videoLevels");
        if (value == null) {
            return "videoLevels param is null.";
        }
        try {
            JSONArray array = value instanceof JSONArray ? (JSONArray) value : new JSONArray(value.toString());
            if (array.length() == 0) {
                return "videoLevels param value is empty.";
            }
            SWPlayInfo.VideoLevel[] levels = new SWPlayInfo.VideoLevel[array.length()];
            // For {"width":1280,"height":720,"bitrate":4000} at index 0 this gives maxFps 30,
            // minFps 30, resolutionLevel 1, and 0 for encodeType, gop, both delays and
            // videoQuality.
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                SWPlayInfo.VideoLevel level = new SWPlayInfo.VideoLevel();
                level.encodeType = o.optInt("encodeType");
                // width, height and bitrate are required: a missing one, or an element that is not
                // an object, throws, and the whole parse returns the message.
                level.width = o.getInt("width");
                level.height = o.getInt("height");
                level.maxFps = o.optInt("maxFps", 30);
                // minFps defaults to the already resolved maxFps, so it must be read after it.
                level.minFps = o.optInt("minFps", level.maxFps);
                level.bitrate = o.getInt("bitrate");
                level.gop = o.optInt("gop");
                level.maxDelay = o.optInt("maxDelay");
                level.minDelay = o.optInt("minDelay");
                level.resolutionLevel = o.optInt("resolutionLevel", i + 1);
                level.videoQuality = o.optInt("videoQuality");
                levels[i] = level;
            }
            return levels;
        } catch (JSONException e) {
            return "videoLevels param value is not valid: " + e.getMessage();
        }
    }
}

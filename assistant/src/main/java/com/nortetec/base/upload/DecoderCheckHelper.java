/*
 * Turns the decoder check results held in the shared H265Decoder.store into a JSON status string.
 * The kind and the current time in milliseconds are added on top of the stored fields, plus an
 * error flag when an error is being reported.
 */
package com.nortetec.base.upload;

import com.nortetec.base.codec.H265Decoder;

import org.json.JSONException;
import org.json.JSONObject;

/** Builds the status record of a decoder check from what H265Decoder stored. */
public final class DecoderCheckHelper {
    private DecoderCheckHelper() {
    }

    /** The status of the given kind (8: decoder check) as JSON text. */
    public static String getStatus(int type) {
        return status(type, false);
    }

    /** The status of the given kind (8: a library could not be loaded) with the decoder check's error. */
    public static String getErrorInfo(int type) {
        return status(type, true);
    }

    private static String status(int type, boolean error) {
        try {
            JSONObject json = H265Decoder.store.toJson();
            json.put("statusType", type);
            json.put("time", System.currentTimeMillis());
            if (error) {
                json.put("error", true);
            }
            return json.toString();
        } catch (JSONException e) {
            // If building the JSON fails, a minimal hand-built object with only the kind, plus the
            // error flag when set, is returned instead, so callers always receive JSON text.
            return "{\"statusType\":" + type + (error ? ",\"error\":true}" : "}");
        }
    }
}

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
        try {
            JSONObject json = H265Decoder.store.toJson();
            json.put("statusType", type);
            json.put("time", System.currentTimeMillis());
            return json.toString();
        } catch (JSONException e) {
            return "{\"statusType\":" + type + "}";
        }
    }
}

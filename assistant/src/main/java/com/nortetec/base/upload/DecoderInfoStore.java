/*
 * Mutable record of the decoder check's findings. The setters only store values; toJson,
 * package-private and read by DecoderCheckHelper, writes all eight fields into a new JSONObject on
 * each call, so the output always reflects the latest values set.
 */
package com.nortetec.base.upload;

import org.json.JSONException;
import org.json.JSONObject;

/** What the decoder check found: codec names, their largest sizes, H.265 support and the failure. */
public class DecoderInfoStore {
    private String h264CodecName;
    private int h264MaxWidth;
    private int h264MaxHeight;
    private String h265CodecName;
    private int h265MaxWidth;
    private int h265MaxHeight;
    private boolean h265Supported;
    private String errorMessage;

    public void setH264CodecName(String name) {
        h264CodecName = name;
    }

    public void setH264MaxWidth(int width) {
        h264MaxWidth = width;
    }

    public void setH264MaxHeight(int height) {
        h264MaxHeight = height;
    }

    public void setH265CodecName(String name) {
        h265CodecName = name;
    }

    public void setH265MaxWidth(int width) {
        h265MaxWidth = width;
    }

    public void setH265MaxHeight(int height) {
        h265MaxHeight = height;
    }

    public void setH265Supported(boolean supported) {
        h265Supported = supported;
    }

    public void setErrorMessage(String message) {
        errorMessage = message;
    }

    JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // org.json's put with a null value removes the key, so an unset codec name or error
        // message is left out of the output instead of being written as null; unset sizes appear
        // as 0 and h265Supported as false.
        json.put("h264CodecName", h264CodecName);
        json.put("h264MaxWidth", h264MaxWidth);
        json.put("h264MaxHeight", h264MaxHeight);
        json.put("h265CodecName", h265CodecName);
        json.put("h265MaxWidth", h265MaxWidth);
        json.put("h265MaxHeight", h265MaxHeight);
        json.put("h265Supported", h265Supported);
        json.put("errorMessage", errorMessage);
        return json;
    }
}

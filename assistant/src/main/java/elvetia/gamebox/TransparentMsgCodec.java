/*
 * Encodes and decodes messages between the app and the device as flat JSON objects. buildMessage
 * writes each data field, as Base64 over UTF-8 when encode is true, then adds the reserved action,
 * pkg and encode keys. parseMessage reverses this and decodes every non-reserved field when encode
 * is true. Neither method sends anything.
 */
package elvetia.gamebox;

import android.text.TextUtils;
import android.util.Base64;

import com.baidu.operationsdk.commonlib.OperationAction;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The transparent messages between the app and a package on the cloud device: a JSON object with
 * the action's name ("action"), the package ("pkg"), whether the values are Base64 ("encode") and
 * the fields. sendMessage builds the message the session then sends to getReceiver(pkg).
 */
public final class TransparentMsgCodec {

    /** The device's own service, which takes messages that name no package. */
    public static final String DEFAULT_RECEIVER = "com.baidu.cloud.service";

    private TransparentMsgCodec() {
    }

    public static String getReceiver(String pkg) {
        // A null or empty package goes to DEFAULT_RECEIVER.
        return TextUtils.isEmpty(pkg) ? DEFAULT_RECEIVER : pkg;
    }

    public static String buildMessage(String pkg, OperationAction action, Map<String, String> data) {
        return buildMessage(pkg, action, data, true);
    }

    public static String buildMessage(String pkg, OperationAction action, Map<String, String> data, boolean encode) {
        try {
            JSONObject json = new JSONObject();
            if (data != null) {
                for (Map.Entry<String, String> e : data.entrySet()) {
                    // A null value becomes "", which also encodes to "".
                    String value = e.getValue() == null ? "" : e.getValue();
                    // NO_WRAP keeps the Base64 free of line breaks; "hi" becomes "aGk=".
                    json.put(e.getKey(), encode ? Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP) : value);
                }
            }
            // Written after the data, so a data key named action, pkg or encode is replaced.
            json.put("action", action.name());
            json.put("pkg", pkg == null ? "" : pkg);
            json.put("encode", encode);
            return json.toString();
        } catch (JSONException e) {
            // Turned unchecked, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }

    /** The message for the package; the caller sends it to getReceiver(pkg). */
    public static String sendMessage(String pkg, OperationAction action, Map<String, String> data) {
        // Same as buildMessage with encoding on; the caller must still send the result.
        return buildMessage(pkg, action, data, true);
    }

    /** The fields of a message, decoded, with "action" and "pkg"; empty when it is not such a message. */
    public static Map<String, String> parseMessage(String message) {
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject json = new JSONObject(message);
            if (!json.has("action")) {
                return map;
            }
            // optBoolean gives false when encode is missing, so the values are then taken as plain
            // text.
            boolean encoded = json.optBoolean("encode");
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // optString turns non-string values, such as the encode flag, into text.
                String value = json.optString(key);
                if (encoded && !"action".equals(key) && !"pkg".equals(key) && !"encode".equals(key)) {
                    // The reserved keys were written unencoded, so they are skipped here.
                    value = new String(Base64.decode(value, Base64.NO_WRAP), StandardCharsets.UTF_8);
                }
                map.put(key, value);
            }
        } catch (JSONException | IllegalArgumentException | NullPointerException e) {
            // Bad JSON, invalid Base64 or a null message empties the result rather than returning
            // part of it.
            map.clear();
        }
        return map;
    }
}

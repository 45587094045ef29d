// Part of the stand-in for the app's back end: the cloud-phone player SDK's service (the app's
// com.nortetec code): the H.265 model check, the native-library check and its zip, the network
// check's trace report and the log upload. Paths are those the SDK's code builds, all open.
package com.lanberix.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanberix.backend.StandInServer.Call;
import com.lanberix.backend.StandInServer.Reply;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * <ul>
 *   <li>{@code sdk/android/model-encode-type.html} (JSON {model}): {code 0, data {model, encodeType
 *   "H265"}} for a model of tables/h265-models.json; code 1 for any other model;</li>
 *   <li>{@code command/control/checkControlSo.html} (form: dc in the query, bodyParams = URL-safe
 *   Base64 of {originType, sdkVersion}): {resultCode 0, resultInfo = MD5 of the library zip,
 *   zipAddress}; an origin type of 3xx is the WebRTC library, any other the player library;
 *   {@code command/control/so} (originType, sdkVersion, dc) serves that zip, one library entry whose
 *   bytes name it (the device's real library is not here, so it does not load);</li>
 *   <li>{@code sdk/trace/network-check} (JSON with optype "NetworkCheck" and a padcode): kept, and
 *   answered with the count kept; anything else is refused with HTTP 400;</li>
 *   <li>{@code sdk/log/upload} (multipart): kept as {fields, file {name, size, entries}}, the file's
 *   zip entries listed.</li>
 * </ul>
 */
final class PlayerSdkHandlers {
    private final List<JsonObject> networkChecks = Collections.synchronizedList(new ArrayList<>());
    private final List<JsonObject> uploads = Collections.synchronizedList(new ArrayList<>());

    List<JsonObject> networkChecks() {
        return networkChecks;
    }

    List<JsonObject> uploads() {
        return uploads;
    }

    Reply modelEncodeType(Call call) {
        String model = call.param("model");
        JsonObject answer = new JsonObject();
        boolean h265 = false;
        for (JsonElement e : call.server.table("h265-models").getAsJsonArray()) {
            h265 |= e.getAsString().equalsIgnoreCase(model);
        }
        answer.addProperty("code", h265 ? 0 : 1);
        answer.addProperty("msg", h265 ? "success" : "no H265 model: " + model);
        if (h265) {
            JsonObject data = new JsonObject();
            data.addProperty("model", model);
            data.addProperty("encodeType", "H265");
            answer.add("data", data);
        }
        return Reply.json(answer);
    }

    Reply checkLibrary(Call call) {
        JsonObject answer = new JsonObject();
        JsonObject body;
        try {
            body = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(call.param("bodyParams")), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            answer.addProperty("resultCode", 1);
            answer.addProperty("resultInfo", "bad bodyParams");
            return Reply.json(answer);
        }
        String originType = body.get("originType").getAsString();
        String sdkVersion = body.get("sdkVersion").getAsString();
        String dc = call.param("dc");
        answer.addProperty("resultCode", 0);
        answer.addProperty("resultInfo", md5(libraryZip(originType, sdkVersion, dc)));
        answer.addProperty("zipAddress", call.baseUrl() + "command/control/so?originType=" + enc(originType)
                + "&sdkVersion=" + enc(sdkVersion) + "&dc=" + enc(dc == null ? "" : dc));
        return Reply.json(answer);
    }

    Reply libraryZipFile(Call call) {
        return new Reply(200, "application/zip", libraryZip(call.param("originType"), call.param("sdkVersion"), call.param("dc")));
    }

    Reply networkCheck(Call call) {
        JsonObject report = call.json;
        if (report == null || !"NetworkCheck".equals(call.param("optype")) || call.param("padcode") == null
                || call.param("padcode").isEmpty()) {
            return new Reply(400, "text/plain", "not a network check".getBytes(StandardCharsets.UTF_8));
        }
        networkChecks.add(report);
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("received", networkChecks.size());
        return Reply.json(answer);
    }

    Reply logUpload(Call call) throws IOException {
        String type = call.headers.getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return new Reply(400, "text/plain", "not multipart".getBytes(StandardCharsets.UTF_8));
        }
        String boundary = "--" + type.substring(at + "boundary=".length());
        JsonObject upload = new JsonObject();
        JsonObject fields = new JsonObject();
        // ISO-8859-1 keeps every byte as one char, so file bytes survive the split.
        String raw = new String(call.body, StandardCharsets.ISO_8859_1);
        for (String part : raw.split(java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String value = part.substring(headEnd + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            String name = attribute(head, "name");
            String fileName = attribute(head, "filename");
            if (fileName == null) {
                fields.addProperty(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                continue;
            }
            byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
            JsonObject file = new JsonObject();
            file.addProperty("part", name);
            file.addProperty("name", fileName);
            file.addProperty("size", bytes.length);
            JsonArray entries = new JsonArray();
            try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(bytes))) {
                for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                    entries.add(e.getName());
                }
            }
            file.add("entries", entries);
            upload.add("file", file);
        }
        upload.add("fields", fields);
        uploads.add(upload);
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.add("upload", upload);
        return Reply.json(answer);
    }

    private static String attribute(String head, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    /** The zip of the library the origin type names: 3xx the WebRTC library, else the player library of the dc. */
    private static byte[] libraryZip(String originType, String sdkVersion, String dc) {
        String name = originType != null && originType.startsWith("3") ? "libjingle_peerconnection_mci_so.so"
                : "libswplay-" + dc + ".so";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            ZipEntry entry = new ZipEntry(name);
            entry.setTime(0);
            zip.putNextEntry(entry);
            zip.write(("stand-in device library " + originType + " " + sdkVersion + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }
}

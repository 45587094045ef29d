// Part of the stand-in for the app's back end: each account's cloud file space (table
// file-store.json, then what the app uploads and deletes while the server runs).
package com.lanberix.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanberix.backend.StandInServer.Call;
import com.lanberix.backend.StandInServer.Reply;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The file store the app's UploadModel calls (paths chosen by the stand-in, under
 * {@code api/file-store/v1/}, all with a login): {@code file/list} (FileListResponse list),
 * {@code file/size} ({usedSize, totalSize}), {@code file/delete} (fileId), {@code file/down-url}
 * (fileId: {downUrl}), {@code upload/check} (fileId = the file's MD5, fileName, ext: uploadCode 1 when
 * the caller holds it already, else the addresses to PUT the file and icon to) and
 * {@code upload/commit} (fileId, fileName, ext, fileSize: adds the file, answers its id).
 * {@code built-in-apps} and {@code user/info} are data files. Uploaded bytes go to and come from
 * {@code file-store/blob/<key>} (PUT stores, GET serves).
 */
final class FileStoreHandlers {

    static final long TOTAL = 4294967296L;

    private final StandInServer server;
    // The files of each account, by userId, started from the table on first use.
    private final Map<Long, List<JsonObject>> files = new ConcurrentHashMap<>();
    private final Map<String, byte[]> blobs = new ConcurrentHashMap<>();

    FileStoreHandlers(StandInServer server) {
        this.server = server;
    }

    Reply list(Call call) {
        JsonArray list = new JsonArray();
        for (JsonObject file : filesOf(call)) {
            list.add(file);
        }
        return Reply.ok(list, "success");
    }

    Reply size(Call call) {
        long used = 0;
        for (JsonObject file : filesOf(call)) {
            used += file.get("fileSize").getAsLong();
        }
        JsonObject size = new JsonObject();
        size.addProperty("usedSize", used);
        size.addProperty("totalSize", TOTAL);
        return Reply.ok(size, "success");
    }

    Reply delete(Call call) {
        JsonObject file = fileOf(call);
        if (file == null) {
            return Reply.fail(-1, "文件不存在");
        }
        filesOf(call).remove(file);
        return Reply.ok("success", "success");
    }

    Reply downUrl(Call call) {
        JsonObject file = fileOf(call);
        if (file == null) {
            return Reply.fail(-1, "文件不存在");
        }
        JsonObject down = new JsonObject();
        down.addProperty("downUrl", call.baseUrl() + file.get("download").getAsString());
        return Reply.ok(down, "success");
    }

    Reply checkUpload(Call call) {
        String fileId = call.param("fileId");
        if (fileId == null) {
            return Reply.fail(-1, "缺少文件标识");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("fileId", fileId);
        JsonObject held = fileOf(call);
        answer.addProperty("uploadCode", held != null ? 1 : 0);
        if (held == null) {
            String key = call.user().userId() + "-" + fileId;
            answer.addProperty("roomId", 1);
            answer.addProperty("uploadAccessUrl", call.baseUrl() + "file-store/blob/" + key);
            answer.addProperty("iconUploadAccessUrl", call.baseUrl() + "file-store/blob/" + key + "-icon");
        }
        return Reply.ok(answer, "success");
    }

    Reply commitUpload(Call call) {
        String fileId = call.param("fileId");
        String name = call.param("fileName");
        if (fileId == null || name == null) {
            return Reply.fail(-1, "缺少文件信息");
        }
        String key = call.user().userId() + "-" + fileId;
        if (!blobs.containsKey(key)) {
            return Reply.fail(-1, "文件未上传");
        }
        JsonObject file = new JsonObject();
        file.addProperty("userId", call.user().userId());
        file.addProperty("fileId", fileId);
        file.addProperty("fileName", name);
        file.addProperty("fileType", "apk".equals(call.param("ext")) ? "apk" : "file");
        file.addProperty("fileSize", blobs.get(key).length);
        file.addProperty("fileIcon", blobs.containsKey(key + "-icon") ? call.baseUrl() + "file-store/blob/" + key + "-icon" : "");
        file.addProperty("packageName", "");
        file.addProperty("download", "file-store/blob/" + key);
        List<JsonObject> mine = filesOf(call);
        mine.removeIf(f -> f.get("fileId").getAsString().equals(fileId));
        mine.add(file);
        return Reply.ok(fileId, "success");
    }

    /** PUT stores the body under the key, GET answers it. */
    Reply blob(HttpExchange ex, String key) throws IOException {
        if ("PUT".equals(ex.getRequestMethod())) {
            blobs.put(key, ex.getRequestBody().readAllBytes());
            return new Reply(200, "text/plain", new byte[0]);
        }
        byte[] bytes = blobs.get(key);
        return bytes == null ? Reply.notFound("file-store/blob/" + key) : new Reply(200, "application/octet-stream", bytes);
    }

    private JsonObject fileOf(Call call) {
        String id = call.param("fileId");
        for (JsonObject file : filesOf(call)) {
            if (file.get("fileId").getAsString().equals(id)) {
                return file;
            }
        }
        return null;
    }

    private List<JsonObject> filesOf(Call call) {
        long userId = call.user().userId();
        return files.computeIfAbsent(userId, id -> {
            List<JsonObject> mine = new java.util.concurrent.CopyOnWriteArrayList<>();
            for (JsonElement e : server.table("file-store").getAsJsonArray()) {
                if (e.getAsJsonObject().get("userId").getAsLong() == id) {
                    mine.add(e.getAsJsonObject());
                }
            }
            return mine;
        });
    }
}

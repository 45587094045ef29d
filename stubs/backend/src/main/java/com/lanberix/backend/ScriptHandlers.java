// Part of the stand-in for the app's back end: the scripts of games, answered from the request.
package com.lanberix.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanberix.backend.StandInServer.Call;
import com.lanberix.backend.StandInServer.Reply;

/**
 * Games with scripts are those of the data file api/script/v1/hot-game.json (id, name, icon,
 * scriptNum); a game's scripts are made from its entry, scriptNum of them.
 * <ul>
 *   <li>{@code api/script/v1/local-game?names=A,B,}: {name: AppItemBean} for each sent name that is
 *   a game with scripts (the home tab's scripts of installed games);</li>
 *   <li>{@code api/script/v1/game-script?gameId=}: HotGameInfoBean of that game with its scripts;
 *   an unknown id is refused.</li>
 * </ul>
 */
final class ScriptHandlers {

    private final StandInServer server;

    ScriptHandlers(StandInServer server) {
        this.server = server;
    }

    private JsonArray games() {
        return server.data("api/script/v1/hot-game").getAsJsonObject().getAsJsonArray("content");
    }

    Reply localGame(Call call) {
        JsonObject found = new JsonObject();
        String names = call.param("names");
        for (String name : names == null ? new String[0] : names.split(",")) {
            for (JsonElement e : games()) {
                JsonObject game = e.getAsJsonObject();
                if (game.get("name").getAsString().equals(name.trim())) {
                    JsonObject item = new JsonObject();
                    item.add("name", game.get("name"));
                    item.add("icon", game.get("icon"));
                    item.add("scriptNum", game.get("scriptNum"));
                    found.add(name.trim(), item);
                }
            }
        }
        return Reply.ok(found, "success");
    }

    Reply gameScript(Call call) {
        Integer id = call.intParam(null, "gameId", "id");
        for (JsonElement e : games()) {
            JsonObject game = e.getAsJsonObject();
            if (id != null && game.get("id").getAsInt() == id) {
                String name = game.get("name").getAsString();
                int count = game.get("scriptNum").getAsInt();
                JsonObject info = new JsonObject();
                info.addProperty("packageName", "com.example.standin.game" + id);
                info.add("icon", game.get("icon"));
                info.addProperty("name", name);
                info.addProperty("scriptNum", count);
                info.addProperty("downloadSize", "4096");
                info.addProperty("downloadLink", call.baseUrl() + "download/game-demo.apk");
                JsonArray scripts = new JsonArray();
                for (int i = 1; i <= count; i++) {
                    JsonObject script = new JsonObject();
                    script.add("icon", game.get("icon"));
                    script.addProperty("scriptName", name + "脚本" + i);
                    script.addProperty("authorName", "demo");
                    script.addProperty("createTime", String.format("2026-01-%02d", i));
                    script.addProperty("introduce", name + "的第" + i + "个脚本");
                    script.addProperty("packageName", "com.example.standin.script" + id + "_" + i);
                    script.addProperty("downloadUrl", call.baseUrl() + "download/script-demo.apk");
                    script.addProperty("size", 4096);
                    script.addProperty("state", 0);
                    scripts.add(script);
                }
                info.add("scriptDownloads", scripts);
                return Reply.ok(info, "success");
            }
        }
        return Reply.fail(-1, "游戏不存在");
    }
}

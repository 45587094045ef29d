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
 *   an unknown id is refused;</li>
 *   <li>{@code api/script/v1/all?platformId=&productId=}: every game of api/game/v1/all.json with its
 *   script count (scriptNum of hot-game.json, 0 for the others), for the script market;</li>
 *   <li>{@code api/script/v1/release-records?pageNum=&pageSize=} (login): the scripts the caller wrote
 *   (the games' scripts, whose author is "demo"), newest first, paged.</li>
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

    Reply allScript(Call call) {
        if (call.intParam(null, "platformId") == null || call.intParam(null, "productId") == null) {
            return Reply.fail(-1, "参数错误");
        }
        JsonArray all = new JsonArray();
        for (JsonElement e : server.data("api/game/v1/all").getAsJsonObject().getAsJsonArray("content")) {
            JsonObject game = e.getAsJsonObject().deepCopy();
            game.addProperty("scriptNum", 0);
            for (JsonElement h : games()) {
                if (h.getAsJsonObject().get("id").getAsLong() == game.get("id").getAsLong()) {
                    game.add("scriptNum", h.getAsJsonObject().get("scriptNum"));
                }
            }
            all.add(game);
        }
        return Reply.ok(all, "success");
    }

    Reply releaseRecords(Call call) {
        JsonArray mine = new JsonArray();
        if ("demo".equals(call.user().get("username"))) {
            int day = 0;
            for (JsonElement e : games()) {
                JsonObject game = e.getAsJsonObject();
                for (int i = 1; i <= game.get("scriptNum").getAsInt(); i++) {
                    JsonObject script = new JsonObject();
                    script.addProperty("id", game.get("id").getAsLong() * 100 + i);
                    script.addProperty("scriptName", game.get("name").getAsString() + "脚本" + i);
                    script.add("gameName", game.get("name"));
                    script.add("gameIcon", game.get("icon"));
                    script.addProperty("username", "demo");
                    script.addProperty("createTime", String.format("2026-01-01 %02d:%02d", day / 60, day % 60));
                    day++;
                    mine.add(script);
                }
            }
        }
        JsonArray newestFirst = new JsonArray();
        for (int i = mine.size() - 1; i >= 0; i--) {
            newestFirst.add(mine.get(i));
        }
        return Reply.ok(ListPager.filterAndPage(newestFirst, call, null), "success");
    }
}

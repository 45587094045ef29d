// Part of the stand-in for the app's back end: one-start ("wool column") games and scripts.
package com.lanberix.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanberix.backend.StandInServer.Call;
import com.lanberix.backend.StandInServer.Reply;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The games of tables/wool-column.json (those with a scriptName have a one-start script).
 * <ul>
 *   <li>{@code api/wool/v1/column?type=&pageNum=&pageSize=}: type 2 the games with a script (the
 *   one-start settings), otherwise all of them;</li>
 *   <li>{@code api/wool/v1/link?packageName=}: the game's strategy page (a page of this server);</li>
 *   <li>{@code api/wool/v1/record} (login; packageName, scriptName): keeps the run, answering the
 *   caller's run count.</li>
 * </ul>
 */
final class WoolHandlers {

    private final StandInServer server;
    private final Map<Long, List<String>> runs = new ConcurrentHashMap<>();

    WoolHandlers(StandInServer server) {
        this.server = server;
    }

    private JsonArray games() {
        return server.table("wool-column").getAsJsonObject().getAsJsonArray("games");
    }

    Reply column(Call call) {
        boolean scriptsOnly = "2".equals(call.param("type"));
        JsonArray list = new JsonArray();
        for (JsonElement e : games()) {
            String script = e.getAsJsonObject().has("scriptName") ? e.getAsJsonObject().get("scriptName").getAsString() : "";
            if (!scriptsOnly || !script.isEmpty()) {
                list.add(e);
            }
        }
        return Reply.ok(ListPager.filterAndPage(list, call, null), "success");
    }

    Reply link(Call call) {
        String pkg = call.param("packageName");
        for (JsonElement e : games()) {
            if (e.getAsJsonObject().get("packageName").getAsString().equals(pkg)) {
                JsonObject link = new JsonObject();
                link.addProperty("link", call.baseUrl() + "download/help.html?game=" + pkg);
                return Reply.ok(link, "success");
            }
        }
        return Reply.fail(-1, "游戏不存在");
    }

    Reply record(Call call) {
        String pkg = call.param("packageName");
        if (pkg == null) {
            return Reply.fail(-1, "参数错误");
        }
        List<String> mine = runs.computeIfAbsent(call.user().userId(), k -> new CopyOnWriteArrayList<>());
        mine.add(pkg);
        return Reply.ok(mine.size(), "success");
    }
}

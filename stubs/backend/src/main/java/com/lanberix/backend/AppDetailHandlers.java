// Part of the stand-in for the app's back end: an app's detail and its surround info;
// the plugin update check is HomeHandlers' version check.
package com.lanberix.backend;

import com.google.gson.JsonObject;
import com.lanberix.backend.StandInServer.Call;
import com.lanberix.backend.StandInServer.Reply;

/**
 * Answers computed from the request:
 * <ul>
 *   <li>{@code api/app-new/v1/app/getById} (id): app id named "游戏&lt;id&gt;", its package
 *   "com.standin.game&lt;id&gt;" of id MB, downloaded from download/game-demo.apk; an id of 0 or less
 *   is status 20401010 (no such app);</li>
 *   <li>{@code api/app-surround/v3/app/info} (appId): appId back, giftBagNum = appId % 10.</li>
 * </ul>
 */
final class AppDetailHandlers {

    Reply appById(Call call) {
        int id = call.intParam(0, "id", "appId");
        if (id <= 0) {
            return Reply.fail(20401010, "应用不存在");
        }
        JsonObject app = new JsonObject();
        app.addProperty("id", id);
        app.addProperty("name", "游戏" + id);
        app.addProperty("summary", "游戏" + id + "的简介");
        JsonObject pkg = new JsonObject();
        pkg.addProperty("size", id * 1024L * 1024L);
        pkg.addProperty("sizeStr", id + "MB");
        pkg.addProperty("appId", id);
        pkg.addProperty("packageName", "com.standin.game" + id);
        pkg.addProperty("downloadUrl", call.baseUrl() + "download/game-demo.apk");
        JsonObject info = new JsonObject();
        info.add("app", app);
        info.add("androidPackage", pkg);
        return Reply.ok(info, "success");
    }

    Reply surroundInfo(Call call) {
        int appId = call.intParam(0, "appId", "id");
        JsonObject info = new JsonObject();
        info.addProperty("appId", appId);
        info.addProperty("giftBagNum", appId % 10);
        return Reply.ok(info, "success");
    }
}

// Part of the stand-in for the app's back end: an app's detail and its surround info;
// the plugin update check is HomeHandlers' version check.
package com.lanberix.backend;

import com.google.gson.JsonObject;
import com.lanberix.backend.StandInServer.Call;
import com.lanberix.backend.StandInServer.Reply;

/**
 * Answers computed from the request:
 * <ul>
 *   <li>{@code api/app-new/v1/app/getById} (id): the app's row in its column (AppCentreHandlers: app
 *   dataId * 1000 + n, with its package), its summary "&lt;name&gt;的简介"; an id that no column holds is
 *   status 20401010 (no such app);</li>
 *   <li>{@code api/app-surround/v3/app/info} (appId): appId back, giftBagNum = appId % 10.</li>
 * </ul>
 */
final class AppDetailHandlers {

    private final AppCentreHandlers centre;

    AppDetailHandlers(AppCentreHandlers centre) {
        this.centre = centre;
    }

    Reply appById(Call call) {
        JsonObject info = centre.app(call, call.intParam(0, "id", "appId"));
        if (info == null) {
            return Reply.fail(20401010, "应用不存在");
        }
        JsonObject app = info.getAsJsonObject("app");
        app.addProperty("summary", app.get("name").getAsString() + "的简介");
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

// Part of the stand-in for the app's back end: the home tab's version check, giving records and
// device validation, answered from the request and the paid orders.
package com.lanberix.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanberix.backend.StandInServer.Call;
import com.lanberix.backend.StandInServer.Reply;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <ul>
 *   <li>{@code api/platform/v1/version/check-for-updates?versionCode=}: the latest version (3.0.3,
 *   code 300003) when the caller's code is older, as VersionInfoBean (the home tab) and as
 *   ModUpdateVersion (the app detail's plugin update); otherwise no content ("已是最新版本");</li>
 *   <li>{@code api/activity/v1/giving-records?activityType=}: who got the activity's reward: for type 1
 *   (VIP days) one line per paid VIP card order, with its days; no other reward is given here;</li>
 *   <li>{@code api/user/v1/validation-equipment} (login; deviceId): the account's first device is
 *   kept; the same device is valid, another one is refused.</li>
 * </ul>
 */
final class HomeHandlers {

    private static final int LATEST_CODE = 300003;

    private final Accounts accounts;
    private final PayHandlers pay;
    private final Map<Long, String> devices = new ConcurrentHashMap<>();

    HomeHandlers(Accounts accounts, PayHandlers pay) {
        this.accounts = accounts;
        this.pay = pay;
    }

    Reply version(Call call) {
        Integer code = call.intParam(null, "versionCode");
        if (code == null) {
            return Reply.fail(-1, "参数错误");
        }
        if (code >= LATEST_CODE) {
            return Reply.ok(null, "已是最新版本");
        }
        JsonObject v = new JsonObject();
        v.addProperty("versionName", "3.0.3");
        v.addProperty("updateLog", "修复已知问题");
        v.addProperty("size", "20M");
        v.addProperty("forceUpdateState", code < 300000 ? 1 : 0);
        v.addProperty("compatibility", 1);
        // the same answer as ModUpdateVersion (the app detail's plugin update check)
        v.addProperty("updateType", 1);
        v.addProperty("packageVersionCode", String.valueOf(LATEST_CODE));
        v.addProperty("packageVersionName", "3.0.3");
        v.addProperty("updateContent", "修复已知问题");
        v.addProperty("packageUrl", call.baseUrl() + "download/game-demo.apk");
        return Reply.ok(v, "success");
    }

    Reply givingRecords(Call call) {
        Integer type = call.intParam(null, "activityType");
        if (type == null) {
            return Reply.fail(-1, "参数错误");
        }
        JsonArray lines = new JsonArray();
        if (type != 1) {
            return Reply.ok(lines, "success");
        }
        // vipDays is set on an order when it is paid (VipHandlers).
        for (Accounts.Account account : accounts.all()) {
            for (JsonObject order : pay.ordersOf(account.userId())) {
                if (order.has("vipDays")) {
                    lines.add(account.get("username") + " 获得了" + order.get("vipDays").getAsInt() + "天VIP");
                }
            }
        }
        return Reply.ok(lines, "success");
    }

    Reply validateDevice(Call call) {
        String device = call.param("deviceId", "imei", "androidId");
        if (device == null) {
            return Reply.fail(-1, "参数错误");
        }
        String kept = devices.putIfAbsent(call.user().userId(), device);
        if (kept != null && !kept.equals(device)) {
            return Reply.fail(-1, "该账号已绑定其他设备");
        }
        return Reply.ok(true, "设备验证通过");
    }
}

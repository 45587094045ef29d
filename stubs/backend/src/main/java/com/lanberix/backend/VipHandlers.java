// Part of the stand-in for the app's back end: the VIP centre (VipCenterActivity).
package com.lanberix.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanberix.backend.StandInServer.Call;
import com.lanberix.backend.StandInServer.Reply;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

/**
 * The VIP centre: VipCenterResponse for the logged-in account, built from its vipStatus and
 * vipEndTime (seconds), the privileges of the data file taurus/api/vip/allPrivilege and the price
 * cards of the table vip-cards; the pay channels are those of taurus/api/paychannel/list. Buying
 * and querying an order are PayHandlers' (the order stays unpaid, so no VIP is ever granted).
 */
final class VipHandlers {

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd").withZone(ZoneOffset.ofHours(8));

    private final StandInServer server;

    VipHandlers(StandInServer server) {
        this.server = server;
    }

    Reply center(Call call) {
        JsonObject user = call.user().detail();
        int vipDays = 0;
        String vipEnd = "";
        long end = user.has("vipEndTime") ? user.get("vipEndTime").getAsLong() : 0;
        if (user.has("vipStatus") && user.get("vipStatus").getAsInt() == 1 && end * 1000 > System.currentTimeMillis()) {
            vipDays = (int) ((end * 1000 - System.currentTimeMillis()) / 86_400_000L);
            vipEnd = DATE.format(Instant.ofEpochSecond(end));
        }
        JsonObject info = new JsonObject();
        info.addProperty("cipDayNum", 0);
        info.addProperty("cipEndTime", "");
        info.addProperty("vipDayNum", vipDays);
        info.addProperty("vipEndTime", vipEnd);
        info.addProperty("svipDayNum", 0);
        JsonObject card = new JsonObject();
        card.addProperty("cipUpgradeNum", 0);
        card.addProperty("upgradeNum", 0);
        info.add("vipCardInfo", card);
        JsonElement privileges = server.data("taurus/api/vip/allPrivilege");
        info.add("privilegeList", privileges == null ? new JsonArray()
                : privileges.getAsJsonObject().getAsJsonObject("content").getAsJsonArray("list"));
        JsonElement cards = server.table("vip-cards");
        info.add("vipCards", cards == null ? new JsonArray() : cards.getAsJsonObject().getAsJsonArray("cards"));
        return Reply.ok(info, "success");
    }

    Reply payChannels(Call call) {
        return Reply.json(server.data("taurus/api/paychannel/list"));
    }
}

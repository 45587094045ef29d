// Part of the stand-in for the app's back end: the VIP centre (VipCenterActivity).
package com.lanberix.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanberix.backend.StandInServer.Call;
import com.lanberix.backend.StandInServer.Reply;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

/**
 * The VIP centre: VipCenterResponse for the logged-in account, built from its vipStatus (the kind:
 * 1 VIP, 2 SVIP, 4 CIP) and vipEndTime (yyyy-MM-dd HH:mm:ss), the privileges of the data file
 * taurus/api/vip/allPrivilege and the price cards of the table vip-cards; the pay channels are
 * those of taurus/api/paychannel/list. Buying a card opens an unpaid order of its price; once a
 * test's call sets it paid (StandInServer.markPaid) the buyer's VIP is the card's kind, its days
 * added to the end of a running VIP of that kind, else counted from then.
 */
final class VipHandlers {

    private static final ZoneOffset ZONE = ZoneOffset.ofHours(8);
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd").withZone(ZONE);
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZONE);

    private final StandInServer server;
    private final PayHandlers pay;

    VipHandlers(StandInServer server, PayHandlers pay) {
        this.server = server;
        this.pay = pay;
        pay.whenPaid(this::deliver);
    }

    Reply center(Call call) {
        JsonObject user = call.user().detail();
        long now = System.currentTimeMillis() / 1000;
        long end = endOf(user);
        int kind = end > now ? user.get("vipStatus").getAsInt() : 0;
        int days = (int) ((end - now + 86_399) / 86_400);
        String date = end > now ? DATE.format(Instant.ofEpochSecond(end)) : "";
        JsonObject info = new JsonObject();
        info.addProperty("cipDayNum", kind == 4 ? days : 0);
        info.addProperty("cipEndTime", kind == 4 ? date : "");
        info.addProperty("vipDayNum", kind == 1 ? days : 0);
        info.addProperty("vipEndTime", kind == 1 ? date : "");
        info.addProperty("svipDayNum", kind == 2 ? days : 0);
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

    /** {@code api/vip/v1/buy} (vipCardId): an unpaid order of the card's price. */
    Reply buy(Call call) {
        JsonObject card = card(call.intParam(0, "vipCardId"));
        if (card == null) {
            return Reply.fail(-1, "会员卡不存在");
        }
        JsonObject order = pay.newOrder(call, card.get("discountPrice").getAsInt());
        order.addProperty("vipCardId", card.get("id").getAsInt());
        return Reply.ok(order, "下单成功");
    }

    private void deliver(JsonObject order) {
        JsonObject card = order.has("vipCardId") ? card(order.get("vipCardId").getAsInt()) : null;
        if (card == null) {
            return;
        }
        grant(server.accounts().byId(order.get("userId").getAsLong()).record, card.get("vipType").getAsInt(), card.get("days").getAsInt());
        order.addProperty("vipDays", card.get("days").getAsInt());
    }

    /** Gives the account days of the VIP kind, after the days it still holds of that kind. */
    static synchronized void grant(JsonObject account, int kind, int days) {
        long now = System.currentTimeMillis() / 1000;
        long end = endOf(account);
        long from = account.get("vipStatus").getAsInt() == kind && end > now ? end : now;
        account.addProperty("vipStatus", kind);
        account.addProperty("vipEndTime", TIME.format(Instant.ofEpochSecond(from + days * 86_400L)));
    }

    private JsonObject card(int id) {
        for (JsonElement e : server.table("vip-cards").getAsJsonObject().getAsJsonArray("cards")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** An account's VIP end time in seconds, 0 when it has none. */
    static long endOf(JsonObject user) {
        String end = user.has("vipEndTime") ? user.get("vipEndTime").getAsString() : "";
        return end.isEmpty() ? 0 : LocalDateTime.parse(end, TIME).toEpochSecond(ZONE);
    }
}

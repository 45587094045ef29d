// Part of the stand-in for the app's back end: the user's cloud-phone orders (table
// cloud-phone-orders.json and the orders made through order/generate-order) and their details.
package com.lanberix.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanberix.backend.StandInServer.Call;
import com.lanberix.backend.StandInServer.Reply;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Cloud-phone orders (MyOrderModel, OrderDetailModel; the paths are the stand-in's choice):
 * <ul>
 *   <li>{@code api/cloud-phone/v1/order/list} (pageNum, pageSize): the caller's orders, newest first,
 *   MyOrderListInfo content; {@code order/free-list} the same for the orders that cost nothing;</li>
 *   <li>{@code api/cloud-phone/v1/order/detail} (orderNo): one of the caller's orders, OrderDetailInfo
 *   content with its pay URL; another's or an unknown order is refused.</li>
 * </ul>
 * Every order is unpaid (payStatus 0) unless a test's own call set it paid (StandInServer.markPaid).
 */
final class CloudPhoneOrderHandlers {

    private final PayHandlers pay;

    CloudPhoneOrderHandlers(StandInServer server, PayHandlers pay) {
        this.pay = pay;
        for (JsonElement e : server.table("cloud-phone-orders").getAsJsonArray()) {
            pay.keep(e.getAsJsonObject().deepCopy());
        }
    }

    /** Gives a new order of generate-order what the order list and detail show. */
    static void describe(JsonObject order, int modelId, int cycleId, int number, String renewedIds, String channel) {
        boolean renewal = renewedIds != null && !renewedIds.isEmpty();
        order.addProperty("orderName", "云手机" + (renewal ? "续费" : "购买"));
        order.addProperty("orderType", renewal ? 1 : 0);
        order.addProperty("orderTypeName", renewal ? "续费" : "新购");
        order.addProperty("imageName", "镜像" + modelId);
        order.addProperty("billingName", "套餐" + cycleId);
        order.addProperty("billingCycleId", cycleId);
        order.addProperty("num", number);
        order.addProperty("phoneNos", renewal ? renewedIds : "");
        order.addProperty("channelName", "wechat".equals(channel) ? "微信" : "alipay".equals(channel) ? "支付宝" : channel);
        order.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
    }

    Reply list(Call call) {
        return Reply.ok(ListPager.filterAndPage(ordersOf(call, false), call, null), "success");
    }

    Reply freeList(Call call) {
        return Reply.ok(ListPager.filterAndPage(ordersOf(call, true), call, null), "success");
    }

    Reply detail(Call call) {
        String orderNo = call.param("orderNo");
        for (JsonElement e : ordersOf(call, false)) {
            if (e.getAsJsonObject().get("orderNo").getAsString().equals(orderNo)) {
                return Reply.ok(e, "success");
            }
        }
        return Reply.fail(-1, "订单不存在: " + orderNo);
    }

    /** The caller's cloud-phone orders (those with a name), newest first, with their pay state. */
    private JsonArray ordersOf(Call call, boolean freeOnly) {
        List<JsonObject> mine = pay.ordersOf(call.user().userId());
        mine.removeIf(o -> !o.has("orderName") || (freeOnly && o.get("amount").getAsInt() != 0));
        mine.sort(Comparator.comparing((JsonObject o) -> o.get("createTime").getAsString())
                .thenComparing(o -> o.get("orderNo").getAsString()).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject o : mine) {
            JsonObject row = o.deepCopy();
            if (!row.has("payUrl")) {
                row.addProperty("payUrl", call.baseUrl() + "pay/page?orderNo=" + o.get("orderNo").getAsString());
            }
            boolean paid = pay.isPaid(o.get("orderNo").getAsString());
            row.addProperty("payStatus", paid ? 1 : 0);
            row.addProperty("payStatusName", paid ? "已支付" : "待支付");
            // The channel shows once the order is paid through it.
            row.addProperty("payChannelName", paid && o.has("channelName") ? o.get("channelName").getAsString() : "");
            out.add(row);
        }
        return out;
    }
}

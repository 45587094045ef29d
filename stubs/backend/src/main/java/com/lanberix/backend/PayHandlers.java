// Part of the stand-in for the app's back end: payment orders, which stay unpaid unless a test's own call pays one.
package com.lanberix.backend;

import com.google.gson.JsonObject;
import com.lanberix.backend.StandInServer.Call;
import com.lanberix.backend.StandInServer.Reply;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Payment (PayCommonService). Creating an order answers SdkPayOrderBean's content {orderNo, payUrl,
 * amount}; the pay URL is a page of this server that takes no money. Every order query answers
 * unpaid (payStatus 0), since nothing is ever paid here, unless a test's own call set the order paid
 * (StandInServer.markPaid), which also hands it to what the order bought (whenPaid). The channel list is the data file
 * taurus/api/paychannel/list.json.
 */
final class PayHandlers {

    private final AtomicLong next = new AtomicLong(1);
    private final Map<String, JsonObject> orders = new ConcurrentHashMap<>();
    /** POST form: amount in cents from amount/price/totalAmount (100 by default). */
    Reply createOrder(Call call) {
        Integer amount = call.intParam(100, "amount", "price", "totalAmount", "money");
        if (amount == null || amount <= 0) {
            return Reply.fail(-1, "金额错误");
        }
        return Reply.ok(newOrder(call, amount), "下单成功");
    }

    /** The new unpaid order of the amount (cents) for the caller, kept for later queries. */
    JsonObject newOrder(Call call, int amount) {
        String orderNo = "SO" + System.currentTimeMillis() + String.format("%04d", next.getAndIncrement());
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", orderNo);
        order.addProperty("amount", amount);
        order.addProperty("payUrl", call.baseUrl() + "pay/page?orderNo=" + orderNo);
        order.addProperty("userId", call.user().userId());
        orders.put(orderNo, order);
        return order;
    }

    /** GET ?orderNo=: PayResultBean content {orderNo, payStatus (0, or 1 once marked paid), payStatusName, amount}. */
    Reply queryOrder(Call call) {
        String orderNo = call.param("orderNo", "order_no", "orderId");
        if (orderNo == null) {
            return Reply.fail(-1, "订单号不能为空");
        }
        JsonObject result = new JsonObject();
        result.addProperty("orderNo", orderNo);
        boolean settled = isPaid(orderNo);
        result.addProperty("payStatus", settled ? 1 : 0);
        result.addProperty("payStatusName", settled ? "已支付" : "未支付");
        JsonObject order = orders.get(orderNo);
        result.addProperty("amount", order == null ? 0 : order.get("amount").getAsInt());
        return Reply.ok(result, "success");
    }

    // Orders a test's own call has set paid (StandInServer.markPaid); all others stay unpaid.
    private final java.util.Set<String> paid = ConcurrentHashMap.newKeySet();

    // What a paid order gives its buyer (VipHandlers, CloudPhoneHandlers): each is handed every order once it is paid.
    private final java.util.List<java.util.function.Consumer<JsonObject>> deliveries = new java.util.concurrent.CopyOnWriteArrayList<>();

    void whenPaid(java.util.function.Consumer<JsonObject> delivery) {
        deliveries.add(delivery);
    }

    boolean markPaid(String orderNo) {
        JsonObject order = orderNo == null ? null : orders.get(orderNo);
        if (order == null || !paid.add(orderNo)) {
            return false;
        }
        deliveries.forEach(delivery -> delivery.accept(order));
        return true;
    }

    boolean isPaid(String orderNo) {
        return paid.contains(orderNo);
    }

    /** Keeps an order made elsewhere (a table's), so that it can be queried and paid. */
    void keep(JsonObject order) {
        orders.put(order.get("orderNo").getAsString(), order);
    }

    /** The orders kept for the user, in the order they were made. */
    java.util.List<JsonObject> ordersOf(long userId) {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonObject order : orders.values()) {
            if (order.has("userId") && order.get("userId").getAsLong() == userId) {
                list.add(order);
            }
        }
        return list;
    }

    /** The page a pay URL opens: says that the stand-in takes no payment. */
    Reply payPage(Call call) {
        String html = "<html><body><p>Stand-in back end: order " + escape(call.param("orderNo"))
                + " stays unpaid.</p></body></html>";
        return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}

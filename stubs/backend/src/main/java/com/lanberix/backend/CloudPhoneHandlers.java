// Part of the stand-in for the app's back end: the cloud phones of each account (those its paid
// orders gave) and their device tokens.
package com.lanberix.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanberix.backend.StandInServer.Call;
import com.lanberix.backend.StandInServer.Reply;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Cloud phones. The app's paths for these are not in the tree (BmCloudPhoneService and the
 * cloud-phone models are missing), so the stand-in chose them:
 * <ul>
 *   <li>{@code api/cloud-phone/v1/phone/list}: the caller's phones (CloudPhoneInfo content list),
 *   optionally one phone by cloudPhoneId, filtered and paged like every list;</li>
 *   <li>{@code api/cloud-phone/v1/device/token?deviceNo=}: for BmCloudPhoneService.getDeviceToken,
 *   DeviceTokenInfo content [{deviceNo, cloudPhoneId, accessToken, expireTime}] for a phone of the
 *   caller; another's or an unknown phone is refused.</li>
 *   <li>{@code api/cloud-phone/v1/phone/connect-info?cloudPhoneId=}: what the cloud-device SDK needs
 *   for one of the caller's phones, DdyConnectInfo {ddYunInstanceId, appKey};</li>
 *   <li>{@code api/cloud-phone/v1/phone/restart}, {@code .../phone/reset} (type, cloudPhoneId) and
 *   {@code .../phone/update-phone-name} (name, cloudPhoneId): commands on one of the caller's phones;
 *   a new name is kept for as long as the server runs.</li>
 * </ul>
 * No account starts with a phone: a purchase order of generate-order, once a test's call set it
 * paid, gives its buyer its number of phones of its cycle's model, and a renewal adds the cycle's
 * days to the phones it names.
 */
final class CloudPhoneHandlers {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final StandInServer server;
    private final PayHandlers pay;
    // Names given through update-phone-name, by cloudPhoneId.
    private final Map<String, String> names = new ConcurrentHashMap<>();

    CloudPhoneHandlers(StandInServer server, PayHandlers pay) {
        this.server = server;
        this.pay = pay;
        pay.whenPaid(this::deliver);
    }

    /**
     * {@code api/cloud-phone/v1/order/generate-order} (payChannel, billingCycleId, number,
     * cloudPhoneIds): an unpaid order whose amount is the billing cycle's discountPrice of
     * order/recharge-info.json times the number, times each phone renewed.
     */
    Reply createOrder(Call call) {
        Integer cycleId = call.intParam(null, "billingCycleId");
        int number = call.intParam(1, "number");
        String ids = call.param("cloudPhoneIds");
        String[] renewed = ids == null || ids.isEmpty() ? new String[0] : ids.split(",");
        int phones = Math.max(1, renewed.length);
        JsonObject[] found = cycleId == null ? null : modelAndCycle(cycleId);
        List<JsonObject> owned = phonesOf(call.user());
        for (String id : renewed) {
            if (owned.stream().noneMatch(p -> p.get("cloudPhoneId").getAsString().equals(id))) {
                return Reply.fail(-1, "设备不存在: " + id);
            }
        }
        if (found != null && number > 0) {
            JsonObject order = pay.newOrder(call, found[1].get("discountPrice").getAsInt() * number * phones);
            CloudPhoneOrderHandlers.describe(order, found[0].get("id").getAsInt(), cycleId, number, ids, call.param("payChannel"));
            return Reply.ok(order, "下单成功");
        }
        return Reply.fail(-1, "套餐不存在");
    }

    /** The model and the billing cycle of order/recharge-info.json with this cycle id, or null. */
    private JsonObject[] modelAndCycle(int cycleId) {
        for (JsonElement model : server.data("api/cloud-phone/v1/order/recharge-info").getAsJsonObject().getAsJsonArray("content")) {
            for (JsonElement cycle : model.getAsJsonObject().getAsJsonArray("billingCycleList")) {
                if (cycle.getAsJsonObject().get("id").getAsInt() == cycleId) {
                    return new JsonObject[]{model.getAsJsonObject(), cycle.getAsJsonObject()};
                }
            }
        }
        return null;
    }

    /**
     * What a paid cloud-phone order gives its buyer: a purchase its number of new running phones of
     * the cycle's model (its deviceType, if the model names one) for the cycle's days; a renewal
     * the cycle's days times its number more on each of the buyer's phones that it names.
     */
    private synchronized void deliver(JsonObject order) {
        JsonObject[] found = order.has("billingCycleId") ? modelAndCycle(order.get("billingCycleId").getAsInt()) : null;
        if (found == null) {
            return;
        }
        long userId = order.get("userId").getAsLong();
        int number = order.get("num").getAsInt();
        long days = found[1].get("days").getAsLong();
        LocalDateTime now = LocalDateTime.now();
        String renewed = order.get("phoneNos").getAsString();
        if (!renewed.isEmpty()) {
            List<String> ids = List.of(renewed.split(","));
            for (JsonObject phone : server.phones()) {
                if (phone.get("userId").getAsLong() == userId && ids.contains(phone.get("cloudPhoneId").getAsString())) {
                    LocalDateTime end = LocalDateTime.parse(phone.get("endTime").getAsString(), TIME);
                    setEnd(phone, (end.isAfter(now) ? end : now).plusDays(days * number));
                }
            }
            return;
        }
        for (int i = 0; i < number; i++) {
            int id = 50001 + server.phones().size();
            JsonObject phone = new JsonObject();
            phone.addProperty("cloudPhoneId", id);
            phone.addProperty("phoneId", id);
            phone.addProperty("id", id);
            phone.addProperty("userId", userId);
            phone.addProperty("name", "云手机" + id);
            phone.addProperty("instanceId", String.valueOf(id + 40000));
            phone.addProperty("orderStatus", 2);
            phone.addProperty("runningStatus", 1);
            if (found[0].has("deviceType")) {
                phone.addProperty("deviceType", found[0].get("deviceType").getAsInt());
            }
            phone.addProperty("billingId", found[0].get("id").getAsInt());
            phone.addProperty("phoneImageId", found[0].get("id").getAsInt());
            phone.addProperty("groupId", 0);
            phone.addProperty("createTime", TIME.format(now));
            setEnd(phone, now.plusDays(days));
            server.phones().add(phone);
        }
    }

    private static void setEnd(JsonObject phone, LocalDateTime end) {
        phone.addProperty("endTime", TIME.format(end));
        phone.addProperty("remainTimeStr", ChronoUnit.DAYS.between(LocalDate.now(), end.toLocalDate()) + "天");
    }

    Reply phoneList(Call call) {
        String only = call.param("cloudPhoneId", "phoneId");
        JsonArray mine = new JsonArray();
        for (JsonObject phone : phonesOf(call.user())) {
            if (only == null || only.equals(phone.get("cloudPhoneId").getAsString())) {
                mine.add(phone);
            }
        }
        return Reply.ok(ListPager.filterAndPage(mine, call, null), "success");
    }

    Reply deviceToken(Call call) {
        String deviceNo = call.param("deviceNo", "cloudPhoneId", "phoneId", "id");
        Accounts.Account user = call.user();
        for (JsonObject phone : phonesOf(user)) {
            if (phone.get("cloudPhoneId").getAsString().equals(deviceNo)) {
                JsonObject token = new JsonObject();
                token.addProperty("deviceNo", deviceNo);
                token.addProperty("cloudPhoneId", phone.get("cloudPhoneId").getAsLong());
                token.addProperty("accessToken", deviceToken(phone, user));
                token.addProperty("expireTime", System.currentTimeMillis() / 1000 + 3600);
                JsonArray content = new JsonArray();
                content.add(token);
                return Reply.ok(content, "success");
            }
        }
        return Reply.fail(-1, "设备不存在: " + deviceNo);
    }

    Reply connectInfo(Call call) {
        JsonObject phone = phoneOf(call);
        if (phone == null) {
            return Reply.fail(-1, "设备不存在");
        }
        JsonObject info = new JsonObject();
        info.addProperty("ddYunInstanceId", phone.get("instanceId").getAsString());
        info.addProperty("appKey", DdyHandlers.APP_KEY);
        return Reply.ok(info, "success");
    }

    /** Restart and reset: accepted for one of the caller's phones. */
    Reply command(Call call) {
        return phoneOf(call) == null ? Reply.fail(-1, "设备不存在") : Reply.ok(null, "success");
    }

    Reply rename(Call call) {
        JsonObject phone = phoneOf(call);
        String name = call.param("name", "phoneName");
        if (phone == null) {
            return Reply.fail(-1, "设备不存在");
        }
        if (name == null || name.trim().isEmpty()) {
            return Reply.fail(-1, "设备名不能为空");
        }
        names.put(phone.get("cloudPhoneId").getAsString(), name.trim());
        return Reply.ok(null, "success");
    }

    /** The device token of a phone for its owner. */
    static String deviceToken(JsonObject phone, Accounts.Account user) {
        return "dt-" + Accounts.md5(phone.get("cloudPhoneId").getAsString() + ":" + user.userId()).substring(0, 24);
    }

    /** The caller's phone with this instanceId (the cloud-device service's order id), or null. */
    JsonObject byInstance(Call call, String instanceId) {
        for (JsonObject phone : phonesOf(call.user())) {
            if (phone.get("instanceId").getAsString().equals(instanceId)) {
                return phone;
            }
        }
        return null;
    }

    private JsonObject phoneOf(Call call) {
        String id = call.param("cloudPhoneId", "phoneId", "id");
        for (JsonObject phone : phonesOf(call.user())) {
            if (phone.get("cloudPhoneId").getAsString().equals(id)) {
                return phone;
            }
        }
        return null;
    }

    private List<JsonObject> phonesOf(Accounts.Account user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject phone : server.phones()) {
            if (phone.get("userId").getAsLong() == user.userId()) {
                String renamed = names.get(phone.get("cloudPhoneId").getAsString());
                if (renamed != null) {
                    phone.addProperty("name", renamed);
                }
                list.add(phone);
            }
        }
        return list;
    }
}

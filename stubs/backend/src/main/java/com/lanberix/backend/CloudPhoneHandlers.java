// Part of the stand-in for the app's back end: the cloud phones of each account (table
// cloud-phones.json) and their device tokens.
package com.lanberix.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanberix.backend.StandInServer.Call;
import com.lanberix.backend.StandInServer.Reply;

import java.util.ArrayList;
import java.util.List;

/**
 * Cloud phones. The app's paths for these are not in the tree (BmCloudPhoneService and the
 * cloud-phone models are missing), so the stand-in chose them:
 * <ul>
 *   <li>{@code api/cloud-phone/v1/phone/list}: the caller's phones (CloudPhoneInfo content list),
 *   optionally one phone by cloudPhoneId, filtered and paged like every list;</li>
 *   <li>{@code api/cloud-phone/v1/device/token?deviceNo=}: for BmCloudPhoneService.getDeviceToken,
 *   DeviceTokenInfo content [{deviceNo, cloudPhoneId, accessToken, expireTime}] for a phone of the
 *   caller; another's or an unknown phone is refused.</li>
 * </ul>
 */
final class CloudPhoneHandlers {

    private final StandInServer server;

    CloudPhoneHandlers(StandInServer server) {
        this.server = server;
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
                token.addProperty("accessToken", "dt-" + Accounts.md5(deviceNo + ":" + user.userId()).substring(0, 24));
                token.addProperty("expireTime", System.currentTimeMillis() / 1000 + 3600);
                JsonArray content = new JsonArray();
                content.add(token);
                return Reply.ok(content, "success");
            }
        }
        return Reply.fail(-1, "设备不存在: " + deviceNo);
    }

    private List<JsonObject> phonesOf(Accounts.Account user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : server.table("cloud-phones").getAsJsonArray()) {
            JsonObject phone = e.getAsJsonObject();
            if (phone.get("userId").getAsLong() == user.userId()) {
                list.add(phone);
            }
        }
        return list;
    }
}

// Part of the stand-in for the app's back end: the cloud-phone messages (table
// cloud-phone-messages.json) and which of them each user has read.
package com.lanberix.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanberix.backend.StandInServer.Call;
import com.lanberix.backend.StandInServer.Reply;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Messages (MessageCenterModel, MainHomeModel; the paths are the stand-in's choice). A message of
 * type 1 is a system message, to every user (userId 0); type 2 is a message to one user.
 * <ul>
 *   <li>{@code api/cloud-phone/v1/message/list} (pageNum, pageSize, type): the caller's messages of
 *   the type, newest first, MessagePageInfo content, flag 1 for those read;</li>
 *   <li>{@code api/cloud-phone/v1/message/read} (uniqueId, or type): marks that message, or all the
 *   caller's messages of the type, read;</li>
 *   <li>{@code api/cloud-phone/v1/message/unread}: {unreadCount} of the caller's messages;
 *   {@code api/new-message/v1/user-message/unread-total-num}: that count, as a number.</li>
 * </ul>
 */
final class MessageHandlers {

    private final StandInServer server;
    // The ids each user has read, by userId.
    private final Map<Long, Set<Integer>> read = new ConcurrentHashMap<>();

    MessageHandlers(StandInServer server) {
        this.server = server;
    }

    Reply list(Call call) {
        Integer type = call.intParam(null, "type");
        JsonArray mine = new JsonArray();
        for (JsonObject m : messagesOf(call)) {
            if (type == null || m.get("type").getAsInt() == type) {
                mine.add(m);
            }
        }
        return Reply.ok(ListPager.filterAndPage(mine, call, null), "success");
    }

    Reply read(Call call) {
        Integer id = call.intParam(null, "uniqueId");
        Integer type = call.intParam(null, "type");
        if (id == null && type == null) {
            return Reply.fail(-1, "缺少参数");
        }
        Set<Integer> done = read.computeIfAbsent(call.user().userId(), k -> ConcurrentHashMap.newKeySet());
        for (JsonObject m : messagesOf(call)) {
            if (id != null ? m.get("uniqueId").getAsInt() == id : m.get("type").getAsInt() == type) {
                done.add(m.get("uniqueId").getAsInt());
            }
        }
        return Reply.ok(null, "success");
    }

    Reply unread(Call call) {
        JsonObject content = new JsonObject();
        content.addProperty("unreadCount", unreadCount(call));
        return Reply.ok(content, "success");
    }

    Reply unreadTotal(Call call) {
        return Reply.ok(unreadCount(call), "success");
    }

    private int unreadCount(Call call) {
        int count = 0;
        for (JsonObject m : messagesOf(call)) {
            count += m.get("flag").getAsInt() == 0 ? 1 : 0;
        }
        return count;
    }

    /** The caller's messages (system ones and their own), in the table's order, with their flag. */
    private java.util.List<JsonObject> messagesOf(Call call) {
        long userId = call.user().userId();
        Set<Integer> done = read.getOrDefault(userId, Set.of());
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonElement e : server.table("cloud-phone-messages").getAsJsonArray()) {
            JsonObject m = e.getAsJsonObject();
            long to = m.get("userId").getAsLong();
            if (to == 0 || to == userId) {
                m.addProperty("flag", done.contains(m.get("uniqueId").getAsInt()) ? 1 : 0);
                list.add(m);
            }
        }
        return list;
    }
}

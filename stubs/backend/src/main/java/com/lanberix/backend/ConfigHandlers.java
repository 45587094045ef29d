// Part of the stand-in for the app's back end: the config keys (table config-keys.json) and
// the host list the app loads first.
package com.lanberix.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanberix.backend.StandInServer.Call;
import com.lanberix.backend.StandInServer.Reply;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Config keys. config-keys.json maps each key to its value, written as plain JSON or text; the
 * answer carries it URL-encoded, as the app decodes it with UrlUtils.URLDecoderString (and then
 * parses JSON, e.g. CommonConfigBean from domain_name_ry, ReviewBean from review).
 */
final class ConfigHandlers {

    private final StandInServer server;

    ConfigHandlers(StandInServer server) {
        this.server = server;
    }

    /** GET/POST ?key=: SingleKeyBean/CommonSingleConfig {key, value}; an unknown key is refused. */
    Reply singleKey(Call call) {
        String key = call.param("key", "keys", "keyName");
        JsonObject entry = key == null ? null : entry(key);
        if (entry == null) {
            return Reply.fail(-1, "配置不存在: " + key);
        }
        return Reply.ok(entry, "success");
    }

    /** GET ?keys=a,b: an object of the known keys, each {key, value}. */
    Reply byKeys(Call call) {
        String keys = call.param("keys", "key");
        JsonObject content = new JsonObject();
        if (keys != null) {
            for (String key : keys.split(",")) {
                JsonObject entry = entry(key.trim());
                if (entry != null) {
                    content.add(key.trim(), entry);
                }
            }
        }
        return Reply.ok(content, "success");
    }

    /** The host list (IpBean {ip:[...]}) that BmConstant.IP_CONFIG points at: this server. */
    Reply ipList(Call call) {
        JsonArray ip = new JsonArray();
        ip.add(call.baseUrl());
        JsonObject bean = new JsonObject();
        bean.add("ip", ip);
        return Reply.json(bean);
    }

    private JsonObject entry(String key) {
        JsonElement value = server.table("config-keys").getAsJsonObject().get(key);
        if (value == null) {
            return null;
        }
        String text = value.isJsonPrimitive() ? value.getAsString() : StandInServer.GSON.toJson(value);
        JsonObject entry = new JsonObject();
        entry.addProperty("key", key);
        entry.addProperty("value", URLEncoder.encode(text, StandardCharsets.UTF_8));
        return entry;
    }
}

// Part of the stand-in for the app's back end: the cloud-device service's order and device-command
// endpoints (the app's com.zalrezo.ddysdk order and command helpers), over the cloud phones that
// paid orders gave. The devices themselves are not here: an order's state is kept in
// memory, and a screenshot is a plain PNG of the asked size.
package com.lanberix.backend;

import com.google.gson.JsonObject;
import com.lanberix.backend.StandInServer.Call;
import com.lanberix.backend.StandInServer.Reply;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Paths are the stand-in's choice (the service's are not in the tree), all under {@code api/ddy/v1/}
 * and all needing the app's login token:
 * <ul>
 *   <li>{@code sdk/login} (userId, which must be the caller's): {UCID, Token}, UCID being "ucid-" and
 *   the user id;</li>
 *   <li>{@code order/detail} (instanceId, appKey, accessToken): the order of one of the caller's
 *   phones (OrderId = its instanceId) with its state and connect info (device type from the
 *   phone's deviceType, 5 when absent; a WebRTC device's token names the signalling endpoint as
 *   signalUrl; each token carries the device's connection data, see addConnection); the appKey must be the one
 *   connect-info gives, and a non-empty accessToken the phone's device token;</li>
 *   <li>{@code order/attempt-repair} (orderId, ucid): only for state -5, which becomes 2;
 *   {@code order/retry-data-recovery}: only for -8 to -6, which become 2; {@code order/manual-replace}
 *   and {@code order/replace}: any order that is not closed (6) gets a new device and state 2;</li>
 *   <li>{@code device/preset-app} (orderId, ucid) and {@code device/screencap} (orderId, width,
 *   height): only for a running order (state 1 or 2); the screenshot is {width, height, png (Base64)};</li>
 *   <li>{@code log/event} (open; code, orderId): a media session's event, counted by order.</li>
 * </ul>
 */
final class DdyHandlers {

    static final String APP_KEY = "standin-app-key";
    private static final int CLOSED = 6;

    private final StandInServer server;
    private final CloudPhoneHandlers phones;
    // Order state and device number (bumped by a replacement), by instanceId.
    private final Map<String, Integer> states = new ConcurrentHashMap<>();
    private final Map<String, Integer> devices = new ConcurrentHashMap<>();
    // Media-session events logged, by order.
    private final Map<String, Integer> events = new ConcurrentHashMap<>();

    DdyHandlers(StandInServer server, CloudPhoneHandlers phones) {
        this.server = server;
        this.phones = phones;
    }

    Reply login(Call call) {
        String userId = call.param("userId");
        if (userId == null || !userId.equals(String.valueOf(call.user().userId()))) {
            return Reply.fail(-1, "用户不匹配");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("UCID", ucidOf(call));
        answer.addProperty("Token", Accounts.md5("sdk:" + ucidOf(call) + ":" + call.token()));
        return Reply.ok(answer, "success");
    }

    Reply detail(Call call) {
        JsonObject phone = phones.byInstance(call, call.param("instanceId"));
        if (phone == null) {
            return Reply.fail(-1, "订单不存在");
        }
        if (!APP_KEY.equals(call.param("appKey"))) {
            return Reply.fail(-1, "appKey错误");
        }
        String token = call.param("accessToken");
        if (token != null && !token.equals(CloudPhoneHandlers.deviceToken(phone, call.user()))) {
            return Reply.fail(-1, "设备令牌无效");
        }
        String instance = phone.get("instanceId").getAsString();
        int device = devices.getOrDefault(instance, 0);
        JsonObject order = new JsonObject();
        order.addProperty("OrderId", Long.parseLong(instance));
        order.addProperty("OrderStatus", stateOf(phone));
        int type = phone.has("deviceType") ? phone.get("deviceType").getAsInt() : 5;
        order.addProperty("YunDeviceType", type);
        order.addProperty("DeviceTcpHost", "127.0.0.1:" + server.controlPort());
        order.addProperty("AntiControlToken", controlToken(instance));
        JsonObject resultInfo = new JsonObject();
        resultInfo.addProperty("padCode", "VM" + instance + "-" + device);
        resultInfo.addProperty("token", Accounts.md5("connect:" + instance + ":" + device));
        if (type != 5) {
            resultInfo.addProperty("signalUrl", server.signallingUrl());
        }
        addConnection(resultInfo, server, "VM" + instance + "-" + device, "4", call.user().userId());
        JsonObject signer = new JsonObject();
        signer.addProperty("padCode", "VM" + instance + "-" + device);
        signer.addProperty("resultInfo", resultInfo.toString());
        order.addProperty("DeviceSigner", signer.toString());
        order.addProperty("OrderAC", Accounts.md5("ac:" + instance).substring(0, 16));
        return Reply.ok(order, "success");
    }

    /**
     * Adds a device's connection data to its token, as the player SDK's instance parser reads it
     * ({code 0, data: {streamModeList [mode], connData: {controlList [{controlInfoList, gateway}],
     * remoteList}}}): the control server, gateway and remote are this machine's device control
     * channel (DeviceControlServer); and the session (sessionId, userId) as its play info reads it.
     */
    static void addConnection(JsonObject resultInfo, StandInServer server, String padCode, String mode, long userId) {
        resultInfo.addProperty("sessionId", Accounts.md5("session:" + padCode + ":" + userId));
        resultInfo.addProperty("userId", userId);
        resultInfo.addProperty("code", 0);
        resultInfo.add("data", com.google.gson.JsonParser.parseString(String.format("{\"instanceCode\":\"%1$s\","
                + "\"streamModeList\":[\"%4$s\"],\"connData\":{\"controlList\":[{\"controlCode\":\"%1$s\","
                + "\"controlInfoList\":[{\"controlIp\":\"%2$s\",\"controlPort\":%3$d}],"
                + "\"gateway\":{\"gatewayIp\":\"%2$s\",\"gatewayPort\":%3$d}}],"
                + "\"remoteList\":[{\"remoteTcpIp\":\"%2$s\",\"remoteTcpPort\":%3$d}]}}",
                padCode, "127.0.0.1", server.controlPort(), mode)));
    }

    /** The control token of an order's current device. */
    String controlToken(String instance) {
        return Accounts.md5("control:" + instance + ":" + devices.getOrDefault(instance, 0));
    }

    /** True when the token is the current control token of a running order. */
    boolean controlTokenValid(String token) {
        for (com.google.gson.JsonElement e : server.phones()) {
            JsonObject phone = e.getAsJsonObject();
            int state = stateOf(phone);
            if ((state == 1 || state == 2) && controlToken(phone.get("instanceId").getAsString()).equals(token)) {
                return true;
            }
        }
        return false;
    }

    /** Sets an order's state (StandInServer.setDeviceState). */
    void setState(String instanceId, int state) {
        states.put(instanceId, state);
    }

    /** {@code log/event} (code, orderId, ucid, msg): a media session's event, kept; answers how many the order has. */
    Reply logEvent(Call call) {
        String order = call.param("orderId");
        if (order == null || call.intParam(null, "code") == null) {
            return Reply.fail(-1, "缺少code或orderId");
        }
        events.merge(order, 1, Integer::sum);
        return Reply.ok(events.get(order), "success");
    }

    Reply attemptRepair(Call call) {
        return change(call, state -> state == -5);
    }

    Reply retryDataRecovery(Call call) {
        return change(call, state -> state <= -6 && state >= -8);
    }

    Reply replace(Call call) {
        Reply refused = change(call, state -> state != CLOSED);
        if (refused == null) {
            String instance = call.param("orderId");
            devices.merge(instance, 1, Integer::sum);
            return Reply.ok(null, "success");
        }
        return refused;
    }

    Reply presetApp(Call call) {
        JsonObject phone = running(call);
        if (phone == null) {
            return Reply.fail(-1, "设备未运行");
        }
        if (!ucidOf(call).equals(call.param("ucid"))) {
            return Reply.fail(-1, "ucid无效");
        }
        return Reply.ok(null, "success");
    }

    Reply screencap(Call call) throws IOException {
        JsonObject phone = running(call);
        if (phone == null) {
            return Reply.fail(-1, "设备未运行");
        }
        int width = Math.max(1, Math.min(2000, call.intParam(405, "width")));
        int height = Math.max(1, Math.min(2000, call.intParam(720, "height")));
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(Accounts.md5(phone.get("instanceId").getAsString()).hashCode()).getRGB();
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        JsonObject answer = new JsonObject();
        answer.addProperty("width", width);
        answer.addProperty("height", height);
        answer.addProperty("png", Base64.getEncoder().encodeToString(png.toByteArray()));
        return Reply.ok(answer, "success");
    }

    /** Sets state 2 on the caller's order when its state passes the check; null when done, else the refusal. */
    private Reply change(Call call, java.util.function.IntPredicate allowed) {
        JsonObject phone = phones.byInstance(call, call.param("orderId"));
        if (phone == null) {
            return Reply.fail(-1, "订单不存在");
        }
        if (!ucidOf(call).equals(call.param("ucid"))) {
            return Reply.fail(-1, "ucid无效");
        }
        if (!allowed.test(stateOf(phone))) {
            return Reply.fail(-1, "订单当前状态不支持此操作: " + stateOf(phone));
        }
        states.put(phone.get("instanceId").getAsString(), 2);
        return call.path.endsWith("replace") ? null : Reply.ok(null, "success");
    }

    private JsonObject running(Call call) {
        JsonObject phone = phones.byInstance(call, call.param("orderId"));
        return phone != null && (stateOf(phone) == 1 || stateOf(phone) == 2) ? phone : null;
    }

    private int stateOf(JsonObject phone) {
        return states.getOrDefault(phone.get("instanceId").getAsString(), phone.get("orderStatus").getAsInt());
    }

    private static String ucidOf(Call call) {
        return "ucid-" + call.user().userId();
    }
}

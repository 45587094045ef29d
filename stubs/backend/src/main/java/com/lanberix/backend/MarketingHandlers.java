// Part of the stand-in for the app's back end: the cloud-phone marketing server that the app's
// com.yd.elvetia.gameboxlib (MarketingRequest over HttpUtils/DxHttpClient) talks to, under
// "marketing/". Its answers are in that server's own shape, {"code","message","data"} (and
// "httpStatus" for connect tokens), not the app's envelope. Its virtual machines are the cloud
// phones that paid orders gave, each named "VM" + its instanceId.
package com.lanberix.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.lanberix.backend.StandInServer.Call;
import com.lanberix.backend.StandInServer.Reply;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * The client authenticates /auth/* with HTTP Basic {@link #CLIENT_ID}:{@link #CLIENT_SECRET} (the
 * app's settings MARKETING_CLIENT_ID / MARKETING_CLIENT_SECRET hold the same pair), and /console/*
 * with the bearer token a mobile login gave. A login is by an account's mobile and the code that
 * validateCode answered (no SMS here: the code is in its data). Every console call works on the
 * caller's machines only; another code is refused.
 */
final class MarketingHandlers {

    static final String CLIENT_ID = "standin-client";
    static final String CLIENT_SECRET = "standin-client-secret-24b";

    private final StandInServer server;
    private final Accounts accounts;
    // Codes sent by validateCode, by mobile; access and refresh tokens, by token.
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, Accounts.Account> access = new ConcurrentHashMap<>();
    private final Map<String, Accounts.Account> refresh = new ConcurrentHashMap<>();
    // Reboots, rescues and restarts done, by machine code.
    private final Map<String, Integer> operations = new ConcurrentHashMap<>();

    MarketingHandlers(StandInServer server, Accounts accounts) {
        this.server = server;
        this.accounts = accounts;
    }

    /** Routes "marketing/<path>"; null when the path is not the marketing server's. */
    Reply handle(Call call, String path) throws IOException {
        if (path.startsWith("auth/")) {
            String basic = "Basic " + Base64.getEncoder().encodeToString((CLIENT_ID + ":" + CLIENT_SECRET).getBytes(StandardCharsets.UTF_8));
            String given = call.headers.getFirst("Authorization");
            if (given == null || !given.trim().equals(basic)) {
                return answer(401, "客户端认证失败", JsonNull.INSTANCE);
            }
            switch (path) {
                case "auth/utils/validateCode": return validateCode(call);
                case "auth/login/token/mobile": return mobileLogin(call);
                case "auth/login/token/refresh": return refreshToken(call);
                default: return null;
            }
        }
        if (path.equals("console/vm/capture")) {
            return capture(call);
        }
        Accounts.Account user = access.get(call.token() == null ? "" : call.token());
        if (user == null) {
            return answer(401, "token无效", JsonNull.INSTANCE);
        }
        switch (path) {
            case "console/user/consoleInfo": return consoleInfo(user);
            case "console/vm/list": return vmList(call, user);
            case "console/vm/connectToken": return connectToken(call, user, false);
            case "console/vm/connectTokenP2p": return connectToken(call, user, true);
            case "console/vm/disconnect": return operate(user, single(call.param("code")), "disconnect");
            case "console/device/reboot": return operate(user, strings(call, "deviceIps"), "reboot");
            case "console/device/rescue": return operate(user, strings(call, "deviceIps"), "rescue");
            case "console/task/commitV2": return operate(user, strings(call, "codes"), "restart");
            case "console/vm/exec": return exec(call, user);
            case "console/vm/monitorInfo": return monitorInfo(call, user);
            default: return null;
        }
    }

    private Reply validateCode(Call call) {
        String mobile = call.param("mobile");
        Accounts.Account a = accounts.find(mobile);
        if (a == null || !mobile.equals(a.get("mobile"))) {
            return answer(400, "手机号未注册", JsonNull.INSTANCE);
        }
        String pass = call.param("pass");
        if (pass != null && !Accounts.passwordMatches(a, pass)) {
            return answer(400, "密码错误", JsonNull.INSTANCE);
        }
        String code = String.valueOf(100000 + Math.floorMod((mobile + System.nanoTime()).hashCode(), 900000));
        codes.put(mobile, code);
        return answer(0, "验证码已发送", new com.google.gson.JsonPrimitive(code));
    }

    private Reply mobileLogin(Call call) {
        String mobile = call.param("mobile");
        String code = call.param("code");
        if (mobile == null || code == null || !code.equals(codes.get(mobile))) {
            return answer(400, "验证码错误", JsonNull.INSTANCE);
        }
        codes.remove(mobile);
        return tokens(accounts.find(mobile));
    }

    private Reply refreshToken(Call call) {
        Accounts.Account a = refresh.remove(call.param("refreshToken") == null ? "" : call.param("refreshToken"));
        if (a == null) {
            return answer(401, "refreshToken无效", JsonNull.INSTANCE);
        }
        return tokens(a);
    }

    private Reply tokens(Accounts.Account a) {
        String accessToken = "mk-" + Accounts.md5("access:" + a.userId() + ":" + System.nanoTime());
        String refreshToken = "mr-" + Accounts.md5("refresh:" + a.userId() + ":" + System.nanoTime());
        access.put(accessToken, a);
        refresh.put(refreshToken, a);
        JsonObject data = new JsonObject();
        data.addProperty("accessToken", accessToken);
        data.addProperty("refreshToken", refreshToken);
        data.addProperty("rootGroupCode", groupOf(a));
        return answer(0, "success", data);
    }

    private Reply consoleInfo(Accounts.Account a) {
        JsonObject user = new JsonObject();
        user.addProperty("username", a.get("username"));
        user.addProperty("mobile", a.get("mobile"));
        user.addProperty("displayName", a.get("nickname"));
        JsonObject group = new JsonObject();
        group.addProperty("code", groupOf(a));
        group.addProperty("name", a.get("username") + "的云机");
        JsonObject extra = new JsonObject();
        extra.addProperty("rootGroupCode", groupOf(a));
        group.add("extra", extra);
        JsonArray groups = new JsonArray();
        groups.add(group);
        JsonObject data = new JsonObject();
        data.add("user", user);
        data.add("groups", groups);
        return answer(0, "success", data);
    }

    /** The caller's machines, filtered by the "ilike" conditions of the body ("%x%": contains x). */
    private Reply vmList(Call call, Accounts.Account a) {
        JsonArray content = new JsonArray();
        for (JsonObject vm : vmsOf(a, call.baseUrl())) {
            boolean match = true;
            if (call.json != null && call.json.has("conditions")) {
                for (JsonElement c : call.json.getAsJsonArray("conditions")) {
                    JsonObject cond = c.getAsJsonObject();
                    JsonElement value = vm.get(cond.get("key").getAsString());
                    String like = cond.get("value").getAsString().replace("%", "").toLowerCase();
                    match &= value != null && value.getAsString().toLowerCase().contains(like);
                }
            }
            if (match) {
                content.add(vm);
            }
        }
        int size = call.intParam(500, "size");
        while (content.size() > size) {
            content.remove(content.size() - 1);
        }
        JsonObject data = new JsonObject();
        data.add("content", content);
        data.addProperty("totalElements", content.size());
        return answer(0, "success", data);
    }

    private Reply connectToken(Call call, Accounts.Account a, boolean p2p) {
        JsonObject vm = vmOf(a, call.param("code"), call.baseUrl());
        JsonObject o = new JsonObject();
        if (vm == null) {
            o.addProperty("httpStatus", 404);
            o.addProperty("message", "云机不存在");
            return Reply.json(o);
        }
        JsonObject resultInfo = new JsonObject();
        resultInfo.addProperty("padCode", vm.get("code").getAsString());
        resultInfo.addProperty("token", Accounts.md5("connect:" + vm.get("code").getAsString() + ":" + a.userId()));
        resultInfo.addProperty("p2p", p2p);
        DdyHandlers.addConnection(resultInfo, server, vm.get("code").getAsString(), p2p ? "2" : "4", a.userId());
        JsonObject device = new JsonObject();
        device.addProperty("padCode", vm.get("code").getAsString());
        device.addProperty("resultInfo", resultInfo.toString());
        o.addProperty("httpStatus", 200);
        o.addProperty("message", "success");
        if (p2p) {
            JsonArray list = new JsonArray();
            list.add(device);
            JsonObject data = new JsonObject();
            data.add("successList", list);
            o.add("data", data);
        } else {
            o.add("data", device);
        }
        return Reply.json(o);
    }

    private Reply operate(Accounts.Account a, List<String> codes, String op) {
        if (codes.isEmpty()) {
            return answer(400, "没有云机", JsonNull.INSTANCE);
        }
        for (String code : codes) {
            if (vmOf(a, code, "") == null) {
                return answer(404, "云机不存在: " + code, JsonNull.INSTANCE);
            }
        }
        JsonArray done = new JsonArray();
        for (String code : codes) {
            operations.merge(code + ":" + op, 1, Integer::sum);
            done.add(code);
        }
        JsonObject data = new JsonObject();
        data.addProperty("operation", op);
        data.add("codes", done);
        return answer(0, "success", data);
    }

    private Reply exec(Call call, Accounts.Account a) {
        JsonArray results = new JsonArray();
        for (JsonElement e : call.json == null || !call.json.has("infos") ? new JsonArray() : call.json.getAsJsonArray("infos")) {
            JsonObject info = e.getAsJsonObject();
            String code = info.get("code").getAsString();
            if (vmOf(a, code, "") == null) {
                return answer(404, "云机不存在: " + code, JsonNull.INSTANCE);
            }
            JsonObject r = new JsonObject();
            r.addProperty("code", code);
            r.addProperty("command", info.get("command").getAsString());
            results.add(r);
        }
        if (results.size() == 0) {
            return answer(400, "没有命令", JsonNull.INSTANCE);
        }
        return answer(0, "success", results);
    }

    /** One sample per hour of the asked span for each key; the values are made from the code. */
    private Reply monitorInfo(Call call, Accounts.Account a) {
        String code = call.param("code");
        if (vmOf(a, code, "") == null) {
            return answer(404, "云机不存在: " + code, JsonNull.INSTANCE);
        }
        long start = Long.parseLong(call.param("start"));
        long end = Long.parseLong(call.param("end"));
        JsonArray info = new JsonArray();
        for (JsonElement key : call.json.getAsJsonArray("keys")) {
            JsonArray samples = new JsonArray();
            for (long t = start; t <= end; t += 3_600_000L) {
                JsonObject s = new JsonObject();
                s.addProperty("time", t);
                s.addProperty("value", 30 + Math.floorMod((code + key.getAsString() + t).hashCode(), 20));
                samples.add(s);
            }
            JsonObject one = new JsonObject();
            one.addProperty("key", key.getAsString());
            one.addProperty("data", samples.toString());
            info.add(one);
        }
        JsonObject inner = new JsonObject();
        inner.add("info", info);
        JsonObject data = new JsonObject();
        data.add("data", inner);
        return answer(0, "success", data);
    }

    /** A machine's screen capture: a PNG of its code's colour, as data.data.captureBase64. */
    private Reply capture(Call call) throws IOException {
        String code = call.param("code");
        if (code == null) {
            return answer(400, "缺少code", JsonNull.INSTANCE);
        }
        BufferedImage image = new BufferedImage(72, 128, BufferedImage.TYPE_INT_RGB);
        int rgb = Accounts.md5(code).hashCode() & 0xffffff;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        JsonObject inner = new JsonObject();
        inner.addProperty("captureBase64", Base64.getEncoder().encodeToString(png.toByteArray()));
        JsonObject data = new JsonObject();
        data.add("data", inner);
        return answer(0, "success", data);
    }

    private List<JsonObject> vmsOf(Accounts.Account a, String baseUrl) {
        List<JsonObject> vms = new ArrayList<>();
        for (JsonElement e : server.phones()) {
            JsonObject phone = e.getAsJsonObject();
            if (phone.get("userId").getAsLong() != a.userId()) {
                continue;
            }
            String code = "VM" + phone.get("instanceId").getAsString();
            int state = phone.get("orderStatus").getAsInt();
            JsonObject vm = new JsonObject();
            vm.addProperty("id", phone.get("cloudPhoneId").getAsInt());
            vm.addProperty("code", code);
            vm.addProperty("deviceCode", "DEV" + phone.get("instanceId").getAsString());
            vm.addProperty("deviceIp", "device-" + phone.get("instanceId").getAsString());
            vm.addProperty("capturePath", baseUrl + "marketing/console/vm/capture?code=" + code);
            vm.addProperty("statusOnline", state == 1 || state == 2 ? 1 : 0);
            vm.addProperty("statusControl", 0);
            vm.addProperty("tag", phone.get("name").getAsString());
            vm.addProperty("reboots", operations.getOrDefault(code + ":reboot", 0));
            vms.add(vm);
        }
        return vms;
    }

    private JsonObject vmOf(Accounts.Account a, String code, String baseUrl) {
        for (JsonObject vm : vmsOf(a, baseUrl)) {
            if (vm.get("code").getAsString().equals(code) || vm.get("deviceIp").getAsString().equals(code)) {
                return vm;
            }
        }
        return null;
    }

    private static String groupOf(Accounts.Account a) {
        return "g" + a.userId();
    }

    private static List<String> single(String code) {
        List<String> list = new ArrayList<>();
        if (code != null) {
            list.add(code);
        }
        return list;
    }

    private static List<String> strings(Call call, String name) {
        List<String> list = new ArrayList<>();
        if (call.json != null && call.json.has(name)) {
            for (JsonElement e : call.json.getAsJsonArray(name)) {
                list.add(e.getAsString());
            }
        }
        return list;
    }

    private static Reply answer(int code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", data);
        return Reply.json(o);
    }
}

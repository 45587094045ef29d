// Part of the stand-in for the app's back end: the user centre (avatar, nickname, passwords, real
// name, phones and SMS codes, VIP activation records, sign-in and points, exchange codes and
// records, promote income and links, reward rules).
package com.lanberix.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanberix.backend.StandInServer.Call;
import com.lanberix.backend.StandInServer.Reply;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Each account's user-centre state starts from its entry in tables/user-centre.json (none: empty)
 * and changes with the calls while the server runs. Lists are paged by pageNum/pageSize, newest
 * first. SMS codes are random; the one last sent to a phone is kept in {@link #smsCodes} (as the
 * phone would receive it) and is used up by the call that needs it.
 */
final class UserCentreHandlers {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String PASSWORD_RULE = "[\\x21-\\x7E]{8,16}";
    private static final int STREAK_BONUS = 10;

    /** The code last sent to each phone. */
    final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, byte[]> avatars = new ConcurrentHashMap<>();
    private final Map<Long, State> states = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final StandInServer server;
    private final Accounts accounts;

    /** One account's records. */
    private static final class State {
        final JsonArray ledger = new JsonArray();
        final JsonArray codes = new JsonArray();
        final JsonArray records = new JsonArray();
        final JsonArray invitees = new JsonArray();
        final JsonArray alone = new JsonArray();
        final Map<LocalDate, Integer> signed = new TreeMap<>();
        int activations;
        String realName;
        String idCard;
    }

    UserCentreHandlers(StandInServer server) {
        this.server = server;
        this.accounts = server.accounts();
    }

    private State state(Accounts.Account a) {
        return states.computeIfAbsent(a.userId(), id -> {
            State s = new State();
            JsonElement table = server.table("user-centre");
            JsonObject seed = table == null ? null : table.getAsJsonObject().getAsJsonObject(String.valueOf(id));
            if (seed != null) {
                s.activations = seed.has("activationRecords") ? seed.get("activationRecords").getAsInt() : 0;
                copy(seed, "ledger", s.ledger);
                copy(seed, "exchangeCodes", s.codes);
                copy(seed, "exchangeRecords", s.records);
                copy(seed, "invitees", s.invitees);
                copy(seed, "aloneIncome", s.alone);
                s.realName = seed.has("realName") ? seed.get("realName").getAsString() : null;
                s.idCard = seed.has("idCardNumber") ? seed.get("idCardNumber").getAsString() : null;
            }
            for (JsonElement e : s.invitees) {
                JsonObject i = e.getAsJsonObject();
                s.ledger.add(entry("推广奖励-" + i.get("username").getAsString(), i.get("amountStr").getAsString(),
                        i.get("integralType").getAsInt(), "income", i.get("createTime").getAsString()));
            }
            for (JsonElement e : s.alone) {
                JsonObject i = e.getAsJsonObject();
                long cents = 0;
                for (JsonElement sale : i.getAsJsonArray("sales")) {
                    cents += sale.getAsJsonObject().get("withdrawalAmount").getAsLong();
                }
                i.addProperty("amountStr", String.valueOf(cents / 100));
                s.ledger.add(entry(i.get("transName").getAsString(), i.get("amountStr").getAsString(),
                        i.get("integralType").getAsInt(), "income", i.get("createTime").getAsString()));
            }
            return s;
        });
    }

    private static void copy(JsonObject seed, String field, JsonArray into) {
        if (seed.has(field)) {
            into.addAll(seed.getAsJsonArray(field).deepCopy());
        }
    }

    private static JsonObject entry(String name, String amount, int integralType, String flag, String time) {
        JsonObject o = new JsonObject();
        o.addProperty("transName", name);
        o.addProperty("amountStr", amount);
        o.addProperty("integralType", integralType);
        o.addProperty("transFlag", flag);
        o.addProperty("createTime", time);
        return o;
    }

    /** The list newest first (by createTime), filtered by the test, then paged. */
    private static JsonArray newestPage(JsonArray all, Call call, java.util.function.Predicate<JsonObject> keep) {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonElement e : all) {
            if (keep.test(e.getAsJsonObject())) list.add(e.getAsJsonObject());
        }
        list.sort((x, y) -> y.get("createTime").getAsString().compareTo(x.get("createTime").getAsString()));
        JsonArray sorted = new JsonArray();
        list.forEach(sorted::add);
        return ListPager.filterAndPage(sorted, call, null);
    }

    // ---- personal info ----

    /** The picture is the request body (JPEG or PNG); answers the URL it is served at. */
    Reply uploadAvatar(Call call) {
        byte[] body = call.body;
        boolean jpeg = body.length > 3 && (body[0] & 0xff) == 0xff && (body[1] & 0xff) == 0xd8;
        boolean png = body.length > 8 && (body[0] & 0xff) == 0x89 && body[1] == 'P' && body[2] == 'N' && body[3] == 'G';
        if (!jpeg && !png) {
            return Reply.fail(-1, "请上传JPG或PNG图片");
        }
        String key = call.user().userId() + "-" + Accounts.md5(new String(body, java.nio.charset.StandardCharsets.ISO_8859_1))
                + (png ? ".png" : ".jpg");
        avatars.put(key, body);
        return Reply.ok(call.baseUrl() + "avatar/" + key, "上传成功");
    }

    Reply avatar(String key) {
        byte[] bytes = avatars.get(key);
        return bytes == null ? Reply.notFound("avatar/" + key)
                : new Reply(200, key.endsWith(".png") ? "image/png" : "image/jpeg", bytes);
    }

    /** Makes an uploaded picture (its URL) the avatar; answers the userDetail. */
    Reply modifyAvatar(Call call) {
        String url = call.param("avatar");
        String prefix = call.baseUrl() + "avatar/";
        if (url == null || !url.startsWith(prefix) || !avatars.containsKey(url.substring(prefix.length()))) {
            return Reply.fail(-1, "头像不存在，请重新上传");
        }
        call.user().record.addProperty("avatar", url);
        return Reply.ok(call.user().detail(), "修改成功");
    }

    Reply modifyNickname(Call call) {
        String nickname = call.param("nickname");
        if (nickname == null || nickname.trim().isEmpty() || nickname.length() > 16) {
            return Reply.fail(-1, "昵称须为1-16个字符");
        }
        call.user().record.addProperty("nickname", nickname.trim());
        return Reply.ok(userDetail(call.user()), "修改成功");
    }

    private static JsonObject userDetail(Accounts.Account a) {
        JsonObject bean = new JsonObject();
        bean.add("userDetail", a.detail());
        return bean;
    }

    Reply changePassword(Call call) {
        if (!Accounts.passwordMatches(call.user(), call.param("oldPassword"))) {
            return Reply.fail(-1, "原密码错误");
        }
        String password = call.param("password");
        if (password == null || !password.matches(PASSWORD_RULE)) {
            return Reply.fail(-1, "密码须为8-16位字母、数字或符号");
        }
        accounts.setPassword(call.user(), password);
        return Reply.ok(null, "修改成功");
    }

    /** Sets name and password at once (an account that has a password must send it as oldPassword). */
    Reply modifyUsernamePassword(Call call) {
        Accounts.Account a = call.user();
        String name = call.param("username");
        String password = call.param("password");
        if (name == null || !name.matches("[A-Za-z0-9_]{4,16}")) {
            return Reply.fail(-1, "用户名须为4-16位字母、数字或下划线");
        }
        if (password == null || !password.matches(PASSWORD_RULE)) {
            return Reply.fail(-1, "密码须为8-16位字母、数字或符号");
        }
        if ("1".equals(a.get("passwordStatus")) && !Accounts.passwordMatches(a, call.param("oldPassword"))) {
            return Reply.fail(-1, "原密码错误");
        }
        if (!accounts.rename(a, name)) {
            return Reply.fail(-1, "用户名已存在");
        }
        accounts.setPassword(a, password);
        return Reply.ok(userDetail(a), "设置成功");
    }

    // ---- real name ----

    /** Name of 2 to 20 characters and an 18-character ID number whose check character is right. */
    Reply authenticate(Call call) {
        String name = call.param("realName");
        String id = call.param("iDCardNumber", "idCardNumber");
        if (name == null || name.trim().length() < 2 || name.trim().length() > 20) {
            return Reply.fail(-1, "请输入真实姓名");
        }
        if (id == null || !validIdCard(id)) {
            return Reply.fail(-1, "身份证号码有误");
        }
        State s = state(call.user());
        s.realName = name.trim();
        s.idCard = id.toUpperCase();
        call.user().record.addProperty("authentication", 1);
        return Reply.ok(null, "认证成功");
    }

    /** GB 11643: 17 digits weighted, the sum mod 11 picks the check character. */
    static boolean validIdCard(String id) {
        if (!id.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    /** The verified name and ID number, masked: the name's first character, the ID's first and last four. */
    Reply authenticateInfo(Call call) {
        State s = state(call.user());
        if (s.realName == null) {
            return Reply.fail(-1, "尚未实名认证");
        }
        JsonObject info = new JsonObject();
        info.addProperty("realName", s.realName.charAt(0) + "*".repeat(s.realName.length() - 1));
        info.addProperty("idCardNumber", s.idCard.substring(0, 4) + "*".repeat(10) + s.idCard.substring(14));
        return Reply.ok(info, "success");
    }

    // ---- phones and codes ----

    private static boolean phoneOk(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    Reply sendSms(Call call) {
        String phone = call.param("phone", "mobile");
        if (!phoneOk(phone)) {
            return Reply.fail(-1, "请输入正确的手机号");
        }
        smsCodes.put(phone, String.format("%06d", random.nextInt(1_000_000)));
        return Reply.ok(null, "验证码已发送");
    }

    /** True when the code is the one last sent to the phone; a used code is dropped. */
    private boolean codeMatches(Call call, String phone, boolean use) {
        String code = call.param("code", "smsCaptcha", "identifyingCode");
        boolean ok = phone != null && code != null && code.equals(smsCodes.get(phone));
        if (ok && use) {
            smsCodes.remove(phone);
        }
        return ok;
    }

    Reply checkSms(Call call) {
        return codeMatches(call, call.param("phone", "mobile"), false) ? Reply.ok(null, "验证成功") : Reply.fail(-1, "验证码错误");
    }

    /** Free when no account has the phone as name or mobile. */
    Reply checkPhone(Call call) {
        String phone = call.param("phone", "mobile");
        if (!phoneOk(phone)) {
            return Reply.fail(-1, "请输入正确的手机号");
        }
        return accounts.find(phone) == null ? Reply.ok(null, "手机号可用") : Reply.fail(-1, "该手机号已注册");
    }

    /** A new account named m<phone>, with the phone as mobile and the password sent. */
    Reply registerPhone(Call call) {
        String phone = call.param("phone", "mobile");
        String password = call.param("password");
        if (!phoneOk(phone) || accounts.find(phone) != null) {
            return Reply.fail(-1, "该手机号已注册");
        }
        if (password == null || !password.matches(PASSWORD_RULE)) {
            return Reply.fail(-1, "密码须为8-16位字母、数字或符号");
        }
        if (!codeMatches(call, phone, true)) {
            return Reply.fail(-1, "验证码错误");
        }
        Accounts.Account a = accounts.register("m" + phone, password);
        a.record.addProperty("mobile", phone);
        return Reply.ok(a.detail(), "注册成功");
    }

    /** Binds the phone to the caller; multi says whether another account may hold it as well. */
    private Reply bind(Call call, boolean multi) {
        String phone = call.param("phone", "mobile");
        if (!phoneOk(phone)) {
            return Reply.fail(-1, "请输入正确的手机号");
        }
        Accounts.Account holder = accounts.find(phone);
        if (!multi && holder != null && holder != call.user()) {
            return Reply.fail(-1, "该手机号已绑定其他账号");
        }
        if (!codeMatches(call, phone, true)) {
            return Reply.fail(-1, "验证码错误");
        }
        call.user().record.addProperty("mobile", phone);
        return Reply.ok(call.user().detail(), "绑定成功");
    }

    Reply bindPhone(Call call) {
        return bind(call, false);
    }

    Reply moreBinding(Call call) {
        return bind(call, true);
    }

    /** Sets a new password on the account whose mobile is the phone, with the code sent to it. */
    Reply resetPassword(Call call) {
        String phone = call.param("phone", "mobile");
        Accounts.Account a = phoneOk(phone) ? accounts.find(phone) : null;
        String password = call.param("password");
        if (a == null || !phone.equals(a.get("mobile"))) {
            return Reply.fail(-1, "该手机号未绑定账号");
        }
        if (password == null || !password.matches(PASSWORD_RULE)) {
            return Reply.fail(-1, "密码须为8-16位字母、数字或符号");
        }
        if (!codeMatches(call, phone, true)) {
            return Reply.fail(-1, "验证码错误");
        }
        accounts.setPassword(a, password);
        return Reply.ok(null, "重置成功");
    }

    // ---- VIP activation records ----

    /** Record i (1 = oldest) of n: a month of a VIP card, the kinds and sources taking turns. */
    Reply activationRecords(Call call) {
        State s = state(call.user());
        JsonArray cards = server.table("vip-cards").getAsJsonObject().getAsJsonArray("cards");
        JsonArray all = new JsonArray();
        LocalDate first = LocalDate.of(2025, 1, 1);
        for (int i = s.activations; i >= 1; i--) {
            JsonObject r = new JsonObject();
            r.addProperty("transType", (i - 1) % 5 + 1);
            r.addProperty("source", (i - 1) % 3 + 1);
            r.addProperty("vipName", cards.get((i - 1) % cards.size()).getAsJsonObject().get("name").getAsString());
            r.addProperty("transName", "已激活");
            r.addProperty("startTime", first.plusMonths(i - 1).toString());
            r.addProperty("endTime", first.plusMonths(i).toString());
            all.add(r);
        }
        return Reply.ok(ListPager.filterAndPage(all, call, null), "success");
    }

    // ---- sign-in and points ----

    /** Days signed in a row up to and including the day (0 when the day is not signed). */
    private static int streak(State s, LocalDate day) {
        int n = 0;
        while (s.signed.containsKey(day.minusDays(n))) {
            n++;
        }
        return n;
    }

    /** Points a sign-in gives on the n-th day of a streak: n, at most 7. */
    private static int points(int n) {
        return Math.min(n, 7);
    }

    /** The streak and, in surplusDay and bonusPointStr, the days left to its next bonus and that bonus. */
    private JsonObject signBean(State s, int gained) {
        LocalDate today = LocalDate.now();
        int run = s.signed.containsKey(today) ? streak(s, today) : streak(s, today.minusDays(1));
        JsonObject bean = new JsonObject();
        bean.addProperty("integralStr", String.valueOf(gained));
        bean.addProperty("sequentialDay", run);
        bean.addProperty("surplusDay", 7 - run % 7);
        bean.addProperty("bonusPointStr", String.valueOf(STREAK_BONUS));
        return bean;
    }

    /** Signs today in: points for the streak day, and a bonus each seventh day, into the ledger. */
    Reply signIn(Call call) {
        State s = state(call.user());
        LocalDate today = LocalDate.now();
        synchronized (s) {
            if (s.signed.containsKey(today)) {
                return Reply.fail(-1, "今日已签到");
            }
            int run = streak(s, today.minusDays(1)) + 1;
            int gained = points(run);
            s.signed.put(today, gained);
            String now = LocalDateTime.now().format(TIME);
            s.ledger.add(entry("每日签到", String.valueOf(gained), 1, "income", now));
            int bonus = run % 7 == 0 ? STREAK_BONUS : 0;
            if (bonus > 0) {
                s.ledger.add(entry("连续签到奖励", String.valueOf(bonus), 1, "income", now));
            }
            return Reply.ok(signBean(s, gained), "签到成功");
        }
    }

    /** The streak; integralStr is what a sign-in today gives (0 once signed). */
    Reply signDetail(Call call) {
        State s = state(call.user());
        LocalDate today = LocalDate.now();
        int next = s.signed.containsKey(today) ? 0 : points(streak(s, today.minusDays(1)) + 1);
        return Reply.ok(signBean(s, next), "success");
    }

    /** Seven days, three before today to three after: signed or not, and the points of the day. */
    Reply signRecord(Call call) {
        State s = state(call.user());
        LocalDate today = LocalDate.now();
        int run = s.signed.containsKey(today) ? streak(s, today) : streak(s, today.minusDays(1));
        JsonArray days = new JsonArray();
        for (int d = -3; d <= 3; d++) {
            LocalDate day = today.plusDays(d);
            JsonObject o = new JsonObject();
            o.addProperty("dateStr", day.toString());
            Integer got = s.signed.get(day);
            o.addProperty("signIsOrNot", got == null ? 0 : 1);
            int projected = d < 0 ? 0 : points(run + d + (s.signed.containsKey(today) ? 0 : 1));
            o.addProperty("integralStr", String.valueOf(got != null ? got : projected));
            days.add(o);
        }
        JsonObject bean = new JsonObject();
        bean.add("userSignRecordVos", days);
        return Reply.ok(bean, "success");
    }

    /** The ledger: type all, income or expenditure; integralType 0 (any), 1 or 2. */
    Reply integralDetail(Call call) {
        String type = call.param("type");
        int integralType = call.intParam(0, "integralType");
        return Reply.ok(newestPage(state(call.user()).ledger, call, e ->
                (type == null || "all".equals(type) || type.equals(e.get("transFlag").getAsString()))
                        && (integralType == 0 || integralType == e.get("integralType").getAsInt())), "success");
    }

    /** Exchange codes in the state type (Convertible or Redeemed). */
    Reply exchangeCodes(Call call) {
        String type = call.param("type");
        return Reply.ok(newestPage(state(call.user()).codes, call,
                e -> type == null || type.equals(e.get("state").getAsString())), "success");
    }

    Reply exchangeRecords(Call call) {
        return Reply.ok(newestPage(state(call.user()).records, call, e -> true), "success");
    }

    // ---- promote ----

    private static int sum(JsonArray list, int integralType) {
        int total = 0;
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (integralType == 0 || o.get("integralType").getAsInt() == integralType) {
                total += Integer.parseInt(o.get("amountStr").getAsString());
            }
        }
        return total;
    }

    /**
     * The promote totals: all promote and buy-alone income, the people brought in and the
     * withdrawable part; the share texts come from the config key named by "key".
     */
    Reply promoteIncome(Call call) {
        State s = state(call.user());
        String key = call.param("key");
        JsonElement config = server.table("config-keys").getAsJsonObject().get(key == null ? "" : key);
        if (config == null || !config.isJsonObject()) {
            return Reply.fail(-1, "配置不存在: " + key);
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("totalAmountStr", String.valueOf(sum(s.invitees, 0) + sum(s.alone, 0)));
        bean.addProperty("promoteNumber", String.valueOf(s.invitees.size()));
        bean.addProperty("withdrawalAmountStr", String.valueOf(sum(s.invitees, 2) + sum(s.alone, 2)));
        JsonObject vo = new JsonObject();
        String rule = config.getAsJsonObject().get("rule").getAsString();
        vo.addProperty("buttonDisplay", "promote".equals(key) ? "0" : "1");
        vo.addProperty("inviteCopy", rule + "，注册链接：");
        vo.addProperty("qrCodeCopy", rule + "，扫码注册");
        bean.add("configurationVo", vo);
        return Reply.ok(bean, "success");
    }

    /** The share link of the referrer (referrerUserId, else the caller). */
    Reply promoteLink(Call call) {
        Integer referrer = call.intParam(null, "referrerUserId");
        if (referrer == null && call.user() != null) {
            referrer = (int) call.user().userId();
        }
        if (referrer == null || referrer <= 0) {
            return Reply.fail(-1, "请先登录");
        }
        return Reply.ok(call.baseUrl() + "invite?referrerUserId=" + referrer, "success");
    }

    /** Promote income rows (type incomeDetail) or buy-alone income rows (incomeAlone). */
    Reply promoteIncomeDetail(Call call) {
        State s = state(call.user());
        JsonArray rows = new JsonArray();
        if ("incomeAlone".equals(call.param("type"))) {
            rows = s.alone;
        } else {
            for (JsonElement e : s.invitees) {
                JsonObject i = e.getAsJsonObject();
                rows.add(entry("推广奖励-" + i.get("username").getAsString(), i.get("amountStr").getAsString(),
                        i.get("integralType").getAsInt(), "income", i.get("createTime").getAsString()));
            }
        }
        JsonObject bean = new JsonObject();
        bean.add("integralUserVos", newestPage(rows, call, e -> true));
        return Reply.ok(bean, "success");
    }

    /** The buy-alone bill of a day (queryDate yyyy-MM-dd): the sales its buy-alone income rows count. */
    Reply aloneSales(Call call) {
        String day = String.valueOf(call.param("queryDate", "time")).split(" ")[0];
        JsonArray sales = new JsonArray();
        for (JsonElement e : state(call.user()).alone) {
            if (e.getAsJsonObject().get("createTime").getAsString().startsWith(day + " ")) {
                sales.addAll(e.getAsJsonObject().getAsJsonArray("sales"));
            }
        }
        return Reply.ok(ListPager.filterAndPage(sales, call, null), "success");
    }

    Reply promotePeople(Call call) {
        return Reply.ok(newestPage(state(call.user()).invitees, call, e -> true), "success");
    }

    /**
     * The reward rules: for each VIP card, the days an invited friend gets (a day per 10 yuan)
     * and the points the referrer gets (one per yuan), with the promote rule as copy.
     */
    Reply rewardRules(Call call) {
        JsonArray list = new JsonArray();
        for (JsonElement e : server.table("vip-cards").getAsJsonObject().getAsJsonArray("cards")) {
            JsonObject card = e.getAsJsonObject();
            int price = card.get("discountPrice").getAsInt();
            JsonObject o = new JsonObject();
            o.addProperty("vipType", card.get("vipType").getAsInt());
            // The app puts the card's kind (VIP, SVIP, CIP) before the name: the name without it.
            o.addProperty("vipName", card.get("name").getAsString().replaceFirst("^[A-Z]+", ""));
            o.addProperty("beInvitedDay", price / 1000);
            o.addProperty("recommend", price / 100);
            list.add(o);
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("promoteCopy", server.table("config-keys").getAsJsonObject().getAsJsonObject("promote").get("rule").getAsString());
        bean.addProperty("integralExchangeCopy", "积分可兑换会员时长");
        bean.add("integralRecommendVoList", list);
        return Reply.ok(bean, "success");
    }
}

// Part of the stand-in for the app's back end: the developer centre (withdraw accounts, bills,
// income, levels, withdrawals of money and points, the SMS check) and the wishes.
package com.lanberix.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanberix.backend.StandInServer.Call;
import com.lanberix.backend.StandInServer.Reply;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The developer centre, all answers computed from the request and the state this server keeps
 * while it runs:
 * <ul>
 *   <li>each account's opening balance (cents), points, promoted users, income and users come from
 *   the table developer.json ("users", by userId); withdraw accounts, withdrawals and SMS codes are
 *   kept in memory;</li>
 *   <li>bills: an account's income bills are its own in developer.json ("bills", day to cents, adding up to its
 *   totalIncome), one a day (id yyyyMMdd), paged by month; a bill's line items split its amount over scripts (the buy-alone sales of a day
 *   are the user centre's, UserCentreHandlers.aloneSales);</li>
 *   <li>a withdrawal (amount in yuan, or points) is checked against the minimum and the balance,
 *   lowers the balance and is recorded as "审核中" (never paid out);</li>
 *   <li>the SMS code sent to the account's own mobile is its last four digits reversed;</li>
 *   <li>wishes start from developer.json "wishes"; a submitted wish joins the game's wish (or
 *   opens one); the list is ranked by how many made it; praises are per account.</li>
 * </ul>
 */
final class DeveloperHandlers {

    private static final ZoneOffset ZONE = ZoneOffset.ofHours(8);
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** What one account holds here. */
    private static final class Ledger {
        long balance;
        long integral;
        long totalIntegral;
        long totalIncome;
        /** The income bills, by day (cents). */
        final TreeMap<LocalDate, Long> bills = new TreeMap<>();
        final List<JsonObject> accounts = new ArrayList<>();
        final List<JsonObject> withdrawals = new ArrayList<>();
        final List<JsonObject> integralWithdrawals = new ArrayList<>();
        String code;
    }

    private record Comment(int id, long userId, String content, String createTime, int praiseNum, Set<Long> praisedBy) {
    }

    private record Wish(int id, String name, List<Comment> comments) {
    }

    private final StandInServer server;
    private final JsonObject table;
    private final Map<Long, Ledger> ledgers = new ConcurrentHashMap<>();
    private final List<Wish> wishes = new ArrayList<>();
    private final AtomicInteger nextId = new AtomicInteger(1);
    final List<Integer> defaultWrites = new java.util.concurrent.CopyOnWriteArrayList<>();

    DeveloperHandlers(StandInServer server) {
        this.server = server;
        this.table = server.table("developer").getAsJsonObject();
        for (JsonElement w : table.getAsJsonArray("wishes")) {
            Wish wish = new Wish(nextId.getAndIncrement(), w.getAsJsonObject().get("name").getAsString(), new ArrayList<>());
            for (JsonElement c : w.getAsJsonObject().getAsJsonArray("comments")) {
                JsonObject o = c.getAsJsonObject();
                wish.comments.add(new Comment(nextId.getAndIncrement(), 0, o.get("content").getAsString(),
                        o.get("createTime").getAsString(), o.get("praiseNum").getAsInt(), ConcurrentHashMap.newKeySet()));
            }
            wishes.add(wish);
        }
    }

    private Ledger ledger(Call call) {
        return ledgers.computeIfAbsent(call.user().userId(), id -> {
            Ledger l = new Ledger();
            JsonObject u = table.getAsJsonObject("users").getAsJsonObject(String.valueOf(id));
            if (u != null) {
                l.balance = u.get("balance").getAsLong();
                l.integral = u.get("integral").getAsLong();
                l.totalIntegral = u.get("totalIntegral").getAsLong();
                l.totalIncome = u.get("totalIncome").getAsLong();
                if (u.has("bills")) {
                    u.getAsJsonObject("bills").entrySet().forEach(e -> l.bills.put(LocalDate.parse(e.getKey()), e.getValue().getAsLong()));
                }
            }
            return l;
        });
    }

    private JsonObject user(Call call) {
        JsonObject u = table.getAsJsonObject("users").getAsJsonObject(String.valueOf(call.user().userId()));
        return u == null ? new JsonObject() : u;
    }

    static String yuan(long cents) {
        return String.format(Locale.ROOT, "%s%d.%02d", cents < 0 ? "-" : "", Math.abs(cents) / 100, Math.abs(cents) % 100);
    }

    private static String now() {
        return LocalDateTime.now(ZONE).format(TIME);
    }

    private static <T> List<T> page(List<T> all, Call call, int defaultSize) {
        int size = Math.max(1, call.intParam(defaultSize, "pageSize"));
        int from = (Math.max(1, call.intParam(1, "pageNum")) - 1) * size;
        return from >= all.size() ? List.of() : all.subList(from, Math.min(all.size(), from + size));
    }

    // ---- withdraw accounts ----

    Reply accountList(Call call) {
        Ledger l = ledger(call);
        synchronized (l) {
            return Reply.ok(new ArrayList<>(l.accounts), "success");
        }
    }

    Reply addAccount(Call call) {
        String account = call.param("account");
        if (account == null) {
            return Reply.fail(-1, "提现账号不能为空");
        }
        if (!account.matches("[a-zA-Z0-9@._]+")) {
            return Reply.fail(-1, "提现账号格式错误");
        }
        Ledger l = ledger(call);
        synchronized (l) {
            for (JsonObject a : l.accounts) {
                if (a.get("accountNo").getAsString().equals(account)) {
                    return Reply.fail(-1, "该账号已添加");
                }
            }
            JsonObject a = new JsonObject();
            a.addProperty("id", nextId.getAndIncrement());
            a.addProperty("accountNo", account);
            a.addProperty("type", 1);
            a.addProperty("state", l.accounts.isEmpty() ? 1 : 0);
            l.accounts.add(a);
            return Reply.ok(null, "添加成功");
        }
    }

    private static JsonObject find(List<JsonObject> accounts, Integer id) {
        for (JsonObject a : accounts) {
            if (id != null && a.get("id").getAsInt() == id) {
                return a;
            }
        }
        return null;
    }

    Reply removeAccount(Call call) {
        Ledger l = ledger(call);
        synchronized (l) {
            JsonObject a = find(l.accounts, call.intParam(null, "id"));
            if (a == null) {
                return Reply.fail(-1, "提现账户不存在");
            }
            l.accounts.remove(a);
            if (a.get("state").getAsInt() == 1 && !l.accounts.isEmpty()) {
                l.accounts.get(0).addProperty("state", 1);
            }
            return Reply.ok(null, "解绑成功");
        }
    }

    Reply setAccountDefault(Call call) {
        Ledger l = ledger(call);
        defaultWrites.add(call.intParam(0, "id"));
        synchronized (l) {
            JsonObject a = find(l.accounts, call.intParam(null, "id"));
            if (a == null) {
                return Reply.fail(-1, "提现账户不存在");
            }
            l.accounts.forEach(o -> o.addProperty("state", o == a ? 1 : 0));
            return Reply.ok(null, "设置成功");
        }
    }

    /** POST mobile: the code goes to the account's own mobile only. */
    Reply sendSms(Call call) {
        String mobile = call.param("mobile", "phone");
        if (mobile == null || !mobile.equals(call.user().get("mobile"))) {
            return Reply.fail(-1, "请输入绑定的手机号");
        }
        Ledger l = ledger(call);
        synchronized (l) {
            l.code = new StringBuilder(mobile.substring(mobile.length() - 4)).reverse().toString();
        }
        return Reply.ok(null, "验证码已发送");
    }

    Reply checkCode(Call call) {
        Ledger l = ledger(call);
        synchronized (l) {
            String code = call.param("code", "smsCaptcha");
            if (l.code == null || !l.code.equals(code) || !String.valueOf(call.param("mobile", "phone")).equals(call.user().get("mobile"))) {
                return Reply.fail(-1, "验证码错误");
            }
            l.code = null;
            return Reply.ok(null, "验证成功");
        }
    }

    // ---- bills ----

    /** The caller's income bills of a month, newest first. */
    private List<JsonObject> bills(YearMonth month, Call call) {
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<LocalDate, Long> e : ledger(call).bills.descendingMap().entrySet()) {
            LocalDate day = e.getKey();
            if (!YearMonth.from(day).equals(month)) {
                continue;
            }
            long amount = e.getValue();
            JsonObject b = new JsonObject();
            b.addProperty("id", day.getYear() * 10000 + day.getMonthValue() * 100 + day.getDayOfMonth());
            b.addProperty("amount", yuan(amount));
            b.addProperty("amountStr", "+" + yuan(amount));
            b.addProperty("createTime", day + " 23:59:59");
            b.addProperty("transFlag", 1);
            b.addProperty("transName", "脚本收益");
            b.addProperty("transType", 1);
            b.addProperty("userId", call.user().userId());
            list.add(b);
        }
        return list;
    }

    /** GET date (yyyy-MM), pageNum, pageSize: BillAllBean. */
    Reply billAll(Call call) {
        YearMonth month;
        try {
            month = YearMonth.parse(String.valueOf(call.param("date")));
        } catch (DateTimeParseException e) {
            return Reply.fail(-1, "日期错误");
        }
        List<JsonObject> all = bills(month, call);
        long income = 0;
        for (JsonObject b : all) {
            income += new BigDecimal(b.get("amount").getAsString()).movePointRight(2).longValue();
        }
        long withdrawn = 0;
        Ledger l = ledger(call);
        synchronized (l) {
            for (JsonObject w : l.withdrawals) {
                if (w.get("createTime").getAsString().startsWith(month.toString())) {
                    withdrawn += w.get("cents").getAsLong();
                }
            }
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("totalAmount", income / 100.0);
        bean.addProperty("totalAmountStr", yuan(income));
        bean.addProperty("totalWithdrawalAmount", yuan(withdrawn));
        bean.addProperty("totalWithdrawalAmountStr", yuan(withdrawn));
        JsonArray rows = new JsonArray();
        page(all, call, 10).forEach(rows::add);
        bean.add("userIncomeExpends", rows);
        return Reply.ok(bean, "success");
    }

    /** GET id (yyyyMMdd), pageNum, pageSize: the bill's amount split over its scripts. */
    Reply billInfo(Call call) {
        LocalDate day;
        try {
            day = LocalDate.parse(String.valueOf(call.intParam(0, "id")), DateTimeFormatter.BASIC_ISO_DATE);
        } catch (DateTimeParseException e) {
            return Reply.fail(-1, "账单不存在");
        }
        Long amount = ledger(call).bills.get(day);
        if (amount == null) {
            return Reply.fail(-1, "账单不存在");
        }
        int n = day.getDayOfMonth() % 3 + 2;
        List<JsonObject> items = new ArrayList<>();
        for (int i = 1; i <= n; i++) {
            long part = i < n ? amount / n : amount - (amount / n) * (n - 1);
            JsonObject item = new JsonObject();
            item.addProperty("amount", part);
            item.addProperty("amountStr", "+" + yuan(part));
            item.addProperty("scriptName", "脚本" + i);
            items.add(item);
        }
        return Reply.ok(page(items, call, 20), "success");
    }

    // ---- income, levels, promotion ----

    Reply developerIncome(Call call) {
        Ledger l = ledger(call);
        JsonObject bean = new JsonObject();
        synchronized (l) {
            bean.addProperty("totalAmountStr", yuan(l.totalIncome));
            bean.addProperty("withdrawalAmountStr", yuan(l.balance));
        }
        return Reply.ok(bean, "success");
    }

    Reply developerLevel(Call call) {
        long income = ledger(call).totalIncome;
        JsonArray levels = table.getAsJsonArray("levels").deepCopy();
        int current = 0;
        for (int i = 0; i < levels.size(); i++) {
            JsonObject level = levels.get(i).getAsJsonObject();
            long need = level.remove("needAmount").getAsLong();
            level.addProperty("needAmountStr", yuan(need));
            level.addProperty("current", 0);
            if (income >= need) {
                current = i;
            }
        }
        levels.get(current).getAsJsonObject().addProperty("current", 1);
        return Reply.ok(levels, "success");
    }

    Reply userIncome(Call call) {
        JsonObject u = user(call);
        JsonObject bean = new JsonObject();
        bean.addProperty("userNum", u.has("userNum") ? u.get("userNum").getAsInt() : 0);
        bean.addProperty("totalAmountStr", yuan(u.has("userIncome") ? u.get("userIncome").getAsLong() : 0));
        return Reply.ok(bean, "success");
    }

    // ---- withdrawals ----

    Reply withdrawPage(Call call) {
        Ledger l = ledger(call);
        JsonObject bean = new JsonObject();
        synchronized (l) {
            bean.addProperty("balanceStr", yuan(l.balance));
        }
        bean.addProperty("minAmountStr", yuan(table.get("minAmount").getAsLong()));
        return Reply.ok(bean, "success");
    }

    Reply integralIncome(Call call) {
        Ledger l = ledger(call);
        JsonObject bean = new JsonObject();
        synchronized (l) {
            bean.addProperty("totalIntegral", l.totalIntegral);
            bean.addProperty("integral", l.integral);
        }
        return Reply.ok(bean, "success");
    }

    Reply integralWithdrawPage(Call call) {
        Ledger l = ledger(call);
        JsonObject bean = new JsonObject();
        synchronized (l) {
            bean.addProperty("integral", l.integral);
        }
        bean.addProperty("minIntegral", table.get("minIntegral").getAsLong());
        return Reply.ok(bean, "success");
    }

    /** POST amount (yuan), accountId. */
    Reply withdrawApply(Call call) {
        return apply(call, false);
    }

    /** POST amount (points), accountId. */
    Reply integralWithdrawApply(Call call) {
        return apply(call, true);
    }

    private Reply apply(Call call, boolean points) {
        long amount;
        try {
            BigDecimal value = new BigDecimal(String.valueOf(call.param("amount")));
            amount = points ? value.longValueExact() : value.movePointRight(2).longValueExact();
        } catch (NumberFormatException | ArithmeticException e) {
            return Reply.fail(-1, "请输入正确的数额");
        }
        long min = table.get(points ? "minIntegral" : "minAmount").getAsLong();
        Ledger l = ledger(call);
        synchronized (l) {
            if (find(l.accounts, call.intParam(null, "accountId")) == null) {
                return Reply.fail(-1, "请选择提现账户");
            }
            if (amount < min) {
                return Reply.fail(-1, "最低提现" + (points ? min + "积分" : "¥" + yuan(min)));
            }
            if (amount > (points ? l.integral : l.balance)) {
                return Reply.fail(-1, points ? "可提取积分不足" : "可提现余额不足");
            }
            JsonObject w = new JsonObject();
            w.addProperty("userId", call.user().userId());
            w.addProperty("amount", points ? amount : amount / 100.0);
            w.addProperty("cents", amount);
            w.addProperty("amountStr", points ? amount + "积分" : "¥" + yuan(amount));
            w.addProperty("auditState", 0);
            w.addProperty("auditStateStr", "审核中");
            w.addProperty("grantState", 0);
            w.addProperty("remark", "");
            w.addProperty("createTime", now());
            if (points) {
                l.integral -= amount;
                l.integralWithdrawals.add(0, w);
            } else {
                l.balance -= amount;
                l.withdrawals.add(0, w);
            }
        }
        return Reply.ok(null, "申请成功，等待审核");
    }

    Reply withdrawRecords(Call call) {
        return records(call, false);
    }

    Reply integralWithdrawRecords(Call call) {
        return records(call, true);
    }

    private Reply records(Call call, boolean points) {
        Ledger l = ledger(call);
        JsonObject bean = new JsonObject();
        synchronized (l) {
            List<JsonObject> all = points ? l.integralWithdrawals : l.withdrawals;
            long total = 0;
            for (JsonObject w : all) {
                total += w.get("cents").getAsLong();
            }
            bean.addProperty("totalAmount", points ? total : total / 100.0);
            bean.addProperty("totalAmountStr", points ? total + "积分" : "¥" + yuan(total));
            JsonArray rows = new JsonArray();
            page(all, call, 10).forEach(rows::add);
            bean.add("userWithdrawals", rows);
        }
        return Reply.ok(bean, "success");
    }

    // ---- wishes ----

    /** POST title (the game), content, contact (QQ). */
    Reply submitWish(Call call) {
        String title = call.param("title");
        String content = call.param("content");
        String contact = call.param("contact");
        if (title == null || content == null) {
            return Reply.fail(-1, "请填写游戏名称和辅助功能");
        }
        if (contact == null || !contact.matches("\\d{5,12}")) {
            return Reply.fail(-1, "QQ号格式错误");
        }
        synchronized (wishes) {
            Wish wish = wishes.stream().filter(w -> w.name.equals(title)).findFirst().orElse(null);
            if (wish == null) {
                wish = new Wish(nextId.getAndIncrement(), title, new ArrayList<>());
                wishes.add(wish);
            }
            wish.comments.add(0, new Comment(nextId.getAndIncrement(), call.user().userId(), content, now(), 0,
                    ConcurrentHashMap.newKeySet()));
        }
        return Reply.ok(null, "提交成功");
    }

    private JsonArray listOf(List<Wish> list) {
        JsonArray rows = new JsonArray();
        for (Wish w : list) {
            JsonObject o = new JsonObject();
            o.addProperty("id", w.id);
            o.addProperty("name", w.name);
            o.addProperty("userNum", w.comments.size());
            rows.add(o);
        }
        return rows;
    }

    /** GET pageNum, pageSize: the wishes, most wanted first. */
    Reply wishList(Call call) {
        synchronized (wishes) {
            List<Wish> ranked = new ArrayList<>(wishes);
            ranked.sort((a, b) -> a.comments.size() != b.comments.size() ? b.comments.size() - a.comments.size() : a.id - b.id);
            return Reply.ok(listOf(page(ranked, call, 10)), "success");
        }
    }

    /** GET name: the wishes whose game name holds it. */
    Reply wishSearch(Call call) {
        String name = String.valueOf(call.param("name", "keyword")).toLowerCase(Locale.ROOT);
        synchronized (wishes) {
            return Reply.ok(listOf(wishes.stream().filter(w -> w.name.toLowerCase(Locale.ROOT).contains(name)).toList()), "success");
        }
    }

    /** GET id or name, pageNum, pageSize: MakeWishDetailsBean, praiseState for the caller. */
    Reply wishDetails(Call call) {
        Integer id = call.intParam(null, "id");
        String name = call.param("name");
        Accounts.Account user = call.user();
        synchronized (wishes) {
            Wish wish = wishes.stream().filter(w -> id != null ? w.id == id : w.name.equals(name)).findFirst().orElse(null);
            if (wish == null && id != null) {
                return Reply.fail(-1, "许愿不存在");
            }
            JsonObject bean = new JsonObject();
            bean.addProperty("userNum", wish == null ? 0 : wish.comments.size());
            JsonArray rows = new JsonArray();
            for (Comment c : wish == null ? List.<Comment>of() : page(wish.comments, call, 10)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", c.id);
                o.addProperty("content", c.content);
                o.addProperty("createTime", c.createTime);
                o.addProperty("praiseNum", c.praiseNum + c.praisedBy.size());
                o.addProperty("praiseState", user != null && c.praisedBy.contains(user.userId()) ? 1 : 0);
                rows.add(o);
            }
            bean.add("wishDetailsVos", rows);
            return Reply.ok(bean, "success");
        }
    }

    Reply praise(Call call) {
        return praise(call, true);
    }

    Reply cancelPraise(Call call) {
        return praise(call, false);
    }

    private Reply praise(Call call, boolean on) {
        Integer id = call.intParam(null, "id");
        synchronized (wishes) {
            for (Wish w : wishes) {
                for (Comment c : w.comments) {
                    if (id != null && c.id == id) {
                        if (on) {
                            c.praisedBy.add(call.user().userId());
                        } else {
                            c.praisedBy.remove(call.user().userId());
                        }
                        return Reply.ok(null, on ? "点赞成功" : "已取消点赞");
                    }
                }
            }
        }
        return Reply.fail(-1, "许愿不存在");
    }
}

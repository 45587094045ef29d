// Part of the stand-in for the app's back end: the app-centre columns, gift CDKs and vouchers, and
// the web container's activity, H5-game and share-report calls.
package com.lanberix.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanberix.backend.StandInServer.Call;
import com.lanberix.backend.StandInServer.Reply;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Answers computed from the request:
 * <ul>
 *   <li>{@code api/app-new/v1/app-data/list} (dataId, pageNum, pageSize): column dataId holds
 *   10 + dataId apps, with ids dataId * 1000 + n (n from 1) and names "专区&lt;dataId&gt;-游戏&lt;n&gt;", each with
 *   its package (see {@link #androidPackage});</li>
 *   <li>{@code api/app-surround/v1/gift-bag/getCdk} (id): the code "CDK-&lt;id&gt;-&lt;userId or 0&gt;"; no id is refused;</li>
 *   <li>{@code api/taurus/v1/voucher/app/receive} (login; id): the voucher id back, once per user
 *   (the column rows' vouchers then read received, and one fewer left);</li>
 *   <li>{@code taurus/api/cardVoucher/allList} (login): the vouchers the caller received, as CardWrapBean;</li>
 *   <li>{@code api/activity/getActivity} (id): the activity page, {@code download/help.html?activityId=&lt;id&gt;};</li>
 *   <li>{@code api/platform/v1/h5-game/url} (urlPrefix, outId): urlPrefix with the account of user id outId as
 *   query (outId and its username); no such account is refused;</li>
 *   <li>{@code api/activity/v1/activity/share-report} (type): the channel reported back.</li>
 * </ul>
 */
final class AppCentreHandlers {

    private final Accounts accounts;

    AppCentreHandlers(Accounts accounts) {
        this.accounts = accounts;
    }

    Reply columnApps(Call call) {
        return Reply.ok(columnRows(call), "success");
    }

    /** Who received which voucher ids: user id, or "0" without a login. */
    private final Map<String, Set<Integer>> received = new ConcurrentHashMap<>();

    /**
     * App id's two vouchers (ids appId * 10 + 1 and + 2): 5 and 10 yuan, 100 of each, less those
     * received; receiveStatus 1 for one the caller received.
     */
    private JsonArray vouchers(Call call, int appId) {
        JsonArray list = new JsonArray();
        Set<Integer> mine = receivedBy(call);
        for (int k = 1; k <= 2; k++) {
            int id = appId * 10 + k;
            long taken = received.values().stream().filter(s -> s.contains(id)).count();
            JsonObject voucher = new JsonObject();
            voucher.addProperty("id", id);
            voucher.addProperty("appId", appId);
            voucher.addProperty("faceAmount", 500 * k);
            voucher.addProperty("faceAmountStr", (5 * k) + "元");
            voucher.addProperty("totalNum", 100);
            voucher.addProperty("remainNum", 100 - taken);
            voucher.addProperty("receiveStatus", mine.contains(id) ? 1 : 0);
            list.add(voucher);
        }
        return list;
    }

    private Set<Integer> receivedBy(Call call) {
        Accounts.Account user = call.user();
        return received.computeIfAbsent(user == null ? "0" : String.valueOf(user.userId()), k -> ConcurrentHashMap.newKeySet());
    }

    /** The rows of page pageNum (size pageSize) of column dataId. */
    private JsonArray columnRows(Call call) {
        int dataId = call.intParam(0, "dataId");
        int pageNum = Math.max(1, call.intParam(1, "pageNum"));
        int pageSize = Math.max(1, call.intParam(10, "pageSize"));
        int total = 10 + dataId;
        JsonArray list = new JsonArray();
        for (int n = (pageNum - 1) * pageSize + 1; n <= Math.min(total, pageNum * pageSize); n++) {
            list.add(columnRow(call, dataId, n));
        }
        return list;
    }

    /** The row of app id in its column (dataId id / 1000, the n-th, n = id % 1000), or null when that column has no such app. */
    JsonObject app(Call call, int id) {
        int dataId = id / 1000;
        int n = id % 1000;
        return id > 0 && n >= 1 && n <= 10 + dataId ? columnRow(call, dataId, n) : null;
    }

    private JsonObject columnRow(Call call, int dataId, int n) {
        JsonObject app = new JsonObject();
        app.addProperty("id", dataId * 1000 + n);
        app.addProperty("name", "专区" + dataId + "-游戏" + n);
        app.addProperty("icon", call.baseUrl() + "download/game" + (1 + n % 2) + ".png");
        JsonObject item = new JsonObject();
        item.add("app", app);
        item.add("androidPackage", androidPackage(call, dataId * 1000 + n));
        item.add("vouchers", vouchers(call, dataId * 1000 + n));
        return item;
    }

    /**
     * The package of app id: com.standin.app&lt;id&gt;, the plain edition (sign "0"; 1 and 2 are speed
     * editions, 3 a script edition), downloaded from download/game-demo.apk (4 KiB).
     */
    static JsonObject androidPackage(Call call, int appId) {
        JsonObject pkg = new JsonObject();
        pkg.addProperty("appId", appId);
        pkg.addProperty("packageName", "com.standin.app" + appId);
        pkg.addProperty("sign", "0");
        pkg.addProperty("downloadUrl", call.baseUrl() + "download/game-demo.apk");
        pkg.addProperty("size", 4096);
        pkg.addProperty("sizeStr", "4KB");
        pkg.addProperty("versionCode", 1);
        return pkg;
    }

    Reply giftCdk(Call call) {
        String id = call.param("id", "giftBagId");
        if (id == null) {
            return Reply.fail(0, "礼包不存在");
        }
        Accounts.Account user = call.user();
        JsonObject cdk = new JsonObject();
        cdk.addProperty("cdk", "CDK-" + id + "-" + (user == null ? 0 : user.userId()));
        cdk.addProperty("status", 1);
        return Reply.ok(cdk, "success");
    }

    Reply receiveVoucher(Call call) {
        Integer id = call.intParam(null, "id");
        if (id == null) {
            return Reply.fail(0, "代金券不存在");
        }
        if (!receivedBy(call).add(id)) {
            return Reply.fail(0, "已领取过该代金券");
        }
        return Reply.ok(String.valueOf(id), "领取成功");
    }

    /** taurus/api/cardVoucher/allList (login): the caller's card wrap, no 八门币 cards and the vouchers received. */
    Reply cardVoucher(Call call) {
        JsonArray mine = new JsonArray();
        for (int id : receivedBy(call)) {
            for (com.google.gson.JsonElement v : vouchers(call, id / 10)) {
                if (v.getAsJsonObject().get("id").getAsInt() == id) {
                    mine.add(v);
                }
            }
        }
        JsonObject wrap = new JsonObject();
        wrap.addProperty("bmbCardTotal", 0);
        wrap.add("bmbCards", new JsonArray());
        wrap.addProperty("voucherTotal", mine.size());
        wrap.add("vouchers", mine);
        return Reply.ok(wrap, "success");
    }

    Reply activity(Call call) {
        int id = call.intParam(0, "id");
        JsonObject info = new JsonObject();
        info.addProperty("id", id);
        info.addProperty("linkUrl", call.baseUrl() + "download/help.html?activityId=" + id);
        return Reply.ok(info, "success");
    }

    Reply h5GameUrl(Call call) {
        String prefix = call.param("urlPrefix");
        if (prefix == null) {
            return Reply.fail(0, "缺少游戏地址");
        }
        Accounts.Account user = accounts.byId(call.intParam(0, "outId"));
        if (user == null) {
            return Reply.fail(0, "请先登录");
        }
        JsonObject info = new JsonObject();
        info.addProperty("url", prefix + (prefix.contains("?") ? "&" : "?") + "outId=" + user.userId()
                + "&username=" + URLEncoder.encode(user.get("username"), StandardCharsets.UTF_8));
        return Reply.ok(info, "success");
    }

    Reply shareReport(Call call) {
        String type = call.param("type");
        return type == null ? Reply.fail(0, "缺少分享渠道") : Reply.ok(type, "success");
    }

    // server openings. A day's openings are three games whose ids come from the date
    // (yyyyMMdd * 10 + n), "今日" is the server's today, the coming dates (type 2) the three days
    // after it and the past ones (type 1) the three days before it, nearest first.

    Reply openServiceToday(Call call) {
        java.time.LocalDate today = java.time.LocalDate.now();
        JsonObject result = new JsonObject();
        result.add("openServiceVoList", openings(call, today));
        JsonArray times = new JsonArray();
        JsonObject time = new JsonObject();
        time.addProperty("openServiceDate", today.toString());
        times.add(time);
        result.add("openTimeVoList", times);
        return Reply.ok(result, "success");
    }

    Reply openServiceDates(Call call) {
        int type = call.intParam(2, "type");
        java.time.LocalDate today = java.time.LocalDate.now();
        JsonArray dates = new JsonArray();
        for (int d = 1; d <= 3; d++) {
            JsonObject date = new JsonObject();
            date.addProperty("openServiceDate", (type == 1 ? today.minusDays(d) : today.plusDays(d)).toString());
            dates.add(date);
        }
        return Reply.ok(dates, "success");
    }

    Reply openServiceList(Call call) {
        String date = call.param("openServiceDate", "date");
        if (date == null) {
            return Reply.fail(0, "缺少开服日期");
        }
        return Reply.ok(openings(call, java.time.LocalDate.parse(date)), "success");
    }

    private static JsonArray openings(Call call, java.time.LocalDate date) {
        JsonArray list = new JsonArray();
        int base = Integer.parseInt(date.toString().replace("-", ""));
        for (int n = 1; n <= 3; n++) {
            int id = (base % 100000) * 10 + n;
            JsonObject app = new JsonObject();
            app.addProperty("id", id);
            app.addProperty("name", date + "开服-游戏" + n);
            JsonObject item = new JsonObject();
            item.add("app", app);
            item.add("androidPackage", androidPackage(call, id));
            item.addProperty("date", date.toString());
            list.add(item);
        }
        return list;
    }

    // new games. The launches (listByDate) are column dataId's apps (as app-data/list),
    // three a day from today on; the bookable games (list-new-game) are column dataId's apps, each
    // opening n days from today, with the callers' bookings kept while the server runs.

    private final Map<String, Set<Integer>> bookings = new ConcurrentHashMap<>();

    Reply appsByDate(Call call) {
        JsonArray list = columnRows(call);
        java.time.LocalDate today = java.time.LocalDate.now();
        for (int i = 0; i < list.size(); i++) {
            JsonObject item = list.get(i).getAsJsonObject();
            int n = item.getAsJsonObject("app").get("id").getAsInt() % 1000;
            item.addProperty("date", today.plusDays((n - 1) / 3).toString());
        }
        return Reply.ok(list, "success");
    }

    Reply newGames(Call call) {
        JsonArray list = columnRows(call);
        java.time.LocalDate today = java.time.LocalDate.now();
        for (int i = 0; i < list.size(); i++) {
            JsonObject item = list.get(i).getAsJsonObject();
            int id = item.getAsJsonObject("app").get("id").getAsInt();
            String date = today.plusDays(id % 1000).toString();
            int users = (int) bookings.values().stream().filter(s -> s.contains(id)).count();
            JsonObject subscription = new JsonObject();
            subscription.addProperty("appId", id);
            subscription.addProperty("state", bookingsOf(call).contains(id) ? 1 : 2);
            subscription.addProperty("subscriptionUsers", users);
            subscription.addProperty("subscriptionEndTime", date + " 10:00:00");
            item.add("newAppSubscription", subscription);
            item.addProperty("subscriptionDate", date);
        }
        return Reply.ok(list, "success");
    }

    /** POST new-game/subscription (login; appId) books the game for the caller; subscription-cancel drops it. */
    Reply subscription(Call call) {
        Integer appId = call.intParam(null, "appId");
        if (appId == null) {
            return Reply.fail(0, "缺少游戏");
        }
        boolean book = !call.path.endsWith("cancel");
        if (book) {
            bookingsOf(call).add(appId);
        } else {
            bookingsOf(call).remove(appId);
        }
        return Reply.ok(String.valueOf(appId), book ? "预约成功" : "已取消预约");
    }

    private Set<Integer> bookingsOf(Call call) {
        Accounts.Account user = call.user();
        return bookings.computeIfAbsent(user == null ? "0" : String.valueOf(user.userId()), k -> ConcurrentHashMap.newKeySet());
    }


    // the store's tabs, classifications, gift counts and badges, computed from the request.

    /** data/list-by-tag-id (id): the three tags under tag id, ids and columns id * 10 + k. */
    Reply tagsOfTag(Call call) {
        Integer id = call.intParam(null, "id", "tagId");
        return id == null ? Reply.fail(0, "缺少标签") : Reply.ok(tags(id, "标签" + id), "success");
    }

    /** data-multi-tab/get-by-code (code): the code's three tabs, ids from the code's hash. */
    Reply tabsOfCode(Call call) {
        String code = call.param("code");
        return code == null ? Reply.fail(0, "缺少编码") : Reply.ok(tags(idOfCode(code), code), "success");
    }

    /** The id a code's page and tabs are numbered from: its hash, below 1000. */
    private static int idOfCode(String code) {
        return Math.abs(code.hashCode() % 1000);
    }

    private static JsonArray tags(int parent, String prefix) {
        JsonArray list = new JsonArray();
        for (int k = 1; k <= 3; k++) {
            JsonObject tag = new JsonObject();
            tag.addProperty("id", parent * 10 + k);
            tag.addProperty("name", prefix + "-" + k);
            tag.addProperty("dataId", parent * 10 + k);
            list.add(tag);
        }
        return list;
    }

    /** data-multi-tab/get-by-parentId (parentId): its three second-level classifications. */
    Reply classesOfParent(Call call) {
        Integer parent = call.intParam(null, "parentId");
        if (parent == null) {
            return Reply.fail(0, "缺少上级分类");
        }
        JsonArray list = new JsonArray();
        for (int k = 1; k <= 3; k++) {
            JsonObject child = new JsonObject();
            child.addProperty("parentId", parent);
            child.addProperty("name", "分类" + parent + "-" + k);
            child.addProperty("dataId", parent * 10 + k);
            child.addProperty("level", 2);
            list.add(child);
        }
        return Reply.ok(list, "success");
    }

    /** app-data/get-tab-status (dataId): the zero-yuan zone shown, with one tab per kind for the column. */
    Reply tabStatus(Call call) {
        int dataId = call.intParam(0, "dataId");
        JsonObject status = new JsonObject();
        status.addProperty("showOrHide", 1);
        JsonArray tabs = new JsonArray();
        String[] kinds = {"coupon", "privilege"};
        for (int k = 0; k < kinds.length; k++) {
            JsonObject tab = new JsonObject();
            tab.addProperty("id", dataId * 10 + k + 1);
            tab.addProperty("relationTab", kinds[k]);
            tab.addProperty("targetType", kinds[k]);
            tabs.add(tab);
        }
        status.add("dataList", tabs);
        return Reply.ok(status, "success");
    }

    /** gift-bag/bag-count (appId): the app's gift bags, appId mod 5 of them. */
    Reply bagCount(Call call) {
        Integer appId = call.intParam(null, "appId");
        if (appId == null) {
            return Reply.fail(0, "缺少游戏");
        }
        JsonObject count = new JsonObject();
        count.addProperty("count", appId % 5);
        return Reply.ok(count, "success");
    }

    /** function-badge/cancel (code): the badge code cleared. */
    Reply badgeCancel(Call call) {
        String code = call.param("code");
        return code == null ? Reply.fail(0, "缺少红点") : Reply.ok(code, "success");
    }

    // a layout page by its code.

    /** layout/pages/{pageCode}: the page named by its code, one template holding the code's three tabs. */
    Reply layoutPage(Call call) {
        String code = call.path.substring(call.path.lastIndexOf('/') + 1);
        int id = idOfCode(code);
        JsonObject template = new JsonObject();
        template.addProperty("id", id * 10);
        template.addProperty("code", code);
        template.add("data", tags(id, code));
        JsonArray templates = new JsonArray();
        templates.add(template);
        JsonObject page = new JsonObject();
        page.addProperty("id", id);
        page.addProperty("pageCode", code);
        page.addProperty("pageName", code);
        page.add("templates", templates);
        return Reply.ok(page, "success");
    }
}

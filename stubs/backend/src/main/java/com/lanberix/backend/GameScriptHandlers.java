// Part of the stand-in for the app's back end: a game's scripts (with likes), a user's page, and
// scripts bought alone, whose orders stay unpaid unless a test sets them paid.
package com.lanberix.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanberix.backend.StandInServer.Call;
import com.lanberix.backend.StandInServer.Reply;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The scripts of the games of api/script/v1/hot-game.json: game g's script i (1..scriptNum) has id
 * g*100+i, is written by the account "demo" (10001), has fee state 0, 1, 2, 4 by i % 4 and a month
 * card of 500+100*i cents. Likes are kept per script and user.
 * <ul>
 *   <li>{@code api/script/v1/list?gameId=|aliasName=&pageNum=&pageSize=}: AppInfoBean of the game with a page of its scripts;</li>
 *   <li>{@code api/script/v1/like} (login; scriptId, operationState 1 like / 0 unlike);</li>
 *   <li>{@code api/user/v1/user/info?userId=} (login): the user's page (UserInfoBean) with the user's
 *   scripts; without userId the caller's own detail, as before;</li>
 *   <li>{@code api/script/v1/alone/cards?scriptId=}: month, quarter (3 months less 10%), half year
 *   (6 less 20%) and year (12 less 30%) cards;</li>
 *   <li>{@code api/script/v1/alone/buy} (login; scriptId, cardType, amount): an unpaid order of the card's price; a
 *   wrong amount is refused;</li>
 *   <li>{@code api/script/v1/alone/records?pageNum=&pageSize=} (login): the caller's bought scripts whose
 *   orders were paid, newest first.</li>
 *   <li>{@code api/script/v1/run-record}, {@code recent} and {@code bought} (login): script runs, and the
 *   caller's scripts last run or bought.</li>
 * </ul>
 */
final class GameScriptHandlers {

    private static final int[] FEE_STATES = {0, 1, 2, 4};
    private static final int[] CARD_MONTHS = {0, 1, 3, 6, 12};
    private static final int[] CARD_OFF = {0, 0, 10, 20, 30};

    private final StandInServer server;
    private final Accounts accounts;
    private final PayHandlers pay;
    private final Map<Long, Set<Long>> likes = new ConcurrentHashMap<>();
    /** Bought cards by order number: userId, scriptId, cardType, amount. */
    private final Map<String, long[]> purchases = new ConcurrentHashMap<>();
    private final List<String> purchaseOrder = java.util.Collections.synchronizedList(new ArrayList<>());

    GameScriptHandlers(StandInServer server, Accounts accounts, PayHandlers pay) {
        this.server = server;
        this.accounts = accounts;
        this.pay = pay;
    }

    private JsonArray games() {
        return server.data("api/script/v1/hot-game").getAsJsonObject().getAsJsonArray("content");
    }

    private JsonObject gameById(long id) {
        for (JsonElement e : games()) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject gameByName(String name) {
        for (JsonElement e : games()) {
            if (e.getAsJsonObject().get("name").getAsString().equals(name)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The game's script i as ScriptBean, as the caller (may be null) sees it. */
    private JsonObject script(JsonObject game, int i, Accounts.Account caller) {
        long gameId = game.get("id").getAsLong();
        long id = gameId * 100 + i;
        Accounts.Account author = accounts.find("demo");
        Set<Long> liked = likes.getOrDefault(id, Set.of());
        int price = 500 + 100 * i;
        JsonObject s = new JsonObject();
        s.addProperty("id", id);
        s.addProperty("gameId", gameId);
        s.addProperty("scriptName", game.get("name").getAsString() + "脚本" + i);
        s.add("gameName", game.get("name"));
        s.add("gameIcon", game.get("icon"));
        JsonArray aliases = new JsonArray();
        JsonObject alias = new JsonObject();
        alias.add("name", game.get("name"));
        aliases.add(alias);
        s.add("gameAliasList", aliases);
        s.addProperty("introduce", game.get("name").getAsString() + "的第" + i + "个脚本");
        s.addProperty("upgradeCopy", i == 1 ? "脚本已升级，请重新运行" : "");
        s.addProperty("createTime", String.format("2026-01-%02d 10:00:00", Math.min(i, 28)));
        s.addProperty("userId", author.userId());
        s.addProperty("username", author.get("username"));
        s.addProperty("nickname", author.get("nickname"));
        s.addProperty("avatar", author.get("avatar"));
        s.addProperty("developerLevelName", "新手开发者");
        s.addProperty("qq", i % 2 == 0 ? 100000 + id : 0);
        s.addProperty("totalLike", liked.size());
        s.addProperty("likeIsOrNot", caller != null && liked.contains(caller.userId()) ? 1 : 0);
        s.addProperty("hot", 10 * i);
        s.addProperty("hotState", i == 1 ? 1 : 0);
        s.addProperty("highQuality", i == 2 ? 1 : 0);
        s.addProperty("feeState", FEE_STATES[i % 4]);
        s.addProperty("trial", i % 3 == 0 ? 1 : 0);
        s.addProperty("trialTime", i % 3 == 0 ? 10 : 0);
        s.addProperty("rootModel", i % 2);
        s.addProperty("sandbox", 1);
        s.addProperty("obstacles", 0);
        s.addProperty("monthCardPrice", price);
        s.addProperty("monthCardPriceStr", price / 100.0 + "元");
        String end = caller == null ? null : boughtUntil(caller.userId(), id);
        s.addProperty("buyIsOrNot", end == null ? 0 : 1);
        s.addProperty("scriptEndTime", end);
        return s;
    }

    /** The game's scripts, newest (highest number) last. */
    private JsonArray scriptsOf(JsonObject game, Accounts.Account caller) {
        JsonArray list = new JsonArray();
        for (int i = 1; i <= game.get("scriptNum").getAsInt(); i++) {
            list.add(script(game, i, caller));
        }
        return list;
    }

    private JsonObject scriptById(long scriptId, Accounts.Account caller) {
        JsonObject game = gameById(scriptId / 100);
        int i = (int) (scriptId % 100);
        return game == null || i < 1 || i > game.get("scriptNum").getAsInt() ? null : script(game, i, caller);
    }

    Reply scriptList(Call call) {
        Integer gameId = call.intParam(null, "gameId");
        JsonObject game = gameId != null ? gameById(gameId) : gameByName(call.param("aliasName"));
        if (game == null) {
            return Reply.fail(-1, "游戏不存在");
        }
        JsonObject info = new JsonObject();
        info.add("name", game.get("name"));
        info.add("icon", game.get("icon"));
        info.addProperty("downloadLink", "");
        info.addProperty("columnType", 0);
        JsonArray aliases = new JsonArray();
        JsonObject alias = new JsonObject();
        alias.add("name", game.get("name"));
        alias.add("gameId", game.get("id"));
        aliases.add(alias);
        info.add("aliasList", aliases);
        info.add("scriptVos", ListPager.filterAndPage(scriptsOf(game, call.user()), call, null));
        return Reply.ok(info, "success");
    }

    Reply like(Call call) {
        Integer scriptId = call.intParam(null, "scriptId");
        if (scriptId == null || scriptById(scriptId, null) == null) {
            return Reply.fail(-1, "脚本不存在");
        }
        Set<Long> users = likes.computeIfAbsent((long) scriptId, k -> ConcurrentHashMap.newKeySet());
        if ("1".equals(call.param("operationState"))) {
            users.add(call.user().userId());
        } else {
            users.remove(call.user().userId());
        }
        return Reply.ok(null, "success");
    }

    Reply userPage(Call call) {
        Integer userId = call.intParam(null, "userId");
        if (userId == null) {
            return Reply.ok(call.user().detail(), "success");
        }
        Accounts.Account user = accounts.byId(userId);
        if (user == null) {
            return Reply.fail(-1, "用户不存在");
        }
        JsonArray scripts = new JsonArray();
        int likeCount = 0;
        if ("demo".equals(user.get("username"))) {
            for (JsonElement g : games()) {
                for (JsonElement s : scriptsOf(g.getAsJsonObject(), call.user())) {
                    scripts.add(s);
                    likeCount += s.getAsJsonObject().get("totalLike").getAsInt();
                }
            }
        }
        JsonObject page = new JsonObject();
        page.addProperty("avatar", user.get("avatar"));
        page.addProperty("nickName", user.get("nickname"));
        page.addProperty("userName", user.get("username"));
        page.addProperty("developerLevelName", scripts.size() > 0 ? "新手开发者" : "");
        page.addProperty("count", scripts.size());
        page.addProperty("likeCount", likeCount);
        page.add("scriptVos", scripts);
        return Reply.ok(page, "success");
    }

    private static int cardPrice(int monthPrice, int cardType) {
        return monthPrice * CARD_MONTHS[cardType] * (100 - CARD_OFF[cardType]) / 100;
    }

    Reply cards(Call call) {
        Integer scriptId = call.intParam(null, "scriptId");
        JsonObject script = scriptId == null ? null : scriptById(scriptId, null);
        if (script == null) {
            return Reply.fail(-1, "脚本不存在");
        }
        JsonArray cards = new JsonArray();
        for (int type = 1; type <= 4; type++) {
            int price = cardPrice(script.get("monthCardPrice").getAsInt(), type);
            JsonObject card = new JsonObject();
            card.addProperty("cardType", type);
            card.addProperty("discountPrice", price);
            card.addProperty("dayPriceStr", String.format("%.2f", price / 100.0 / (30 * CARD_MONTHS[type])));
            cards.add(card);
        }
        JsonObject content = new JsonObject();
        content.add("scriptCardVos", cards);
        return Reply.ok(content, "success");
    }

    Reply buy(Call call) {
        Integer scriptId = call.intParam(null, "scriptId");
        Integer cardType = call.intParam(null, "cardType");
        JsonObject script = scriptId == null ? null : scriptById(scriptId, null);
        if (script == null || cardType == null || cardType < 1 || cardType > 4) {
            return Reply.fail(-1, "参数错误");
        }
        int price = cardPrice(script.get("monthCardPrice").getAsInt(), cardType);
        Integer amount = call.intParam(null, "amount");
        if (amount == null || amount != price) {
            return Reply.fail(-1, "金额错误");
        }
        JsonObject order = pay.newOrder(call, price);
        String orderNo = order.get("orderNo").getAsString();
        purchases.put(orderNo, new long[]{call.user().userId(), scriptId, cardType, price});
        purchaseOrder.add(orderNo);
        return Reply.ok(order, "下单成功");
    }

    /** The caller's paid purchases as AloneBuyScriptRecordBean, each starting where the last ended. */
    private List<JsonObject> paidPurchases(long userId, long onlyScript) {
        List<JsonObject> list = new ArrayList<>();
        Map<Long, LocalDate> ends = new java.util.HashMap<>();
        synchronized (purchaseOrder) {
            for (String orderNo : purchaseOrder) {
                long[] p = purchases.get(orderNo);
                if (p[0] != userId || !pay.isPaid(orderNo) || (onlyScript > 0 && p[1] != onlyScript)) {
                    continue;
                }
                LocalDate start = ends.getOrDefault(p[1], LocalDate.of(2026, 1, 1));
                LocalDate end = start.plusMonths(CARD_MONTHS[(int) p[2]]);
                JsonObject r = new JsonObject();
                r.addProperty("transType", ends.containsKey(p[1]) ? 2 : 1);
                r.addProperty("scriptId", p[1]);
                JsonObject script = scriptById(p[1], null);
                r.add("scriptName", script.get("scriptName"));
                r.addProperty("cardType", p[2]);
                r.addProperty("discountPrice", p[3]);
                r.addProperty("startTime", start.toString());
                r.addProperty("endTime", end.toString());
                ends.put(p[1], end);
                list.add(r);
            }
        }
        return list;
    }

    private String boughtUntil(long userId, long scriptId) {
        List<JsonObject> bought = paidPurchases(userId, scriptId);
        return bought.isEmpty() ? null : bought.get(bought.size() - 1).get("endTime").getAsString();
    }

    Reply records(Call call) {
        JsonArray newestFirst = new JsonArray();
        List<JsonObject> bought = paidPurchases(call.user().userId(), 0);
        for (int i = bought.size() - 1; i >= 0; i--) {
            newestFirst.add(bought.get(i));
        }
        return Reply.ok(ListPager.filterAndPage(newestFirst, call, null), "success");
    }

    /** Script runs by user, newest last (type 1 of run-record). */
    private final Map<Long, List<Long>> runs = new ConcurrentHashMap<>();

    /** {@code run-record} (login; type 1 a script run with scriptId, 2 a visit of gameId's list): keeps the runs. */
    Reply runRecord(Call call) {
        Integer type = call.intParam(null, "type");
        if (type == null || (type != 1 && type != 2)) {
            return Reply.fail(-1, "参数错误");
        }
        if (type == 1) {
            Integer scriptId = call.intParam(null, "scriptId");
            if (scriptId == null || scriptById(scriptId, null) == null) {
                return Reply.fail(-1, "脚本不存在");
            }
            List<Long> mine = runs.computeIfAbsent(call.user().userId(), k -> java.util.Collections.synchronizedList(new ArrayList<>()));
            mine.remove(Long.valueOf(scriptId));
            mine.add((long) scriptId);
        }
        return Reply.ok(null, "success");
    }

    /** {@code recent} (login, paged): the scripts the caller ran, last run first. */
    Reply recent(Call call) {
        JsonArray list = new JsonArray();
        List<Long> mine = runs.getOrDefault(call.user().userId(), List.of());
        synchronized (mine) {
            for (int i = mine.size() - 1; i >= 0; i--) {
                list.add(scriptById(mine.get(i), call.user()));
            }
        }
        return Reply.ok(ListPager.filterAndPage(list, call, null), "success");
    }

    /** {@code bought} (login, paged): the scripts the caller bought (paid orders), last bought first. */
    Reply bought(Call call) {
        JsonArray list = new JsonArray();
        java.util.Set<Long> seen = new java.util.HashSet<>();
        List<JsonObject> purchases = paidPurchases(call.user().userId(), 0);
        for (int i = purchases.size() - 1; i >= 0; i--) {
            long id = purchases.get(i).get("scriptId").getAsLong();
            if (seen.add(id)) {
                list.add(scriptById(id, call.user()));
            }
        }
        return Reply.ok(ListPager.filterAndPage(list, call, null), "success");
    }
}

// Part of the stand-in for the app's back end: VIP group buys, kept in memory; their orders stay
// unpaid unless a test sets them paid.
package com.lanberix.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanberix.backend.StandInServer.Call;
import com.lanberix.backend.StandInServer.Reply;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A group buy (team) is started by a captain for a population of 2, 3 or 5 at a price per person
 * of 2900 * (100 - 10 * (population - 1)) / 100 cents. Each place is bought by an order; a member
 * counts once the order is paid (StandInServer.markPaid, a test's call) and the captain has not
 * refused them; only counted members are listed and make a team (the pool, the caller's teams and
 * records). A team whose counted members reach its population has succeeded (state 1): each of its
 * counted members gets a month of VIP, and they can no longer be kept or refused.
 * <ul>
 *   <li>{@code group/config}: the populations and their prices;</li>
 *   <li>{@code group/pool}: the teams in progress, newest first, with their places;</li>
 *   <li>{@code group/info?groupId=}: one team;</li>
 *   <li>{@code group/buy} (login; population to start, or groupId to join; amount): an unpaid order;</li>
 *   <li>{@code group/mine?captain=0|1} (login): the caller's latest team as captain (0, the app's
 *   first records tab "我发起的"), or as member (1);</li>
 *   <li>{@code group/verify} (login; groupId, userId, agree 1|0): the captain keeps or refuses a member
 *   while the team is in progress;</li>
 *   <li>{@code group/cancel} (login; groupId): the caller leaves the team, or, as captain of a team in
 *   progress, ends it (state 2);</li>
 *   <li>{@code group/records?captain=0|1&pageNum=&pageSize=} (login): the teams the caller started (0) or
 *   joined (1) by a paid order, newest first.</li>
 * </ul>
 */
final class GroupBuyHandlers {

    private static final int[] POPULATIONS = {2, 3, 5};
    /** What a place of a team that succeeded buys: VIP (kind 1) for a month. */
    private static final int VIP_DAYS = 30;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private static final class Member {
        long userId;
        String username;
        String avatar;
        String orderNo;
        boolean captain;
        boolean refused;
        boolean left;
    }

    private static final class Team {
        int id;
        int population;
        int price;
        int state;
        String startTime;
        String endTime;
        final List<Member> members = new ArrayList<>();
    }

    private final Accounts accounts;
    private final PayHandlers pay;
    private final List<Team> teams = new ArrayList<>();
    private final AtomicInteger nextId = new AtomicInteger(1);

    GroupBuyHandlers(Accounts accounts, PayHandlers pay) {
        this.accounts = accounts;
        this.pay = pay;
        // A paid place may fill its team.
        pay.whenPaid(order -> {
            Team t = order.has("groupId") ? team(order.get("groupId").getAsInt()) : null;
            if (t != null) {
                settle(t);
            }
        });
    }

    private static int price(int population) {
        return 2900 * (100 - 10 * (population - 1)) / 100;
    }

    private boolean counts(Member m) {
        return !m.refused && !m.left && pay.isPaid(m.orderNo);
    }

    /**
     * Sets a team succeeded once its counted members fill it; each of them gets a VIP month. Run when
     * a place is paid and when the captain keeps a member, the two ways a team gains a member.
     */
    private void settle(Team t) {
        synchronized (teams) {
            long counted = t.members.stream().filter(this::counts).count();
            if (t.state == 0 && counted >= t.population) {
                t.state = 1;
                t.members.stream().filter(this::counts).forEach(m -> VipHandlers.grant(accounts.byId(m.userId).record, 1, VIP_DAYS));
            }
        }
    }

    private JsonObject info(Team t) {
        JsonObject o = new JsonObject();
        o.addProperty("groupId", t.id);
        o.addProperty("population", t.population);
        o.addProperty("price", t.price);
        o.addProperty("state", t.state);
        JsonArray users = new JsonArray();
        for (Member m : t.members) {
            if (!counts(m)) {
                continue;
            }
            JsonObject u = new JsonObject();
            u.addProperty("userId", m.userId);
            u.addProperty("username", m.username);
            u.addProperty("avatar", m.avatar);
            u.addProperty("captain", m.captain ? 1 : 0);
            users.add(u);
        }
        while (users.size() < t.population) {
            JsonObject empty = new JsonObject();
            empty.addProperty("userId", 0);
            users.add(empty);
        }
        o.add("teamUserVos", users);
        return o;
    }

    private Team team(Integer id) {
        synchronized (teams) {
            for (Team t : teams) {
                if (id != null && t.id == id) {
                    return t;
                }
            }
        }
        return null;
    }

    /**
     * The group's password as a member shares it: "VIP拼团#groupId#population人团#invitation", the
     * invitation URL-encoded (the form the app reads off the clipboard); null for no such group.
     */
    String password(int groupId) {
        Team t = team(groupId);
        if (t == null) {
            return null;
        }
        String invitation = t.members.get(0).username + "邀请你参加" + t.population + "人VIP拼团";
        return "VIP拼团#" + t.id + "#" + t.population + "人团#" + URLEncoder.encode(invitation, StandardCharsets.UTF_8);
    }

    Reply config(Call call) {
        JsonArray list = new JsonArray();
        for (int p : POPULATIONS) {
            JsonObject o = new JsonObject();
            o.addProperty("population", p);
            o.addProperty("price", price(p));
            list.add(o);
        }
        JsonObject content = new JsonObject();
        content.add("groupConfigs", list);
        return Reply.ok(content, "success");
    }

    Reply pool(Call call) {
        JsonArray open = new JsonArray();
        synchronized (teams) {
            for (int i = teams.size() - 1; i >= 0; i--) {
                if (teams.get(i).state == 0 && counts(teams.get(i).members.get(0))) {
                    open.add(info(teams.get(i)));
                }
            }
        }
        return Reply.ok(ListPager.filterAndPage(open, call, null), "success");
    }

    Reply info(Call call) {
        Team t = team(call.intParam(null, "groupId", "teamId"));
        return t == null ? Reply.fail(-1, "拼团不存在") : Reply.ok(info(t), "success");
    }

    Reply buy(Call call) {
        Accounts.Account user = call.user();
        Integer groupId = call.intParam(null, "groupId", "teamId");
        Team t;
        synchronized (teams) {
            if (groupId != null) {
                t = team(groupId);
                if (t == null || t.state != 0) {
                    return Reply.fail(-1, "拼团已结束");
                }
                for (Member m : t.members) {
                    if (m.userId == user.userId() && !m.left && !m.refused) {
                        return Reply.fail(-1, "您已在该团中");
                    }
                }
            } else {
                Integer population = call.intParam(null, "population");
                if (population == null || java.util.Arrays.stream(POPULATIONS).noneMatch(p -> p == population)) {
                    return Reply.fail(-1, "参数错误");
                }
                t = new Team();
                t.id = nextId.getAndIncrement();
                t.population = population;
                t.price = price(population);
                LocalDateTime now = LocalDateTime.now();
                t.startTime = now.format(TIME);
                t.endTime = now.plusDays(1).format(TIME);
                teams.add(t);
            }
            Integer amount = call.intParam(null, "amount");
            if (amount == null || amount != t.price) {
                if (t.members.isEmpty()) {
                    teams.remove(t);
                }
                return Reply.fail(-1, "金额错误");
            }
            JsonObject order = pay.newOrder(call, t.price);
            Member m = new Member();
            m.userId = user.userId();
            m.username = user.get("username");
            m.avatar = user.get("avatar");
            m.captain = t.members.isEmpty();
            m.orderNo = order.get("orderNo").getAsString();
            t.members.add(m);
            order.addProperty("groupId", t.id);
            return Reply.ok(order, "下单成功");
        }
    }

    /** The caller's latest team as captain (captain=0) or as member (1). */
    Reply mine(Call call) {
        boolean asCaptain = "0".equals(call.param("captain"));
        synchronized (teams) {
            for (int i = teams.size() - 1; i >= 0; i--) {
                for (Member m : teams.get(i).members) {
                    if (m.userId == call.user().userId() && m.captain == asCaptain && counts(m)) {
                        return Reply.ok(info(teams.get(i)), "success");
                    }
                }
            }
        }
        return Reply.ok(null, "暂无拼团");
    }

    Reply verify(Call call) {
        Team t = team(call.intParam(null, "groupId", "teamId"));
        Integer userId = call.intParam(null, "userId");
        if (t == null || userId == null || t.members.isEmpty() || t.members.get(0).userId != call.user().userId()) {
            return Reply.fail(-1, "无权操作");
        }
        if (t.state != 0) {
            return Reply.fail(-1, "拼团已结束");
        }
        for (Member m : t.members) {
            if (m.userId == userId && !m.captain) {
                m.refused = !"1".equals(call.param("agree"));
                settle(t);
                return Reply.ok(info(t), m.refused ? "已拒绝" : "已同意");
            }
        }
        return Reply.fail(-1, "成员不存在");
    }

    Reply cancel(Call call) {
        Team t = team(call.intParam(null, "groupId", "teamId"));
        if (t == null || t.state != 0) {
            return Reply.fail(-1, "拼团不可取消");
        }
        for (Member m : t.members) {
            if (m.userId == call.user().userId() && !m.left) {
                if (m.captain) {
                    t.state = 2;
                }
                m.left = true;
                return Reply.ok(null, "已取消");
            }
        }
        return Reply.fail(-1, "您不在该团中");
    }

    Reply records(Call call) {
        boolean asCaptain = "0".equals(call.param("captain"));
        JsonArray list = new JsonArray();
        synchronized (teams) {
            for (int i = teams.size() - 1; i >= 0; i--) {
                Team t = teams.get(i);
                for (Member m : t.members) {
                    if (m.userId == call.user().userId() && m.captain == asCaptain && pay.isPaid(m.orderNo)) {
                        JsonObject r = new JsonObject();
                        r.addProperty("teamId", t.id);
                        r.addProperty("initiateUserName", t.members.get(0).username);
                        r.addProperty("population", t.population);
                        r.addProperty("refund", t.state == 2 || m.refused ? 2 : 1);
                        r.addProperty("startTime", t.startTime);
                        r.addProperty("endTime", t.endTime);
                        r.addProperty("state", t.state);
                        list.add(r);
                        break;
                    }
                }
            }
        }
        return Reply.ok(ListPager.filterAndPage(list, call, null), "success");
    }
}

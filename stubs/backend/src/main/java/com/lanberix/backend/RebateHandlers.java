// Part of the stand-in for the app's back end: rebates - the games and activities one
// may apply for, the application form's data, applications saved and applied again, records,
// rewards and gift codes. Each caller's applications are kept in memory for the server's life.
package com.lanberix.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanberix.backend.StandInServer.Call;
import com.lanberix.backend.StandInServer.Reply;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Answers computed from the request; the applications, roles, records, rewards and gift codes are
 * the caller's (login), numbered across all callers:
 * <ul>
 *   <li>{@code api/platform/v1/rebate-application/list} (pageNum, pageSize): games 101..105,
 *   "返利游戏&lt;id&gt;";</li>
 *   <li>{@code .../application-info} (appId): sub-accounts appId*10+1 and +2, each with the three
 *   days before today, amount (fen) = appId*100 + childUserId%10*10 + days back; role id needed
 *   for odd appIds, contact required for even ones; 7 days to choose from;</li>
 *   <li>{@code .../save} (appId, childUserId, rebateDate, gameRoleName, gameRoleId, gameServiceName,
 *   contact): a new application (state 0, under review) with that day's amount; a missing role
 *   name or server, or a day not on offer, is refused; {@code .../reapply} (rebateApplicationId and
 *   the role fields) changes a kept one; {@code .../get} (id) answers a kept one;
 *   {@code .../record/list} (pageNum, pageSize) pages them, newest first;</li>
 *   <li>{@code api/app-surround/v1/game-activity/list-application} and {@code group-application}:
 *   activities 1..3 of each of the games 101..103 (activity id = appId*10+n); batch apply for odd
 *   games; {@code get-apply-game-role} (appId) answers the role last sent for that game;
 *   {@code batch-apply-reward} (appId, ids comma-separated, roleName, roleId, serviceName,
 *   contactInformation) keeps the role and answers the count applied for;</li>
 *   <li>{@code application-record} (pageNum): the batch applications, paged; {@code
 *   list-application-reward} and {@code list-gift-cdk} (applicationId): two rewards and gift codes
 *   GIFT-&lt;applicationId&gt;-1/2; {@code api/platform/v1/rebate-props/list-info} (pageNum): a
 *   gift code CARD-&lt;id&gt; for each kept application, then CARD-B&lt;applicationId&gt; for each
 *   batch application;</li>
 *   <li>{@code v1/api/user/detail/modifyContact} (contact): the contact back.</li>
 * </ul>
 */
final class RebateHandlers {

    private final Map<Long, List<JsonObject>> applications = new HashMap<>();
    private final Map<Long, List<JsonObject>> batchApplications = new HashMap<>();
    private final Map<Long, Map<Integer, JsonObject>> roles = new HashMap<>();
    private final AtomicInteger nextApplicationId = new AtomicInteger(1);
    private final AtomicInteger nextBatchId = new AtomicInteger(1);

    /** The caller's list (or map) of the store, made on first use. */
    private static <T> T mine(Map<Long, T> store, Call call, java.util.function.Supplier<T> empty) {
        synchronized (store) {
            return store.computeIfAbsent(call.user().userId(), k -> empty.get());
        }
    }

    private static JsonObject app(int id) {
        JsonObject app = new JsonObject();
        app.addProperty("id", id);
        app.addProperty("name", "返利游戏" + id);
        return app;
    }

    private static JsonArray page(List<JsonObject> all, Call call) {
        int pageNum = Math.max(1, call.intParam(1, "pageNum"));
        int pageSize = Math.max(1, call.intParam(10, "pageSize"));
        JsonArray list = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(all.size(), pageNum * pageSize); i++) {
            list.add(all.get(i));
        }
        return list;
    }

    Reply games(Call call) {
        List<JsonObject> all = new ArrayList<>();
        for (int id = 101; id <= 105; id++) {
            JsonObject game = new JsonObject();
            game.add("app", app(id));
            game.addProperty("rebateHint", "每日充值返利");
            all.add(game);
        }
        return Reply.ok(page(all, call), "success");
    }

    private static long amount(int appId, int childUserId, int daysBack) {
        return appId * 100L + childUserId % 10 * 10L + daysBack;
    }

    Reply applicationInfo(Call call) {
        int appId = call.intParam(0, "appId");
        if (appId <= 0) {
            return Reply.fail(0, "游戏不存在");
        }
        JsonObject info = new JsonObject();
        JsonObject detail = new JsonObject();
        detail.addProperty("appId", appId);
        detail.addProperty("needRoleId", appId % 2);
        info.add("appDetail", detail);
        info.addProperty("isContactRequired", appId % 2 == 0);
        info.addProperty("rebateDays", 7);
        JsonArray accounts = new JsonArray();
        for (int k = 1; k <= 2; k++) {
            int childUserId = appId * 10 + k;
            JsonObject child = new JsonObject();
            child.addProperty("childUserId", childUserId);
            child.addProperty("nickname", "小号" + k);
            JsonArray days = new JsonArray();
            for (int back = 1; back <= 3; back++) {
                JsonObject day = new JsonObject();
                day.addProperty("rebateDate", LocalDate.now().minusDays(back).toString());
                day.addProperty("rebateAmount", amount(appId, childUserId, back));
                days.add(day);
            }
            JsonObject account = new JsonObject();
            account.add("childUserInfo", child);
            account.add("rebateApplications", days);
            accounts.add(account);
        }
        info.add("rebateInfos", accounts);
        return Reply.ok(info, "success");
    }

    Reply save(Call call) {
        int appId = call.intParam(0, "appId");
        int childUserId = call.intParam(0, "childUserId");
        String date = call.param("rebateDate");
        if (call.param("gameRoleName") == null || call.param("gameServiceName") == null) {
            return Reply.fail(0, "请填写角色名和区服");
        }
        long back = date == null ? -1 : LocalDate.parse(date).until(LocalDate.now()).getDays();
        if (childUserId / 10 != appId || back < 1 || back > 3) {
            return Reply.fail(0, "该日期不可申请");
        }
        JsonObject a = new JsonObject();
        List<JsonObject> applications = mine(this.applications, call, ArrayList::new);
        synchronized (applications) {
            a.addProperty("id", nextApplicationId.getAndIncrement());
            a.add("app", app(appId));
            JsonObject child = new JsonObject();
            child.addProperty("childUserId", childUserId);
            child.addProperty("nickname", "小号" + childUserId % 10);
            a.add("childUserInfo", child);
            a.addProperty("rebateDate", date);
            a.addProperty("rebateAmount", amount(appId, childUserId, (int) back));
            a.addProperty("status", 0);
            a.addProperty("statusStr", "审核中");
            role(a, call);
            applications.add(0, a);
        }
        return Reply.ok(a.get("id").getAsInt(), "提交成功");
    }

    private static void role(JsonObject a, Call call) {
        a.addProperty("gameRoleName", call.param("gameRoleName"));
        a.addProperty("gameRoleId", call.param("gameRoleId"));
        a.addProperty("gameServiceName", call.param("gameServiceName"));
        a.addProperty("contact", call.param("contact"));
        a.addProperty("propReward", call.param("propReward"));
    }

    private JsonObject kept(Integer id, Call call) {
        List<JsonObject> applications = mine(this.applications, call, ArrayList::new);
        synchronized (applications) {
            return applications.stream().filter(a -> id != null && a.get("id").getAsInt() == id).findFirst().orElse(null);
        }
    }

    Reply reapply(Call call) {
        JsonObject a = kept(call.intParam(null, "rebateApplicationId"), call);
        if (a == null) {
            return Reply.fail(0, "申请不存在");
        }
        role(a, call);
        a.addProperty("status", 0);
        a.addProperty("statusStr", "审核中");
        return Reply.ok(a.get("id").getAsInt(), "提交成功");
    }

    Reply get(Call call) {
        JsonObject a = kept(call.intParam(null, "id"), call);
        if (a == null) {
            return Reply.fail(0, "申请不存在");
        }
        JsonObject info = new JsonObject();
        info.add("app", a.get("app"));
        info.add("childUserInfo", a.get("childUserInfo"));
        JsonObject detail = new JsonObject();
        detail.addProperty("needRoleId", a.getAsJsonObject("app").get("id").getAsInt() % 2);
        info.add("appDetail", detail);
        info.add("rebateApplication", a);
        return Reply.ok(info, "success");
    }

    Reply records(Call call) {
        List<JsonObject> applications = mine(this.applications, call, ArrayList::new);
        synchronized (applications) {
            return Reply.ok(page(applications, call), "success");
        }
    }

    private static List<JsonObject> activities() {
        List<JsonObject> all = new ArrayList<>();
        for (int appId = 101; appId <= 103; appId++) {
            for (int n = 1; n <= 3; n++) {
                JsonObject act = new JsonObject();
                act.addProperty("id", appId * 10 + n);
                act.addProperty("appId", appId);
                act.addProperty("appName", "返利游戏" + appId);
                act.addProperty("activityId", appId * 10 + n);
                act.addProperty("gameActivityId", appId * 10 + n);
                act.addProperty("activityName", "充值活动" + n);
                act.addProperty("applicationEndTime", LocalDate.now().plusDays(n).toString());
                all.add(act);
            }
        }
        return all;
    }

    Reply canApply(Call call) {
        return Reply.ok(page(activities(), call), "success");
    }

    Reply groupApplication(Call call) {
        JsonArray groups = new JsonArray();
        List<JsonObject> all = activities();
        for (int appId = 101; appId <= 103; appId++) {
            JsonObject group = new JsonObject();
            group.add("app", app(appId));
            JsonArray acts = new JsonArray();
            for (JsonObject act : all) {
                if (act.get("appId").getAsInt() == appId) acts.add(act);
            }
            group.add("activities", acts);
            group.addProperty("supportBatchApply", appId % 2 == 1);
            group.addProperty("batchApplyChildUserId", appId * 10 + 1);
            groups.add(group);
        }
        return Reply.ok(groups, "success");
    }

    Reply gameRole(Call call) {
        Map<Integer, JsonObject> roles = mine(this.roles, call, HashMap::new);
        synchronized (roles) {
            JsonObject role = roles.get(call.intParam(0, "appId"));
            return Reply.ok(role == null ? new JsonObject() : role, "success");
        }
    }

    Reply batchApply(Call call) {
        int appId = call.intParam(0, "appId");
        String ids = call.param("ids", "activityIds");
        if (ids == null || call.param("roleName") == null || call.param("serviceName") == null) {
            return Reply.fail(0, "请选择活动并填写角色");
        }
        JsonObject role = new JsonObject();
        for (String key : new String[]{"roleName", "roleId", "serviceName", "contactInformation"}) {
            role.addProperty(key, call.param(key));
        }
        String[] each = ids.split(",");
        Map<Integer, JsonObject> roles = mine(this.roles, call, HashMap::new);
        List<JsonObject> batchApplications = mine(this.batchApplications, call, ArrayList::new);
        synchronized (roles) {
            roles.put(appId, role);
        }
        synchronized (batchApplications) {
            for (String id : each) {
                JsonObject record = new JsonObject();
                record.addProperty("applicationId", nextBatchId.getAndIncrement());
                record.addProperty("appId", appId);
                record.addProperty("appName", "返利游戏" + appId);
                record.addProperty("activityId", Integer.parseInt(id.trim()));
                record.addProperty("activityName", "充值活动" + Integer.parseInt(id.trim()) % 10);
                record.addProperty("applicationTime", LocalDate.now().toString());
                record.addProperty("applicationState", 0);
                record.addProperty("existCdkStatus", 1);
                batchApplications.add(0, record);
            }
        }
        return Reply.ok("申请成功" + each.length + "个", "success");
    }

    Reply applicationRecord(Call call) {
        List<JsonObject> batchApplications = mine(this.batchApplications, call, ArrayList::new);
        synchronized (batchApplications) {
            return Reply.ok(page(batchApplications, call), "success");
        }
    }

    /** Whether the batch application is one of the caller's. */
    private boolean ownBatch(int applicationId, Call call) {
        List<JsonObject> batchApplications = mine(this.batchApplications, call, ArrayList::new);
        synchronized (batchApplications) {
            return batchApplications.stream().anyMatch(r -> r.get("applicationId").getAsInt() == applicationId);
        }
    }

    Reply rewardDetails(Call call) {
        int applicationId = call.intParam(0, "applicationId");
        if (!ownBatch(applicationId, call)) {
            return Reply.fail(0, "申请不存在");
        }
        JsonArray list = new JsonArray();
        JsonObject entity = new JsonObject();
        entity.addProperty("id", applicationId);
        entity.addProperty("completeDate", LocalDate.now().toString());
        entity.addProperty("giftCode", "GIFT-" + applicationId + "-1");
        JsonArray rewards = new JsonArray();
        for (int k = 1; k <= 2; k++) {
            JsonObject item = new JsonObject();
            item.addProperty("amountStr", applicationId * k + "元");
            item.addProperty("rewardText", "奖励" + k);
            rewards.add(item);
        }
        entity.add("rewardList", rewards);
        list.add(entity);
        return Reply.ok(list, "success");
    }

    Reply giftCdks(Call call) {
        int applicationId = call.intParam(0, "applicationId");
        if (!ownBatch(applicationId, call)) {
            return Reply.fail(0, "申请不存在");
        }
        JsonArray list = new JsonArray();
        JsonObject entity = new JsonObject();
        entity.addProperty("completeDate", LocalDate.now().toString());
        JsonArray rewards = new JsonArray();
        for (int k = 1; k <= 2; k++) {
            JsonObject item = new JsonObject();
            item.addProperty("giftCode", "GIFT-" + applicationId + "-" + k);
            item.addProperty("rewardText", "奖励" + k);
            rewards.add(item);
        }
        entity.add("reward", rewards);
        list.add(entity);
        return Reply.ok(list, "success");
    }

    Reply giftCodes(Call call) {
        List<JsonObject> all = new ArrayList<>();
        List<JsonObject> applications = mine(this.applications, call, ArrayList::new);
        synchronized (applications) {
            for (JsonObject a : applications) {
                JsonObject code = new JsonObject();
                code.addProperty("cardNo", "CARD-" + a.get("id").getAsInt());
                code.addProperty("actTitle", a.getAsJsonObject("app").get("name").getAsString() + "返利礼包");
                code.addProperty("orderTime", a.get("rebateDate").getAsString());
                all.add(code);
            }
        }
        List<JsonObject> batchApplications = mine(this.batchApplications, call, ArrayList::new);
        synchronized (batchApplications) {
            for (JsonObject r : batchApplications) {
                JsonObject code = new JsonObject();
                code.addProperty("cardNo", "CARD-B" + r.get("applicationId").getAsInt());
                code.addProperty("actTitle", r.get("appName").getAsString() + r.get("activityName").getAsString());
                code.addProperty("orderTime", r.get("applicationTime").getAsString());
                all.add(code);
            }
        }
        return Reply.ok(page(all, call), "success");
    }

    Reply modifyContact(Call call) {
        String contact = call.param("contact");
        return contact == null ? Reply.fail(0, "请填写联系方式") : Reply.ok(contact, "修改成功");
    }
}

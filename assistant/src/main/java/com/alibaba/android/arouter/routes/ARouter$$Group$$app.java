/*
 * Fills ARouter's route atlas for every path under /app, mapping each path to the activity that
 * opens it. ARouter loads this group on first use of one of its paths, after ARouter$$Root$$app
 * has named this class under the key "app". The activities come from several packages. A path's
 * first segment, not the class's package, decides which group the path belongs to.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lanberix.assistant.ui.activity.HelpActivity;
import com.lanberix.assistant.ui.activity.MainActivity;
import com.zaldetec.kaifaban.guagua.activity.ScriptMarketActivity;

import com.lanberix.assistant.ui.activity.JoinGroupActivity;
import com.lanberix.assistant.ui.activity.JoinGroupOtherActivity;
import com.lanberix.assistant.ui.activity.UserPageActivity;

import com.zaldetec.kaifaban.guagua.activity.bt.activity.BmMoreActivity;
import com.zaldetec.kaifaban.guagua.activity.bt.activity.NewGameActivity;
import com.zaldetec.kaifaban.guagua.activity.bt.activity.OpenServiceActivity;

import java.util.Map;

/**
 * Routes of the group "app" (written by hand in the form the route compiler generates).
 */
public class ARouter$$Group$$app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The arguments of RouteMeta.build are, in order: route type, destination class, path, group,
    // parameter types, priority -1, and the extra value every entry here shares. The parameter
    // types are null, so no typed extras are declared. The map key keeps the mixed-case path
    // callers use, while the stored path is its lowercase form.
    atlas.put("/app/MainActivity", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/app/mainactivity", "app", null, -1, -2147483648));
    atlas.put("/app/HelpActivity", RouteMeta.build(RouteType.ACTIVITY, HelpActivity.class, "/app/helpactivity", "app", null, -1, -2147483648));
    // This activity lives outside the app module's packages but is still routed under "app"
    // because its path starts with /app.
    atlas.put("/app/ScriptMarketActivity", RouteMeta.build(RouteType.ACTIVITY, ScriptMarketActivity.class, "/app/scriptmarketactivity", "app", null, -1, -2147483648));
    // app detail, rebates
    atlas.put("/app/BmAppDetailActivity", RouteMeta.build(RouteType.ACTIVITY, com.lanberix.assistant.ui.activity.appdetail.BmAppDetailActivity.class, "/app/bmappdetailactivity", "app", null, -1, -2147483648));
    atlas.put("/app/RebateActivity", RouteMeta.build(RouteType.ACTIVITY, com.lanberix.assistant.ui.activity.rebate.RebateActivity.class, "/app/rebateactivity", "app", null, -1, -2147483648));
    // user pages, group buy
    atlas.put("/app/UserPageActivity", RouteMeta.build(RouteType.ACTIVITY, UserPageActivity.class, "/app/userpageactivity", "app", null, -1, -2147483648));
    // The two group-buy pages have separate paths. Renaming a key breaks every caller that builds
    // that exact path, because no alias is registered.
    atlas.put("/app/JoinGroupActivity", RouteMeta.build(RouteType.ACTIVITY, JoinGroupActivity.class, "/app/joingroupactivity", "app", null, -1, -2147483648));
    atlas.put("/app/JoinGroupOtherActivity", RouteMeta.build(RouteType.ACTIVITY, JoinGroupOtherActivity.class, "/app/joingroupotheractivity", "app", null, -1, -2147483648));
    // app-store pages
    atlas.put("/app/BmMoreActivity", RouteMeta.build(RouteType.ACTIVITY, BmMoreActivity.class, "/app/bmmoreactivity", "app", null, -1, -2147483648));
    atlas.put("/app/OpenServiceActivity", RouteMeta.build(RouteType.ACTIVITY, OpenServiceActivity.class, "/app/openserviceactivity", "app", null, -1, -2147483648));
    atlas.put("/app/NewGameActivity", RouteMeta.build(RouteType.ACTIVITY, NewGameActivity.class, "/app/newgameactivity", "app", null, -1, -2147483648));
  }
}

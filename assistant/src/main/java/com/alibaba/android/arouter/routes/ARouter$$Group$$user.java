/*
 * Registers the login, VIP centre and points-mall pages under /user. They are loaded when ARouter
 * first resolves a path of the "user" group named in ARouter$$Root$$app.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.drasalia.usercenter.ui.IntegralMallActivity;
import com.drasalia.usercenter.ui.LoginActivity;
import com.drasalia.usercenter.ui.VipCenterActivity;

import java.util.Map;

/**
 * Routes of the group "user" (written by hand in the form the route compiler generates).
 */
public class ARouter$$Group$$user implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Every entry repeats "user" as its group argument, and that must equal the key the root table
    // lists this class under.
    atlas.put("/user/LoginActivity", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/user/loginactivity", "user", null, -1, -2147483648));
    atlas.put("/user/VipCenterActivity", RouteMeta.build(RouteType.ACTIVITY, VipCenterActivity.class, "/user/vipcenteractivity", "user", null, -1, -2147483648));
    atlas.put("/user/IntegralMallActivity", RouteMeta.build(RouteType.ACTIVITY, IntegralMallActivity.class, "/user/integralmallactivity", "user", null, -1, -2147483648));
  }
}

/*
 * Gives ARouter this module's four group names and the class that fills each. A path whose first
 * segment has no entry here cannot be resolved.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Route table of the app module (written by hand in the form the route compiler generates): the
 * groups and the class that fills each.
 */
public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("app", ARouter$$Group$$app.class);
    routes.put("user", ARouter$$Group$$user.class);
    routes.put("webModule", ARouter$$Group$$webModule.class);
    routes.put("developer", ARouter$$Group$$developer.class);
  }
}

/*
 * Registers the single web-view activity under /webModule. The group name keeps its capital M in
 * the key, in the group argument and in the root table; only the stored path is lowercased. All
 * three must change together.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.torvenix.bamenshenqi.mvp.ui.activity.BmWebViewActivity;

import java.util.Map;

/**
 * Routes of the group "webModule" (written by hand in the form the route compiler generates).
 */
public class ARouter$$Group$$webModule implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/webModule/BmWebViewActivity", RouteMeta.build(RouteType.ACTIVITY, BmWebViewActivity.class, "/webmodule/bmwebviewactivity", "webModule", null, -1, -2147483648));
  }
}

/*
 * Registers the three /developer paths with their activities when ARouter loads the "developer"
 * group, which ARouter$$Root$$app maps to this class. Each entry follows the app group's layout: a
 * mixed-case key, a lowercase stored path, no typed parameters and priority -1.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lanberix.developerlibrary.ui.BillInfoActivity;
import com.lanberix.developerlibrary.ui.MakeWishActivity;
import com.lanberix.developerlibrary.ui.MakeWishDetailsActivity;

import java.util.Map;

/**
 * Routes of the group "developer" (written by hand in the form the route compiler generates).
 */
public class ARouter$$Group$$developer implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // A new path added here is only reachable because "developer" is already listed in the root
    // table.
    atlas.put("/developer/BillInfoActivity", RouteMeta.build(RouteType.ACTIVITY, BillInfoActivity.class, "/developer/billinfoactivity", "developer", null, -1, -2147483648));
    atlas.put("/developer/MakeWishActivity", RouteMeta.build(RouteType.ACTIVITY, MakeWishActivity.class, "/developer/makewishactivity", "developer", null, -1, -2147483648));
    atlas.put("/developer/MakeWishDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, MakeWishDetailsActivity.class, "/developer/makewishdetailsactivity", "developer", null, -1, -2147483648));
  }
}

/*
 * Adds one activity route to ARouter, for a target class the test supplies.
 */
package com.lanberix.assistant.testsupport;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;

/** Routes a path to a screen the test provides, for targets that are not in the build. */
public final class Routes {

    private Routes() {
    }

    public static void register(String path, Class<?> target) {
        // The group is the first path segment, so "/test/screen" gives "test". A path with no
        // second slash makes substring throw.
        String group = path.substring(1, path.indexOf('/', 1));
        ARouter.getInstance().addRouteGroup(atlas -> atlas.put(path,
                RouteMeta.build(RouteType.ACTIVITY, target, path, group, -1, Integer.MIN_VALUE)));
    }
}

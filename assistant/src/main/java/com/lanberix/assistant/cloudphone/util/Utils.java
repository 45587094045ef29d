/*
 * Builds the list of actions for a phone's menu, and checks by fully qualified class name whether
 * an activity or service is alive.
 */
package com.lanberix.assistant.cloudphone.util;

import com.drasalia.basecommonlib.bean.cloudphone.MenuItem;
import com.drasalia.basecommonlib.utils.ActivityManager;
import com.lanberix.assistant.R;

import java.util.ArrayList;
import java.util.List;

public class Utils {

    /**
     * The entries of a phone's "more" menu, as string resources of their titles; withShortcut adds
     * the desktop-shortcut entry.
     */
    public static List<MenuItem> getMoreMenuList(boolean withShortcut) {
        List<MenuItem> list = new ArrayList<>();
        list.add(new MenuItem(R.string.menu_enter_device));
        list.add(new MenuItem(R.string.menu_device_reboot));
        list.add(new MenuItem(R.string.menu_device_reset));
        list.add(new MenuItem(R.string.menu_device_replace));
        list.add(new MenuItem(R.string.menu_device_renewal));
        list.add(new MenuItem(R.string.menu_file_manager));
        // When present, the shortcut entry is always last; the other six always keep this order.
        if (withShortcut) {
            list.add(new MenuItem(R.string.menu_shortcut));
        }
        return list;
    }

    /** True when an activity of the named class is open. */
    public static boolean isActivityExisted(String className) {
        try {
            // The base library's ActivityManager is the imported one, so the platform's class
            // below is written out in full to keep the two apart.
            return ActivityManager.INSTANCE.activityClassIsLive(Class.forName(className));
        } catch (ClassNotFoundException e) {
            // An unknown class name counts as not open.
            return false;
        }
    }

    /** True when a service of the named class of this app is running. */
    @SuppressWarnings("deprecation")
    public static boolean isServiceExisted(android.content.Context context, String className) {
        android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(android.content.Context.ACTIVITY_SERVICE);
        if (am == null) return false;
        // From Android O this returns only the caller's own services, so a service of another app
        // is never found.
        for (android.app.ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
            if (info.service.getClassName().equals(className)) return true;
        }
        return false;
    }
}

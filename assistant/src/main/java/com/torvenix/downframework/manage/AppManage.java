package com.torvenix.downframework.manage;

import android.content.Context;
import android.content.Intent;

import com.drasalia.basecommonlib.utils.BMToast;
import com.drasalia.downframework.data.entity.AppInfo;

/** Opens an installed app by its package name. */
public class AppManage {

    private static final AppManage INSTANCE = new AppManage();

    private AppManage() {
    }

    public static AppManage getInstance() {
        return INSTANCE;
    }

    public void launchApp(Context context, AppInfo info) {
        if (context == null || info == null || info.getApppackagename() == null) {
            return;
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(info.getApppackagename());
        if (launch == null) {
            BMToast.show(context, "应用未安装");
            return;
        }
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(launch);
    }
}

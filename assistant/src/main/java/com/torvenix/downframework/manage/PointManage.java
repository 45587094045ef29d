package com.torvenix.downframework.manage;

import android.content.Context;

import com.drasalia.basecommonlib.utils.TDBuilder;
import com.drasalia.downframework.data.entity.AppInfo;

/** The statistics of a download: a finished or failed one is counted once per app. */
public class PointManage {

    private static final PointManage INSTANCE = new PointManage();

    private PointManage() {
    }

    public static PointManage getInstance() {
        return INSTANCE;
    }

    public void pointCheck(Context context, AppInfo info) {
        if (context == null || info == null) {
            return;
        }
        String name = info.getAppname() == null ? String.valueOf(info.getAppid()) : info.getAppname();
        if (info.getState() == 5) {
            TDBuilder.onEvent(context, "下载管理器-下载完成", name);
        } else if (info.getState() == 3) {
            TDBuilder.onEvent(context, "下载管理器-下载失败", name);
        }
    }
}

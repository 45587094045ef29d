package com.drasalia.basecommonlib.event

import android.app.Activity

import androidx.fragment.app.FragmentManager

import com.drasalia.downframework.data.entity.AppInfo

/**
 * 游戏卸载/安装事件通知
 */
class InstallStatusEvent constructor(
    var activity: Activity,
    var fragmentManager: FragmentManager,
    var appInfo: AppInfo
)

/*
 * Defines a sandbox that can check, install, list and clear apps; listing and clearing hand back
 * their results through callbacks.
 */
package com.drasalia.basecommonlib.sandbox

import android.content.Context
import com.drasalia.downframework.data.entity.AppInfo
import com.drasalia.downframework.data.entity.AppInstallInfo

interface IBaseSandbox {
    fun sandboxIsAppInstalled(packageName: String?): Boolean
    fun installToSandbox(context: Context?, appInfo: AppInfo?)
    fun getInstallApkList(appInfoList: (List<AppInstallInfo?>) -> Unit)
    fun clearModAppByPackageName(packageName: String, unInstall: () -> Unit)
}

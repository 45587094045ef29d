/*
 * Holds one process-wide IBaseSandbox and forwards each call to it. initSandbox must run first,
 * because until then every call does nothing and isAppInstalled returns false.
 */
package com.drasalia.basecommonlib.sandbox

import android.content.Context
import com.drasalia.downframework.data.entity.AppInfo
import com.drasalia.downframework.data.entity.AppInstallInfo

object SandBox32And64Util {
    /**
     * Each initSandbox call replaces this value, so the last sandbox set wins.
     */
    private var sandbox: IBaseSandbox? = null
    fun initSandbox(iBaseSandbox: IBaseSandbox) {
        sandbox = iBaseSandbox
    }

    fun isAppInstalled(packageName: String?): Boolean {
        return sandbox?.sandboxIsAppInstalled(packageName) ?: false
    }

    fun installToSandbox(context: Context, appInfo: AppInfo) {
        sandbox?.installToSandbox(context, appInfo)
    }

    fun getInstallApkList(appInfoList: (List<AppInstallInfo?>) -> Unit) {
        sandbox?.getInstallApkList(appInfoList)
    }

    fun clearModAppByPackageName(packageName: String, unInstall: () -> Unit) {
        sandbox?.clearModAppByPackageName(packageName, unInstall)
    }
}

/*
 * Maps the IBaseSandbox calls onto the VirtualCore singleton. Lookups, installs and uninstalls go
 * straight to the engine, while the installed-app list gets names and icons from
 * PackageAppDataStorage.
 */
package com.lanberix.assistant.utils

import android.content.Context
import com.bamen.utils.PackageAppDataStorage
import com.drasalia.basecommonlib.sandbox.IBaseSandbox
import com.drasalia.downframework.data.entity.AppInfo
import com.drasalia.downframework.data.entity.AppInstallInfo
import com.example.arouter.ArouterApplcation
import com.torvenix.shahe.d.core.VirtualCore

/**
 * The sandbox that SandBox32And64Util works on: the in-process VirtualCore engine.
 */
class SandboxImpl : IBaseSandbox {

    override fun sandboxIsAppInstalled(packageName: String?): Boolean {
        // A null or empty name returns false without asking the engine.
        if (packageName.isNullOrEmpty()) return false
        return VirtualCore.get().getInstalledAppInfo(packageName, 0) != null
    }

    /** Installs the downloaded APK of the app into the sandbox. */
    override fun installToSandbox(context: Context?, appInfo: AppInfo?) {
        val apkPath = appInfo?.apksavedpath
        // Without a saved APK path, nothing is installed and no error is reported.
        if (apkPath.isNullOrEmpty()) return
        VirtualCore.get().installPackage(apkPath, 0)
    }

    /** The apps installed in the sandbox, with the name and icon of their home entries. */
    override fun getInstallApkList(appInfoList: (List<AppInstallInfo?>) -> Unit) {
        appInfoList(VirtualCore.get().getInstalledPackageNames().map {
            val data = PackageAppDataStorage.get().acquire(it, ArouterApplcation.getInstance())
            // When the storage has no entry for a package, the package name is used as the display
            // name and the icon is null.
            AppInstallInfo(data?.name ?: it, it, data?.icon)
        })
    }

    override fun clearModAppByPackageName(packageName: String, unInstall: () -> Unit) {
        VirtualCore.get().uninstallPackage(packageName)
        // The callback runs right after the uninstall call returns, on the same thread.
        unInstall()
    }
}

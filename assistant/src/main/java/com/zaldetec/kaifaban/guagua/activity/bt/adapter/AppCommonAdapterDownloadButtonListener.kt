/*
 * Handles a tap on an app list item's download button and picks one of several outcomes. If a
 * script URL is set and the script's app info has status 2, it launches that app. If the item's
 * own status is 2 but its package is no longer installed, it resets the status and broadcasts the
 * change. Otherwise, when storage write permission is held, it hands the download to the adapter;
 * on the mod page it first asks the user to confirm when the app cannot be installed into MOD.
 * Without permission it opens the app settings dialog instead. Rapid repeat taps are filtered by
 * NoDoubleClickListener.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.adapter

import android.Manifest
import android.app.Activity
import android.text.TextUtils
import android.view.View

import com.angel.nrzs.R
import com.torvenix.downframework.utils.AppUtil
import com.zaldetec.kaifaban.guagua.view.BmDetailProgressNewButton
import com.drasalia.basecommonlib.bean.AppInfoEntity
import com.drasalia.basecommonlib.bean.AppScriptEntity
import com.drasalia.basecommonlib.constant.BmConstants
import com.drasalia.basecommonlib.forum.event.NotifyExceptionEvent
import com.drasalia.basecommonlib.interfaces.NoDoubleClickListener
import com.drasalia.basecommonlib.utils.BMToast
import com.drasalia.basecommonlib.view.dialog.BMDialogUtils
import com.drasalia.basecommonlib.view.dialog.BmCommonDialog
import com.drasalia.downframework.data.entity.AppInfo

import org.greenrobot.eventbus.EventBus

import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

class AppCommonAdapterDownloadButtonListener(
    private val adapter: AppCommonAdapter,
    private val appScript: AppScriptEntity?,
    private val item: AppInfoEntity,
    private val info: AppInfo,
    private val button: BmDetailProgressNewButton
) :
    NoDoubleClickListener() {
    override fun onNoDoubleClick(v: View) {
        if (null != appScript && !TextUtils.isEmpty(appScript.url)) {
            // This local info shadows the constructor's info and is used only to decide whether to
            // launch the script app; later steps use the constructor's info.
            val info = adapter.getJBAppInfo(item, appScript)
            if (info.appstatus == 2) {
                AppUtil.launchApp(
                    adapter.context,
                    info.apppackagename
                )
                // Returning here skips every download step. With a script URL but a status other
                // than 2, control falls through to the ordinary checks below.
                return
            }
        }
        // Status 2 is treated as installed. Checking the real package state catches apps the user
        // removed outside this list.
        if (info.appstatus == 2 && !com.torvenix.downframework.utils.AppUtil.isInstalled(
                adapter.context,
                info.apppackagename
            )
        ) {
            BMToast.show(adapter.context, "发现您已经卸载该应用，请重新安装")
            info.appstatus = 0
            // Status is reset to 0 before posting. The event is sticky, so subscribers that
            // register later still receive the updated info.
            EventBus.getDefault().postSticky(NotifyExceptionEvent(info))
            return
        }
        if (EasyPermissions.hasPermissions(
                adapter.context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            if (adapter.isModPage) {
                // Builds a separate AppInfo from the item's package, name, icon and startMode,
                // where startMode falls back to 0 when app is null. It is used only for its state
                // and package name.
                val appInfo = com.torvenix.downframework.utils.BuildAppInfoBiz.initAppInfo(
                    item.androidPackage,
                    item.app?.name,
                    item.app?.icon,
                    item.app?.startMode ?: 0
                )
                val isHasInstall =
                    com.torvenix.downframework.utils.AppUtil.isInstalled(
                        adapter.context,
                        appInfo.apppackagename
                    )
                // Apps with no app data, or with a startMode other than FLAG_APP_MOD, need the
                // support check. MOD apps download at once.
                if (item.app == null || item.app?.startMode != BmConstants.FLAG_APP_MOD) {
                    // The download starts at once when the built state is anything but -1 or the
                    // package is installed. For example, state -1 with the app not installed shows
                    // the confirmation dialog.
                    if (appInfo.state != -1 || isHasInstall) {
                        adapter.startDown(item, info, button)
                    } else {
                        BMDialogUtils.getDialogTwoBtn(
                            adapter.context,
                            "MOD下载提醒",
                            "该应用暂不支持安装至MOD，是否继续下载？",
                            adapter.context.getString(R.string.cancel_download),
                            adapter.context.getString(R.string.continue_download),
                            object : BmCommonDialog.OnDialogClickListener {
                                override fun onViewClick(dialog: BmCommonDialog?, sum: Int) {
                                    // Only click code 3 starts the download; any other code
                                    // downloads nothing.
                                    if (sum == 3) {
                                        adapter.startDown(item, info, button)
                                    }
                                }

                            }
                        ).show()
                    }
                } else {
                    adapter.startDown(item, info, button)
                }
            } else {
                adapter.startDown(item, info, button)
            }
        } else {
            // The cast throws unless the adapter's context is an Activity. The settings result
            // comes back under request code 125.
            AppSettingsDialog.Builder(adapter.context as Activity)
                .setRationale(adapter.context.getString(R.string.permission_requirements_hint))
                .setTitle(adapter.context.getString(R.string.permission_requirements))
                .setPositiveButton(adapter.context.getString(R.string.setting))
                .setNegativeButton(adapter.context.getString(R.string.no))
                .setRequestCode(125)
                .build()
                .show()
        }
    }
}

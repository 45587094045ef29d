/*
 * Handles the download button in the history version list. When an app marked with status 2 has
 * been uninstalled, it shows a toast, resets the status to 0 and posts a sticky
 * NotifyExceptionEvent, then stops. Otherwise it starts the download through the adapter if
 * storage write permission is held, or sends the user to the app settings dialog if not. Repeated
 * quick taps are filtered by NoDoubleClickListener.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.adapter

import android.Manifest
import android.app.Activity
import android.view.View
import android.widget.LinearLayout

import com.angel.nrzs.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaldetec.kaifaban.guagua.view.BmDetailProgressNewButton
import com.drasalia.basecommonlib.bean.AppInfoEntity
import com.drasalia.basecommonlib.forum.event.NotifyExceptionEvent
import com.drasalia.basecommonlib.interfaces.NoDoubleClickListener
import com.drasalia.basecommonlib.utils.BMToast
import com.drasalia.downframework.data.entity.AppInfo

import org.greenrobot.eventbus.EventBus

import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

/**
 * 历史版本下载按钮点击事件
 */
class AppHistoryVersionSearchDownloadListener(
    private val info: AppInfo,
    private val item: AppInfoEntity,
    private val adapter: AppHistoryVersionAdapter,
    private val layout: LinearLayout,
    private val button: BmDetailProgressNewButton,
    private val holder: BaseViewHolder
) : NoDoubleClickListener() {
    override fun onNoDoubleClick(v: View) {
        // Status 2 counts as installed, so a missing package here means the app was removed
        // outside this list. The reset and sticky event let later subscribers refresh.
        if (info.appstatus == 2 && !com.torvenix.downframework.utils.AppUtil.isInstalled(adapter.context,info.apppackagename)) {
            BMToast.show(adapter.context, "发现您已经卸载该应用，请重新安装")
            info.appstatus = 0
            EventBus.getDefault().postSticky(NotifyExceptionEvent(info))
            return
        }
        if (EasyPermissions.hasPermissions(
                adapter.context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            // The adapter receives the item, its AppInfo and the button, so the download can be
            // tied to this row's progress view.
            adapter.startDown(item, info, button)
        } else {
            // adapter.context must be an Activity, or the cast throws. 125 is the request code for
            // the settings result, which a negative click also returns.
            AppSettingsDialog.Builder(
            adapter.context as Activity).setRationale(adapter.context.getString(R.string.permission_requirements_hint))
            .setTitle(adapter.context.getString(R.string.permission_requirements))
            .setPositiveButton(adapter.context.getString(R.string.setting))
            .setNegativeButton(adapter.context.getString(R.string.no))
            .setRequestCode(125)
            .build()
            .show()
        }
    }
}

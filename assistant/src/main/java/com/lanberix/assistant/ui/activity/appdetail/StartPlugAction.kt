/*
 * Callback for a PackageAppData result. It always dismisses the progress dialog first. For a
 * non-empty result whose AppInfo is not yet at appstatus 2, it stores the new status in AppCache,
 * posts a sticky NotifyProgressEvent and refreshes the activity's download state. On newer Android
 * it then offers a desktop shortcut.
 */
package com.lanberix.assistant.ui.activity.appdetail

import android.os.Build

import com.bamen.bean.PackageAppData
import com.lanberix.assistant.R
import com.drasalia.basecommonlib.utils.ObjectUtils
import com.torvenix.downframework.data.AppCache
import com.drasalia.basecommonlib.forum.event.NotifyProgressEvent
import com.drasalia.basecommonlib.view.dialog.BMDialogUtils
import com.drasalia.downframework.data.entity.AppInfo

import org.greenrobot.eventbus.EventBus

internal class StartPlugAction(
    val activity: BmAppDetailActivity, private val info: AppInfo
) : Function1<PackageAppData?, Unit> {
    override fun invoke(p1: PackageAppData?) {
        activity.dismissProgressDialog()
        if (ObjectUtils.isNotEmpty(p1)) {
            // If the status is already 2, a repeat call does nothing, so the event and the dialog
            // are not shown twice.
            if (info.appstatus != 2) {
                info.appstatus = 2
                AppCache.pushAppInfo(info)
                AppCache.updateAppStatus(info)
                EventBus.getDefault().postSticky(NotifyProgressEvent(info))
                activity.initDownStatus()
                // The test is strictly greater than O, so API 26 itself skips the dialog.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) BMDialogUtils.getDialogTwoBtn(
                    activity,
                    activity.getString(R.string.warm_prompt),
                    "是否创建桌面快捷方式",
                    ShortcutDialogListener(this)
                ).show()
            }
        }
    }
}

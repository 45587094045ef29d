/*
 * Receives download events for the plugin file started from AppDetailVM and relays them to the
 * download dialog on the UI thread. Progress updates the dialog. Completion and failure both clear
 * the view model's isDownloading32 flag and dismiss the dialog, and only completion installs the
 * downloaded APK.
 */
package com.lanberix.assistant.vm.appdetail

import android.app.Activity
import com.drasalia.basecommonlib.download.utils.OkHttpUtils
import com.drasalia.basecommonlib.utils.AppUtils
import com.drasalia.basecommonlib.widget.DownloadPlugDialogFragment
import java.io.File

internal class Download32Callback(
    private val viewModel: AppDetailVM,
    private val activity: Activity,
    private val dialogFragment: DownloadPlugDialogFragment
) : OkHttpUtils.DownloadCallback {

    override fun onProgress(downloadSize: Long, totalSize: Long, progress: Int) {
        activity.runOnUiThread { dialogFragment.updateProgress(2, progress) }
    }

    override fun onComplete(downloadedFile: File) {
        activity.runOnUiThread {
            viewModel.isDownloading32 = false
            dialogFragment.dismissAllowingStateLoss()
            AppUtils.installApk(activity, downloadedFile)
        }
    }

    /**
     * errorInfo is dropped; the user only sees the dialog close.
     */
    override fun onFail(errorInfo: String?) {
        activity.runOnUiThread {
            viewModel.isDownloading32 = false
            dialogFragment.dismissAllowingStateLoss()
        }
    }

}

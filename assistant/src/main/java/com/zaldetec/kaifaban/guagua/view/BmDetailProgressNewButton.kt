package com.zaldetec.kaifaban.guagua.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.drasalia.downframework.data.entity.AppInfo
import com.torvenix.downframework.utils.DownUtil

/** A list row's download button: its text follows the download record it is shown for. */
class BmDetailProgressNewButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    fun setProgress(info: AppInfo?) {
        text = when {
            info == null || info.state == -1 && info.appstatus == 0 -> "下载"
            info.appstatus == 2 || DownUtil.isInstalled(info.state, info.appstatus) -> "打开"
            DownUtil.isDownloaded(info.state, info.appstatus) -> "安装"
            info.state == 0 || info.state == 2 -> "${info.progress}%"
            info.state == 4 || info.state == 1 -> "继续"
            else -> "下载"
        }
    }
}

/*
 * Binds a sectioned download list: header rows get their text, and each app row gets an icon, a
 * title whose prefix depends on sign, a progress bar, size and status text, and an action button.
 * A full bind goes through convert(holder, item). A payload bind refreshes only the bar, the text
 * and the button from the payload's appInfo. setRate builds HTML font strings from progress,
 * appstatus and state, and it can rewrite appInfo's status. getSpeed keeps state in
 * appInfo.lastDownloadSize between calls.
 */
package com.torvenix.downframework.ui.adapter

import android.text.TextUtils
import android.text.format.Formatter
import android.widget.ImageView
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torvenix.downframework.data.BmDownloadSection
import com.torvenix.downframework.utils.DownUtil
import com.torvenix.downframework.utils.FileUtil
import com.torvenix.downloadframework.R
import com.drasalia.basecommonlib.download.view.BmProgressButton
import com.drasalia.basecommonlib.download.view.DownloadBar
import com.drasalia.basecommonlib.utils.BmGlideUtils
import com.drasalia.downframework.data.entity.AppInfo

class BmDownloadManagerAdapter @JvmOverloads constructor(
    sectionHeadResId: Int,
    layoutResId: Int,
    data: MutableList<BmDownloadSection>
) : BaseSectionQuickAdapter<BmDownloadSection, BaseViewHolder>(sectionHeadResId, layoutResId, data) {

    init {
        // Registers layoutResId as the layout for non-header rows, the same id the constructor
        // passes to the base class.
        setNormalLayout(layoutResId)
    }

    override fun convertHeader(helper: BaseViewHolder, item: BmDownloadSection) {
        helper.setText(R.id.down_app_item_header_text, item.header)
    }

    override fun convert(holder: BaseViewHolder, item: BmDownloadSection) {
        // A row whose appInfo is null gets no binding at all.
        if (item.appInfo != null) {
            val appInfo = item.appInfo
            val iv_icon = holder.getViewOrNull<ImageView>(R.id.item_download_list_icon)
            //appItem loadRoundImage
            BmGlideUtils.displayRoundImage(context, appInfo!!.icon, iv_icon)
            //标题
            if (TextUtils.equals("1", appInfo.sign)) {
                holder.setText(R.id.item_download_list_title, "(变速版)" + appInfo.appname)
            } else if (TextUtils.equals("3", appInfo.sign)) {
                holder.setText(R.id.item_download_list_title, "(脚本版)" + appInfo.appname)
            } else {
                holder.setText(R.id.item_download_list_title, appInfo.appname)
            }
            //进度条
            val downloadBar = holder.getViewOrNull<DownloadBar>(R.id.item_download_list_progressbar)
            // An appstatus of 2 forces the value 100, so setProgressBar hides the bar whatever
            // progress is stored.
            if (appInfo.appstatus == 2) {
                setProgressBar(downloadBar, 100)
            } else {
                setProgressBar(downloadBar, appInfo.progress)
            }
            //下载速度
            setRate(downloadBar, appInfo)
            //下载按钮
            val progressButton = holder.getViewOrNull<BmProgressButton>(R.id.item_download_list_action)
            progressButton?.setText(appInfo)

            // Every full bind hides the bottom container and the up arrow and shows the down
            // arrow.
            holder.setGone(R.id.item_download_bottom_container, true)
            holder.setGone(R.id.item_arrow_up, true)
            holder.setGone(R.id.item_arrow_down, false)

            //头部布局是否显示分割线
            holder.setGone(R.id.view_height, getItemPosition(item) != data.size - 1 || data.size <= 5)
        }

    }

    /**
     * Only payloads[0] is read, and only a BmDownloadSection with non-null appInfo updates
     * anything. Unlike the full bind, appstatus 2 does not force the bar to 100 here.
     */
    override fun convert(helper: BaseViewHolder, item: BmDownloadSection, payloads: List<Any>) {
        super.convert(helper, item, payloads)
        //进度条
        val downloadBar = helper.getViewOrNull<DownloadBar>(R.id.item_download_list_progressbar)
        val data = payloads[0]
        if (data is BmDownloadSection) {
            val appInfo = data.appInfo
            if (appInfo != null) {
                if (downloadBar != null) {
                    setProgressBar(downloadBar, appInfo.progress)
                    setRate(downloadBar, appInfo)
                }
                //下载按钮
                val progressButton = helper.getViewOrNull<BmProgressButton>(R.id.item_download_list_action)
                progressButton?.setText(appInfo)
            }
        }

    }


    fun setProgressBar(bar: DownloadBar?, progress: Int) {
        if (bar == null) {
            return
        }
        // Only exactly 100 hides the bar. Every other value, including negatives or values above
        // 100, shows the bar and passes through unchanged.
        if (progress == 100) {
            bar!!.setmProgressBarVisibility(false)
        } else {
            bar!!.setmProgressBarVisibility(true)
            bar!!.setProgressBar(progress)
        }
    }

    /**
     * 下载速度
     */
    fun setRate(bar: DownloadBar?, appInfo: AppInfo) {
        if (bar == null) {
            return
        }
        var s = ""
        // Status and size are cleared first, so a branch below that sets nothing leaves both
        // blank.
        bar!!.setStatus("")
        bar!!.setSize("")
        val progress = appInfo.progress
        val remoteappstatus = appInfo.appstatus
        val remotestatus = appInfo.state
        if (progress == 100) {

            // For a finished download, whether the file at apksavedpath exists picks the message.
            if (DownUtil.isDownloaded(remotestatus, remoteappstatus)) {
                val filePath = appInfo.apksavedpath
                val existsApk = FileUtil.exists(filePath)
                if (existsApk) {
                    s = "<font color='#323232'>已下载完成," + "期待您的安装!</font>"
                } else {
                    s = "<font color='#E63946'>" + "安装包已删除，请重新下载!</font>"
                    // A missing file also resets appstatus to 0 and state to 8, so later binds
                    // match the branch that follows and show the same deleted message.
                    appInfo.appstatus = 0
                    appInfo.state = 8
                }

            } else if (remotestatus == 8 && remoteappstatus == 0) {
                s = "<font color='#E63946'>" + "安装包已删除，请重新下载!</font>"
            } else if (remoteappstatus == 2 || remotestatus == 5) {
                // The version falls back to an empty string when it is empty or the literal text
                // "null".
                val totalsize = FileUtil.byteToM(appInfo.gameSize)
                var v = appInfo!!.version
                if (!TextUtils.isEmpty(v) && "null" != v && v != null) {
                    v = v
                } else {
                    v = ""
                }
                // The size part is left empty when byteToM gives an empty string or "0M".
                if (TextUtils.isEmpty(totalsize) || TextUtils.equals("0M", totalsize)) {
                    s = "<font color='#323232'>" + v + " </font><font color='#9E9E9E'></font>"
                } else {
                    s = "<font color='#323232'>" + v + " </font><font color='#9E9E9E'>" + totalsize + "</font>"

                }
            } else {
                // At 100, only states 4 and 3 show downloaded over total plus the failure status.
                // Any other state leaves s empty and the size blank.
                if (remotestatus == 4 || remotestatus == 3) {
                    s = "<font color='#323232'>" + FileUtil.byteToM(appInfo.fakeDownload) + "/</font>" +
                            "<font color='#9E9E9E'>" + FileUtil.byteToM(appInfo.gameSize) + "</font>"
                    bar!!.setStatus("下载失败")
                }
            }
            bar!!.setSize(s)
        } else {
            //进度条是小于100
            if (remoteappstatus == 2) {
                //更新
                val downsize = FileUtil.byteToM(appInfo.fakeDownload)
                // Same version fallback as the progress-100 branch, but paired with the downloaded
                // amount instead of the total size.
                var v = appInfo!!.version
                if (!TextUtils.isEmpty(v) && "null" != v && v != null) {
                    v = v
                } else {
                    v = ""
                }
                if (TextUtils.isEmpty(downsize) || TextUtils.equals("0M", downsize)) {
                    s = "<font color='#323232'>" + v + " </font><font color='#9E9E9E'></font>"
                } else {
                    s = "<font color='#323232'>" + v + " </font><font color='#9E9E9E'>" + downsize + "</font>"

                }

                bar!!.setSize(s)
            } else {
                // Shows downloaded over total, both formatted by FileUtil.byteToM.
                bar!!.setSize(
                    "<font color='#323232'>" + FileUtil.byteToM(appInfo.fakeDownload) + "/</font>" +
                            "<font color='#9E9E9E'>" + FileUtil.byteToM(appInfo.gameSize) + "</font>"
                )
                // Only state 2 computes a live speed. Every other state shows the paused text.
                if (remotestatus != 2) {
                    bar!!.setStatus("已暂停")
                } else {
                    val speed = getSpeed(appInfo)
                    bar!!.setStatus(speed)
                }
            }


        }
    }

    /**
     * Speed is the growth of fakeDownload since the previous call, and the current value is stored
     * for the next call. For example, last 1,000,000 and now 1,524,288 give 524,288 bytes. A
     * second call in the same refresh returns 0.
     */
    private fun getSpeed(appInfo: AppInfo): String {
        var fakeDownloadSize = appInfo.fakeDownload
        var speed = fakeDownloadSize - appInfo.lastDownloadSize
        appInfo.lastDownloadSize = fakeDownloadSize
        // 100 * 1024 * 1024 equals 104,857,600 bytes, the upper clamp.
        var speedMax = 100 * 1024 * 1024.toLong()//100m
        if (speed > speedMax) {
            speed = speedMax
        }

        // A negative delta, from fakeDownload falling below the stored value, is shown as 0.
        if (speed < 0) {
            speed = 0
        }
        return Formatter.formatFileSize(context, speed) + "/s"
    }
}

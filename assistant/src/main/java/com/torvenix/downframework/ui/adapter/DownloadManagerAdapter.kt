/*
 * Shows download tasks in a ListView as BmDownloadItem rows, keeping one row view per appid so
 * that updateProgress and showException can refresh a single row in place. getView fills each row
 * from the LinkedList of AppInfo. Section headers come from the matching integers/strings pair
 * passed to setLists. The delete, clean, uninstall and restart actions change AppCache and then
 * call RefreshCallback so the owner can refresh the list. Restarting checks the network first and
 * then Wi-Fi; on mobile data it asks through a dialog before handing the task to DownManage.
 */
package com.torvenix.downframework.ui.adapter

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.torvenix.bamenshenqi.download.utils.BmNetWorkUtils
import com.torvenix.bamenshenqi.download.utils.BmSetting
import com.torvenix.bamenshenqi.download.utils.SPUtils
import com.torvenix.downframework.data.AppCache
import com.torvenix.downframework.manage.DownManage
import com.torvenix.downframework.ui.view.BmDownloadItem
import com.drasalia.basecommonlib.forum.event.NotifyProgressEvent
import com.drasalia.basecommonlib.utils.BMToast
import com.drasalia.basecommonlib.utils.PageJumpUtil
import com.drasalia.basecommonlib.utils.TDBuilder
import com.drasalia.basecommonlib.view.dialog.BMDialogUtils
import com.drasalia.basecommonlib.view.dialog.BmCommonDialog
import com.drasalia.downframework.data.entity.AppInfo
import org.greenrobot.eventbus.EventBus
import java.util.LinkedList

class DownloadManagerAdapter @JvmOverloads constructor(
    private val context: Context?,
    private var lists: LinkedList<AppInfo>? = null,
) : android.widget.BaseAdapter() {

    init {
        // the icon's jump URL is read from the preferences SPUtils keeps
        SPUtils.setContext(context?.applicationContext)
    }

    /**
     * Row views keyed by appid. Rows whose AppInfo is null are never cached. getView ignores
     * convertView, so the same view object is returned for the same app at whatever position it
     * appears.
     */
    private val views: MutableMap<Long, BmDownloadItem> = HashMap()
    /**
     * Positions that carry a section header. strings holds each header's text at the same index.
     * For example, integers [0, 3] with strings ["A", "B"] puts header "B" on position 3.
     */
    private var integers: MutableList<Int>? = null
    private var strings: Array<String>? = null

    /**
     * 保存回调的成员变量
     */
    var callback: RefreshCallback? = null
    fun getLists(): MutableList<AppInfo>? {
        return lists
    }

    /**
     * Called after every action that changes AppCache, and by updateProgress when no row is cached
     * for the app.
     */
    interface RefreshCallback {
        fun refreshCallAdapgter()
    }

    /**
     * Clears the cached rows so views built for the old list are not reused. It does not call
     * notifyDataSetChanged itself.
     */
    fun setLists(lists: LinkedList<AppInfo>?, integers: MutableList<Int>?, strings: Array<String>) {
        views.clear()
        this.lists = lists
        this.integers = integers
        this.strings = strings
    }

    /**
     * Returns 0 while lists is null.
     */
    override fun getCount(): Int {
        return if (lists != null) {
            if (lists == null) 0 else lists!!.size
        } else 0
    }

    override fun getItem(position: Int): Any? {
        return if (lists != null) lists!![position] else null
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * The row is looked up by appid rather than by position, so a moved item keeps its existing
     * view.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val appInfo = if (lists != null) lists!![position] else null
        var downloadListItem = if (appInfo != null) views[appInfo.appid] else null
        if (downloadListItem == null) {
            downloadListItem = BmDownloadItem(context)
            if (appInfo != null) {
                views[appInfo.appid] = downloadListItem
            }
        }

        // 开始设置数据
        downloadListItem.setIcon(appInfo?.icon)
        // A sign of "1" or "3" prefixes the title with a version label; any other value, including
        // null, shows the plain name.
        if (TextUtils.equals("1", appInfo?.sign)) {
            downloadListItem.setTitle("(变速版)" + appInfo?.appname)
        } else if (TextUtils.equals("3", appInfo?.sign)) {
            downloadListItem.setTitle("(脚本版)" + appInfo?.appname)
        } else {
            downloadListItem.setTitle(appInfo?.appname)
        }

        if (appInfo != null) {
            downloadListItem.setRate(appInfo)
        }
        // Header text defaults to empty when strings is null. indexOf maps the position back to
        // its entry in strings.
        if (integers != null && integers!!.contains(position)) {
            var string = ""
            if (strings != null) string = strings!![integers!!.indexOf(position)]
            // Clicking the header clears everything from the last index back to this position. For
            // example, with 8 items and a header at 3, clean(7, 3) deletes indices 7, 6, 5, 4 and
            // 3.
            downloadListItem.setHead(string, object : View.OnClickListener {
                override fun onClick(view: View) {
                    var p = -1
                    // p stays -1 only when lists is null, and clean then skips its loop because of
                    // the same null check.
                    if (lists != null) p = lists!!.size - 1
                    clean(p, position)
                }
            })
        }
        downloadListItem.setButtonListener(appInfo)
        downloadListItem.setButtonDeleteListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (appInfo != null) {
                    delete(appInfo)
                }
            }
        })
        downloadListItem.setIconListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val packagenanme: String = appInfo?.apppackagename ?: ""
                val jumpUrl = SPUtils.getJumpUrl(packagenanme, "")
                val bundle = Bundle()
                // A state-5 item with a non-zero modListId opens by modDetailsId, falling back to
                // appid when modDetailsId is 0. Every other item opens by appid, and a null
                // appInfo passes the text "null".
                if (appInfo != null && appInfo.state == 5 && appInfo.modListId != 0L) { //跳转mod详情
                    if (appInfo.modDetailsId != 0L) {
                        bundle.putString("appId", appInfo.modDetailsId.toString())
                        PageJumpUtil.jumpToPage(context, jumpUrl,bundle)
                    } else {
                        bundle.putString("appId", appInfo.appid.toString())
                        PageJumpUtil.jumpToPage(context, jumpUrl,bundle)
                    }
                } else { //跳转app详情
                    bundle.putString("appId", (appInfo?.appid).toString())
                    PageJumpUtil.jumpToPage(context, jumpUrl,bundle)
                }
            }
        })
        downloadListItem.setRedownloadListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (appInfo != null) {
                    redownload(appInfo)
                }
            }
        })

        // 设置进度
        if (appInfo != null && appInfo.appstatus == 2) {
            // appstatus 2 forces a full bar whatever progress holds. Otherwise the stored progress
            // is shown.
            downloadListItem.setProgressBar(100)
        } else if (appInfo != null) {
            val progress = appInfo.progress
            downloadListItem.setProgressBar(progress)
        }
        // The entry is removed from AppCache only if it is present, but the refresh callback runs
        // either way.
        downloadListItem.setUninstallListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (appInfo != null && AppCache.isContainId(appInfo.appid)) {
                    AppCache.deleteDownloadInfo(appInfo)
                }
                if (callback != null) {
                    callback!!.refreshCallAdapgter()
                }
            }
        })
        // The spacer shows only on the last row, and only when the list has more than 5 items.
        // With 6 items, index 5 shows it; with 5 items every row hides it. indexOf finds the first
        // equal entry, so the match depends on AppInfo equality.
        if (lists != null && lists!!.indexOf(appInfo) == (if (lists == null) -1 else lists!!.size - 1) && (if (lists == null) 0 else lists!!.size) > 5) {
            downloadListItem.getViewHeight()?.visibility = View.VISIBLE
        } else {
            downloadListItem.getViewHeight()?.visibility = View.GONE
        }
        return downloadListItem
    }

    /**
     * 删除
     */
    private fun delete(clickInfo: AppInfo) {
        if (context != null) {
            // Button 3 is the confirm choice; any other value is ignored. Order: the entry leaves
            // AppCache, the owner refreshes, then state -1 and progress 0 are set and posted as a
            // sticky NotifyProgressEvent so later subscribers also receive the reset item.
            val dialog = BMDialogUtils.getDialogTwoBtn(context, "删除任务将同时删除已下载的本地文件,确定删除？",
                object : BmCommonDialog.OnDialogClickListener {
                    override fun onViewClick(view: BmCommonDialog?, which: Int) {
                        when (which) {
                            3 -> {
                                //点击确认
                                TDBuilder.onEvent(context, "下载管理器-删除", clickInfo.appname ?: "")
                                AppCache.deleteDownloadInfo(clickInfo)
                                if (callback != null) {
                                    callback!!.refreshCallAdapgter()
                                }
                                clickInfo.state = -1
                                clickInfo.progress = 0
                                EventBus.getDefault().postSticky(NotifyProgressEvent(clickInfo))
                            }
                        }
                    }
                })
            dialog.show()
        }
    }

    /**
     * 重新下载
     */
    private fun redownload(clickInfo: AppInfo) {
        // Kept as a separate entry point for the redownload button; all logic lives in restart.
        restart(clickInfo)
    }

    override fun notifyDataSetChanged() {
        super.notifyDataSetChanged()
    }

    /**
     * 进度、速度改变
     */
    fun updateProgress(info: AppInfo) {
        // If the app's row is cached, it is updated in place without a full refresh. Otherwise the
        // owner is asked to refresh so that a row gets built.
        val view = views[info.appid]
        if (view != null) {
            view.updateProgress(info)
        } else {
            if (callback != null) {
                callback!!.refreshCallAdapgter()
            }
        }
    }

    fun showException(info: AppInfo) {
        // Does nothing when no row is cached for the app.
        val view = views[info.appid]
        if (view != null) {
            view.showException(info)
        }
    }

    /**
     * 清理文件
     */
    private fun clean(pos: Int, fisrt: Int) {
        if (null != lists) {
            // Deletes from the back toward fisrt. If pos is below fisrt, the loop runs zero times.
            for (i in pos downTo fisrt) {
                AppCache.deleteDownloadInfo(lists!![i])
            }
        }
        if (callback != null) {
            callback!!.refreshCallAdapgter()
        }
    }

    fun restartDownload(appInfo: AppInfo?) {
        // Takes the AppInfo returned by AppCache, resets its appstatus to 0 and hands it to
        // DownManage with the flag true. When AppCache returns null, the reset is skipped but down
        // is still called with null.
        val info = AppCache.updateAppInfoDownStatus(appInfo)
        info?.appstatus = 0
        DownManage.getInstance().down(context, info, true)
        if (callback != null) {
            callback!!.refreshCallAdapgter()
        }
    }

    private fun restart(appInfo: AppInfo) {
        // Logs the event, then: no network shows a toast, Wi-Fi restarts at once, and any other
        // connection goes to the restartShow dialog.
        context?.let { TDBuilder.onEvent(it, "下载管理器-重新下载",appInfo.appname?:"") }
        if (BmNetWorkUtils.isNetworkAvailable()) {
            if (isWifi(context)) {
                // States 5, 4, 3, -1 and 8 go through AppCache.restartDownloadInfo and then
                // restartDownload. Any other state only sets isDelSucceed and calls
                // restartDownloadInfo, without calling DownManage here.
                if (appInfo.state != 5 &&
                    appInfo.state != 4 &&
                    appInfo.state != 3 &&
                    appInfo.state != -1 &&
                    appInfo.state != 8
                ) {
                    appInfo.isDelSucceed = true
                    AppCache.restartDownloadInfo(appInfo)
                } else {
                    AppCache.restartDownloadInfo(appInfo)
                    restartDownload(appInfo)
                }
            } else {
                restartShow(appInfo)
            }
        } else {
            BMToast.show(context, "网络还没准备好，请先连接网络")
        }
    }

    private fun restartShow(appInfo: AppInfo) {
        if (context != null) {
            val dialog: BmCommonDialog
            // With the Wi-Fi-only setting on, confirming also switches that setting off. Otherwise
            // a plain mobile-data warning with its own button labels is shown. In both dialogs,
            // button 3 restarts and button 2 clears the restart and mobile-data flags.
            if (BmSetting.getIsOnlyWifiDown(context)) {
                dialog = BMDialogUtils.getDialogTwoBtn(
                    context,
                    "目前处于非WIFI状态,您已开启只允许WIFI下载,是否关闭此开关,并允许数据流量继续下载?",
                    object : BmCommonDialog.OnDialogClickListener {
                        override fun onViewClick(view: BmCommonDialog?, which: Int) {
                            when (which) {
                                3 -> {
                                    TDBuilder.onEvent(context, "下载管理器-4G网络重新下载",appInfo.appname?:"")
                                    BmSetting.setIsOnlyWifiDown(context, false)
                                    // isRestartDownload is set before the state check, so both
                                    // branches below carry it.
                                    appInfo.isRestartDownload = true
                                    if (appInfo.state != 5 &&
                                        appInfo.state != 4 &&
                                        appInfo.state != 3 &&
                                        appInfo.state != -1 &&
                                        appInfo.state != 8
                                    ) {
                                        appInfo.isDelSucceed = true
                                        AppCache.restartDownloadInfo(appInfo)
                                    } else {
                                        AppCache.restartDownloadInfo(appInfo)
                                        // The mobile-data flag is set before restartDownload so
                                        // the task handed to DownManage already carries it.
                                        appInfo.isIs4GDownload = true
                                        restartDownload(appInfo)
                                    }
                                }
                                2 -> {
                                    appInfo.isRestartDownload = false
                                    appInfo.isIs4GDownload = false
                                }
                            }
                        }
                    })
            } else {
                dialog = BMDialogUtils.getDialogTwoBtn(
                    context, "检测到当前处于移动网络,继续下载将消耗流量,是否继续?", "等待WLAN", "继续", object : BmCommonDialog.OnDialogClickListener {
                        override fun onViewClick(view: BmCommonDialog?, which: Int) {
                            when (which) {
                                3 -> {
                                    TDBuilder.onEvent(context, "下载管理器-4G网络重新下载",appInfo.appname?:"")
                                    appInfo.isRestartDownload = true
                                    if (appInfo.state != 5 &&
                                        appInfo.state != 4 &&
                                        appInfo.state != 3 &&
                                        appInfo.state != -1 &&
                                        appInfo.state != 8
                                    ) {
                                        appInfo.isDelSucceed = true
                                        AppCache.restartDownloadInfo(appInfo)
                                    } else {
                                        AppCache.restartDownloadInfo(appInfo)
                                        appInfo.isIs4GDownload = true
                                        restartDownload(appInfo)
                                    }
                                }
                                2 -> {
                                    appInfo.isRestartDownload = false
                                    appInfo.isIs4GDownload = false
                                }
                            }
                        }
                    })
            }
            dialog.show()
        }
    }

    /**
     * isWifi returns false when there is no active network; otherwise it compares the active
     * network's type with TYPE_WIFI.
     */
    companion object {
        //判断当前的网络状态是不是 WIFI 状态
        private fun isWifi(mContext: Context?): Boolean {
            //获取手机所有连接管理对象
            val connectivityManager = mContext?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            //获取当前连接网络信息
            val networkInfo = connectivityManager.activeNetworkInfo

            //判断是否为 WIFI

            return networkInfo != null && networkInfo.type == ConnectivityManager.TYPE_WIFI

        }

    }


}

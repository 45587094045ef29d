/*
 * Restarts a download for an AppInfo after checking connectivity. With no network it only shows a
 * toast. On Wi-Fi it goes ahead directly, and on any other network it first asks through a
 * two-button dialog. Each path that goes ahead resets the item with AppCache.restartDownloadInfo.
 * For states 5, 4, 3, -1 and 8 it then calls restartDownload. That method takes the item returned
 * by updateAppInfoDownStatus, sets its appstatus to 0, passes it to DownManage and posts
 * NotifyRestartDownloadEvent. For any other state, the item only gets isDelSucceed set before the
 * reset, and no new download is started here.
 */
package com.torvenix.downframework.utils

import android.content.Context
import com.torvenix.bamenshenqi.download.utils.BmNetWorkUtils
import com.torvenix.bamenshenqi.download.utils.BmSetting
import com.torvenix.downframework.data.AppCache
import com.torvenix.downframework.manage.DownManage
import com.drasalia.basecommonlib.forum.event.NotifyRestartDownloadEvent
import com.drasalia.basecommonlib.utils.BMToast
import com.drasalia.basecommonlib.utils.TDBuilder
import com.drasalia.basecommonlib.view.dialog.BMDialogUtils
import com.drasalia.basecommonlib.view.dialog.BmCommonDialog
import com.drasalia.downframework.data.entity.AppInfo
import org.greenrobot.eventbus.EventBus

object RestartDownloadUtils {
    /**
     * 重新下载
     *
     * @param appInfo 应用
     */
    fun redownload(context: Context?, appInfo: AppInfo) {
        // A null context ends the call without any message to the user.
        if (context == null) {
            return
        }
        if (BmNetWorkUtils.isNetworkAvailable()) {
            if (BmNetWorkUtils.isWifiConnected) {
                if (appInfo.state == 5 || appInfo.state == 4 || appInfo.state == 3 ||
                    appInfo.state == -1 || appInfo.state == 8
                ) {
                    AppCache.restartDownloadInfo(appInfo)
                    restartDownload(context, appInfo)
                } else {
                    // isDelSucceed is set before the reset call, so AppCache receives the item
                    // with the flag already true.
                    appInfo.isDelSucceed = true
                    AppCache.restartDownloadInfo(appInfo)
                }
            } else {
                restartShow(context, appInfo)
            }
        } else {
            BMToast.show(context, "网络还没准备好，请先连接网络")
        }
    }

    /**
     * 重新开始下载
     *
     * @param appInfo app
     */
    private fun restartDownload(context: Context, appInfo: AppInfo) {
        // If updateAppInfoDownStatus returns null, the ?. skips the appstatus assignment and down
        // receives null.
        val app = AppCache.updateAppInfoDownStatus(appInfo)
        app?.appstatus = 0
        DownManage.getInstance().down(context,app, true)
        EventBus.getDefault().post(NotifyRestartDownloadEvent())
    }

    /**
     * 非WIFI环境下弹窗确认是否重新下载
     *
     * @param appInfo 应用
     */
    private fun restartShow(context: Context, appInfo: AppInfo) {
        // With the Wi-Fi-only setting on, confirming also turns that setting off through
        // setIsOnlyWifiDown(context, false) before anything is restarted.
        if (BmSetting.getIsOnlyWifiDown(context)) {
            BMDialogUtils.getDialogTwoBtn(context,
                "目前处于非WIFI状态,您已开启只允许WIFI下载,是否关闭此开关,并允许数据流量继续下载?",
                object : BmCommonDialog.OnDialogClickListener {
                    override fun onViewClick(dialog: BmCommonDialog?, sum: Int) {
                        // sum 3 restarts the item and sum 2 clears both restart flags. Any other
                        // value leaves the item unchanged.
                        if (sum == 3) {
                            TDBuilder.onEvent(context, "下载管理器-4G网络重新下载", appInfo.appname ?: "")
                            BmSetting.setIsOnlyWifiDown(context, false)
                            appInfo.isRestartDownload = true
                            if (appInfo.state == 5 || appInfo.state == 4 ||
                                appInfo.state == 3 || appInfo.state == -1 ||
                                appInfo.state == 8
                            ) {
                                AppCache.restartDownloadInfo(appInfo)
                                // isIs4GDownload is set between the reset and restartDownload, so
                                // the item handed to updateAppInfoDownStatus carries it. The Wi-Fi
                                // path in redownload never sets this flag.
                                appInfo.isIs4GDownload = true
                                restartDownload(context, appInfo)
                            } else {
                                appInfo.isDelSucceed = true
                                AppCache.restartDownloadInfo(appInfo)
                            }
                        } else if (sum == 2) {
                            appInfo.isRestartDownload = false
                            appInfo.isIs4GDownload = false
                        }
                    }
                }).show()
        } else {
            // Without the Wi-Fi-only setting, this dialog labels its two buttons explicitly. Its
            // confirm branch repeats the one above, except that the setting is left as it is.
            BMDialogUtils.getDialogTwoBtn(context,
                "检测到当前处于移动网络,继续下载将消耗流量,是否继续?",
                "等待WLAN",
                "继续",
                object : BmCommonDialog.OnDialogClickListener {
                    override fun onViewClick(dialog: BmCommonDialog?, sum: Int) {
                        if (sum == 3) {
                            TDBuilder.onEvent(context, "下载管理器-4G网络重新下载", appInfo.appname ?: "")
                            appInfo.isRestartDownload = true
                            if (appInfo.state == 5 || appInfo.state == 4 ||
                                appInfo.state == 3 || appInfo.state == -1 ||
                                appInfo.state == 8
                            ) {
                                AppCache.restartDownloadInfo(appInfo)
                                appInfo.isIs4GDownload = true
                                restartDownload(context, appInfo)
                            } else {
                                appInfo.isDelSucceed = true
                                AppCache.restartDownloadInfo(appInfo)
                            }
                        } else if (sum == 2) {
                            appInfo.isRestartDownload = false
                            appInfo.isIs4GDownload = false
                        }
                    }
                }).show()
        }
    }

}

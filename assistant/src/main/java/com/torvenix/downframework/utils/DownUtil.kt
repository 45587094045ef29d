/*
 * Reads the download manager's list to refresh a download count badge and a red dot, and offers
 * stateless checks that classify one item by its download state and install status. initDownStatus
 * accepts any subset of its three views and skips each one that is null, so callers pass only what
 * they show. The badge count and the red dot are worked out separately in the same loop over the
 * list, so one can change while the other does not. The checks differ only in which pair of values
 * they accept; per the doc comments, download state 5 means finished.
 */
package com.torvenix.downframework.utils

import android.text.TextUtils
import android.view.View
import com.example.arouter.ArouterApplcation
import com.torvenix.downframework.service.BMDownloadService
import com.drasalia.basecommonlib.view.CustomLottieView
import com.drasalia.basecommonlib.view.actionbar.BamenActionBar
import kotlin.jvm.JvmStatic

object DownUtil {

    /***
     * 刷新下载数量角标和红点状态
     * **/
    fun initDownStatus(
        actionBar: BamenActionBar? = null,
        lottieView: CustomLottieView? = null,
        redPointView: View? = null
    ){
        val downloadManager =
            BMDownloadService.getDownloadManager(ArouterApplcation.getInstance())
        // A null list leaves the count at 0 and hasDownload false, so every view passed in is
        // reset.
        val list = downloadManager.downloadInfoList
        var filter = 0

        var hasDownload = false
        list?.let {
            for (i in list.indices) {
                // && binds tighter than ||, so an entry with appstatus 3 sets the dot whatever its
                // state. For example, state 5 with appstatus 3 sets the dot, while state 5 with
                // appstatus 1 does not.
                if (list[i].state < 5 && list[i].state >= 0 || list[i].appstatus == 3) {
                    // Google服务相关的包既不显示红点也不计数
                    if (TextUtils.equals("com.google.android.gms", list[i].apppackagename)
                        ||
                        TextUtils.equals("com.android.vending", list[i].apppackagename)
                    ) {
                        // This continue also skips the count below, so a Google package in states
                        // 0 to 2 adds nothing to the badge.
                        continue
                    } else {
                        hasDownload = true
                    }
                }
                // The count takes every state up to 2 except -1. A state such as -2 is still
                // counted, even though it never sets the red dot.
                if (list[i].state <= 2 && list[i].state != -1) {
                    filter++
                }
            }
        }
        //title数字显示
        if (actionBar != null && actionBar.rightBtn != null) {
            actionBar.rightBtn?.setDownloadCount(filter)
        }
        //显示item右上角的数字
        lottieView?.setDownloadCount(filter)
        actionBar?.setHasDownload(hasDownload)
        if(hasDownload){
            redPointView?.visibility = View.VISIBLE
        }else{
            redPointView?.visibility = View.GONE
        }
    }


    /***
     * @param downloadStatus 下载状态  5下载完成
     * @param appStatus  安装状态 0没有安装 1安装完成  2打开  3新版本有更新
     * 已下载    下载完成但是还没有安装完成
     * ***/
    @JvmStatic
    fun isDownloaded(downloadStatus: Int, appStatus: Int): Boolean {
        var res = false
        if (downloadStatus == 5 && (appStatus == 0)) {
            res = true
        }
        return res
    }

    /***
     * 是否有更新
     * @param downloadStatus 下载状态  5下载完成
     * @param appStatus  安装状态 0没有安装 1安装完成  2打开  3新版本有更新
     * ***/
    @JvmStatic
    fun isUpdateDownloaded(downloadStatus: Int, appStatus: Int): Boolean {
        var res = false
        if (downloadStatus == 5 && appStatus == 3) {
            res = true
        }
        return res
    }

    /***
     * 是否显示下载进度条
     * @param downloadStatus 下载状态  5下载完成
     * @param appStatus  安装状态 0没有安装 1安装完成  2打开  3新版本有更新
     * ***/
    @JvmStatic
    fun showDownLoadBar(
        downloadStatus: Int,
        appStatus: Int
    ): Boolean {
        var res = false
        // The bar shows for states 1 to 4 when appStatus is 0 or less, or is 3. State 0 and
        // finished state 5 never show it.
        if (downloadStatus < 5 && downloadStatus >= 1&&
            (appStatus <= 0||appStatus == 3)) {
            res = true
        }
        return res
    }

    /***
     * 是否安装完成
     * @param downloadStatus 下载状态  5下载完成
     * @param appStatus  安装状态 0没有安装 1安装完成  2打开  3新版本有更新
     */
    fun isInstalled(downloadStatus: Int, appStatus: Int): Boolean {
        var res = false
        if (downloadStatus == 5 && appStatus == 1) {
            res = true
        }
        return res
    }

    /**
     * 是否可打开
     * @param downloadStatus 下载状态  5下载完成
     * @param appStatus  安装状态 0没有安装 1安装完成  2打开  3新版本有更新
     */
    fun isStartable(downloadStatus: Int, appStatus: Int): Boolean {
        var res = false
        if (downloadStatus == 5 && appStatus == 2) {
            res = true
        }
        return res
    }

}

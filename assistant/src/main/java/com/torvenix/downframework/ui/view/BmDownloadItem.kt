/*
 * A list row that shows one app download: it inflates a single layout and looks up each child view
 * the first time a setter needs it, then keeps it in a nullable field. Callers push an AppInfo
 * through updateProgress, which sets the progress bar, builds HTML font-tagged size and status
 * text in setRate, and refreshes the action button label. The speed shown while downloading is the
 * growth of fakeDownload since the previous setRate call, kept in mLastDownloadSize. Action button
 * clicks are throttled and start a download through BuildAppInfoBiz, and the operation panel flips
 * its own visibility and its arrows on each call.
 */
package com.torvenix.downframework.ui.view

import android.content.Context
import android.text.TextUtils
import android.text.format.Formatter
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.jakewharton.rxbinding2.view.RxView
import com.torvenix.bamenshenqi.download.utils.BmNetWorkUtils
import com.torvenix.downframework.data.AppCache
import com.torvenix.downframework.manage.DownManage
import com.torvenix.downframework.utils.BuildAppInfoBiz
import com.torvenix.downframework.utils.DownUtil
import com.torvenix.downframework.utils.FileUtil
import com.torvenix.downloadframework.R
import com.drasalia.basecommonlib.download.view.BmProgressButton
import com.drasalia.basecommonlib.download.view.DownloadBar
import com.drasalia.basecommonlib.utils.BmImageLoader
import com.drasalia.downframework.data.entity.AppInfo
import java.text.DecimalFormat
import java.util.concurrent.TimeUnit

class BmDownloadItem : LinearLayout {

    /**
     * Set only by initViews and used for image loading, size formatting and starting downloads; it
     * stays null when the one-argument constructor gets a null context.
     */
    var selfContext: Context? = null
    /**
     * 已安装界面头部控件
     */
    private var down_app_item_head_layout: RelativeLayout? = null
    private var down_app_item_header_button: TextView? = null
    private var down_app_item_header_text: TextView? = null

    var format = DecimalFormat("0.0")

    /**
     * With a null context initViews is skipped, so nothing is inflated and selfContext stays null.
     */
    constructor(context: Context?) : super(context) {
        if (context != null) {
            initViews(context)
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initViews(context)
    }

    /**
     * Inflating with this view as parent makes the layout's children this row's own children; only
     * the spacer view is found here, and the setters find the rest on first use.
     */
    private fun initViews(context: Context) {
        selfContext = context
        val v = View.inflate(context, R.layout.item_download_manager, this)
        viewHeight = v.findViewById(R.id.view_height)
    }

    private var iconView: ImageView? = null
    private var downloadBar: DownloadBar? = null
    private var actionBtn: BmProgressButton? = null
    private var titleView: TextView? = null
    private var oprationView: FrameLayout? = null
    private var deleteBtn: TextView? = null
    private var redownloadBtn: TextView? = null
    private var viewHeight: View? = null
    private var unInstallBtn: TextView? = null
    private var arrowUp: ImageView? = null
    private var arrowDown: ImageView? = null
    /**
     * Kept so that binding the row again can dispose the previous throttled click stream before a
     * new one is made.
     */
    private var clickSubscription: io.reactivex.disposables.Disposable? = null
    /**
     * 头部标题
     */
    fun setHead(head: String, l: OnClickListener?) {
        // The three header views are looked up together once; visibility and text are reset on
        // every call, so a reused row shows the current head.
        if (null == down_app_item_head_layout) {
            down_app_item_head_layout = findViewById<View>(R.id.down_app_item_head_layout) as RelativeLayout
            down_app_item_header_button = findViewById<View>(R.id.down_app_item_header_button) as TextView
            down_app_item_header_text = findViewById<View>(R.id.down_app_item_header_text) as TextView
        }
        down_app_item_head_layout?.visibility = View.VISIBLE
        // Only an exact match of this label shows the header button; otherwise the button is
        // hidden, and any listener set earlier stays on it.
        if (head == "已安装") {
            down_app_item_header_button?.visibility = View.VISIBLE
            down_app_item_header_button?.setOnClickListener(l)
        } else {
            down_app_item_header_button?.visibility = View.GONE
        }
        down_app_item_header_text?.text = head
    }

    fun setIcon(url: String?) {
        if (iconView == null) {
            iconView = findViewById<View>(R.id.item_download_list_icon) as ImageView
        }
        BmImageLoader.displayRoundImage(selfContext, url, iconView)
    }

    fun setProgressBar(progress: Int) {
        if (downloadBar == null) {
            downloadBar = findViewById<View>(R.id.item_download_list_progressbar) as DownloadBar
        }
        // Full progress hides the inner bar instead of drawing it full; any other value is shown
        // and passed on as given.
        if (progress == 100) {
            downloadBar?.setmProgressBarVisibility(false)
        } else {
            downloadBar?.setmProgressBarVisibility(true)
            downloadBar?.setProgressBar(progress)
        }
    }

    /**
     * Writes the status text as given, with no formatting.
     */
    fun setRate(text: String?) {
        if (downloadBar == null) {
            downloadBar = findViewById<View>(R.id.item_download_list_progressbar) as DownloadBar
        }
        downloadBar?.status = text
    }

    private var mLastRefreshTime: Long = 0
    /**
     * Starts at 0, so the first speed after binding reports the whole amount downloaded so far,
     * capped at 100 MiB.
     */
    private var mLastDownloadSize: Long = 0

    /**
     * Picks one of three branches: progress 100, progress below 100 with appstatus not 2, or
     * progress below 100 with appstatus 2; the size text is HTML font markup handed to
     * DownloadBar.
     */
    fun setRate(appInfo: AppInfo) {
        val progress = appInfo.progress
        val appstatus = appInfo.appstatus
        val state = appInfo.state
        var text = ""
        // At full progress the case comes from state and appstatus; if none matches, text stays
        // empty and the size line is cleared.
        if (progress == 100) {
            if (downloadBar == null) {
                downloadBar = findViewById<View>(R.id.item_download_list_progressbar) as DownloadBar
            }
            // When DownUtil reports a finished download but the apk file is gone, appInfo is
            // changed in place to state 8 and appstatus 0, so later calls take the next branch
            // with the same message.
            if ( DownUtil.isDownloaded(appInfo.state,appInfo.appstatus)) {
                if (!FileUtil.exists(appInfo.apksavedpath)) {
                    appInfo.appstatus = 0
                    appInfo.state = 8
                    text = "<font color='#E63946'>安装包已删除，请重新下载!</font>"
                } else {
                    text = "<font color='#323232'>已下载完成,期待您的安装!</font>"
                }
            } else if (state == 8 && appstatus == 0) {
                text = "<font color='#E63946'>安装包已删除，请重新下载!</font>"
            } else if (appstatus == 2 || state == 5) {
                val downloaded = FileUtil.byteToM(appInfo.gameSize)
                // A blank version, a null one, or the literal string "null" all become empty.
                val version = if (TextUtils.isEmpty(appInfo.version) || "null" == appInfo.version || appInfo.version == null) "" else appInfo.version
                // The size is left out when byteToM returns empty or exactly "0M".
                text = "<font color='#323232'>$version </font><font color='#9E9E9E'>" + (if (TextUtils.isEmpty(downloaded) || TextUtils.equals("0M", downloaded)) "" else downloaded) + "</font>"
            } else if (state == 4 || state == 3) {
                // The trailing slash makes the text read downloaded/total.
                val downloaded = FileUtil.byteToM(appInfo.fakeDownload) + "/"
                val totalSize = FileUtil.byteToM(appInfo.gameSize)
                // This is the only full-progress branch that also writes the status line.
                downloadBar?.status = "下载失败"
                text = "<font color='#323232'>$downloaded</font><font color='#9E9E9E'>$totalSize</font>"
            }

            downloadBar?.size = text
        } else if (appstatus != 2) {
            if (downloadBar == null) {
                downloadBar = findViewById<View>(R.id.item_download_list_progressbar) as DownloadBar
            }
            // Shows fakeDownload over gameSize, for example "12M/" followed by "40M", depending on
            // what byteToM returns.
            val downloaded = FileUtil.byteToM(appInfo.fakeDownload) + "/"
            val totalSize = FileUtil.byteToM(appInfo.gameSize)
            val size = "<font color='#323232'>$downloaded</font><font color='#9E9E9E'>$totalSize</font>"
            downloadBar?.size = size
            // Only state 2 shows a live speed; every other state shows a fixed paused label.
            if (state != 2) {
                downloadBar?.status = "已暂停"
            } else {
                // getSpeed moves mLastDownloadSize forward, so it must run once per update for the
                // figure to be the growth since the last call.
                val speed = getSpeed(appInfo)
                downloadBar?.status = speed
            }
        } else if (appstatus == 2) {
            if (downloadBar == null) {
                downloadBar = findViewById<View>(R.id.item_download_list_progressbar) as DownloadBar
            }
            val version = if (TextUtils.isEmpty(appInfo.version) || "null" == appInfo.version || appInfo.version == null) "" else appInfo.version
            val downloaded = FileUtil.byteToM(appInfo.fakeDownload)
            val size = "<font color='#323232'>$version </font><font color='#9E9E9E'>" + (if (TextUtils.isEmpty(downloaded) || TextUtils.equals("0M", downloaded)) "" else downloaded) + "</font>"
            downloadBar?.size = size
        }
    }

    /**
     * Example: a previous value of 5,000,000 and a current fakeDownload of 6,048,576 give
     * 1,048,576 bytes, formatted by Formatter.formatFileSize with "/s" added.
     */
    private fun getSpeed(appInfo: AppInfo): String {
        val curDownloadSize = appInfo.fakeDownload
        var downloadSize = curDownloadSize - mLastDownloadSize

        mLastDownloadSize = curDownloadSize
        // 100 * 1024 * 1024 is 104,857,600, which fits in Int before the widening to Long.
        if (downloadSize > 100 * 1024 * 1024) {
            downloadSize = (100 * 1024 * 1024).toLong()
        }
        // A fakeDownload lower than the last one seen gives a negative difference, which is shown
        // as zero.
        if (downloadSize < 0) {
            downloadSize = 0
        }
        return Formatter.formatFileSize(selfContext, downloadSize) + "/s"
    }

    fun setSize(text: String?) {
        if (downloadBar == null) {
            downloadBar = findViewById<View>(R.id.item_download_list_progressbar) as DownloadBar
        }
        downloadBar?.size = text
    }

    fun setTitle(text: String?) {
        if (titleView == null) {
            titleView = findViewById<View>(R.id.item_download_list_title) as TextView
        }
        titleView?.text = text
    }

    /**
     * Returns null until setOprationViewVisibility has run once.
     */
    fun getOprationView(): FrameLayout? {
        return oprationView
    }

    fun getViewHeight(): View? {
        return viewHeight
    }

    /**
     * Each call flips the panel and swaps the arrows, so the layout's starting visibility decides
     * what the first call shows.
     */
    fun setOprationViewVisibility(isUninstall: Boolean) {
        if (oprationView == null) {
            oprationView = findViewById<View>(R.id.item_download_opration) as FrameLayout
            arrowUp = findViewById<View>(R.id.item_arrow_up) as ImageView
            arrowDown = findViewById<View>(R.id.item_arrow_down) as ImageView
        }
        if (oprationView?.visibility == View.VISIBLE) {
            oprationView?.visibility = View.GONE
            arrowDown?.visibility = View.VISIBLE
            arrowUp?.visibility = View.GONE
        } else {
            oprationView?.visibility = View.VISIBLE
            arrowDown?.visibility = View.GONE
            arrowUp?.visibility = View.VISIBLE
        }
        // A button is only changed if its listener setter has already run, since that setter is
        // where the button is looked up; otherwise it is skipped.
        if (isUninstall) {
            if (deleteBtn != null && deleteBtn != null) {
                deleteBtn?.visibility = View.GONE
            }
            if (redownloadBtn != null && redownloadBtn != null) {
                redownloadBtn?.visibility = View.GONE
            }
            if (unInstallBtn != null && unInstallBtn != null) {
                unInstallBtn?.visibility = View.VISIBLE
            }
        } else {
            if (deleteBtn != null && deleteBtn != null) {
                deleteBtn?.visibility = View.VISIBLE
            }
            if (redownloadBtn != null && redownloadBtn != null) {
                redownloadBtn?.visibility = View.VISIBLE
            }
            if (unInstallBtn != null && unInstallBtn != null) {
                unInstallBtn?.visibility = View.GONE
            }
        }
    }

    fun setButtonDeleteListener(l: OnClickListener?) {
        if (deleteBtn == null) {
            deleteBtn = findViewById<View>(R.id.item_download_delete) as TextView
        }
        deleteBtn?.setOnClickListener(l)
    }

    fun setIconListener(l: OnClickListener?) {
        if (iconView == null) {
            iconView = findViewById<View>(R.id.item_download_list_icon) as ImageView
        }
        iconView?.setOnClickListener(l)
    }

    fun setUninstallListener(l: OnClickListener?) {
        if (unInstallBtn == null) {
            unInstallBtn = findViewById<View>(R.id.item_download_uninstall) as TextView
        }
        unInstallBtn?.setOnClickListener(l)
    }

    fun setRedownloadListener(l: OnClickListener?) {
        if (redownloadBtn == null) {
            redownloadBtn = findViewById<View>(R.id.item_download_redownload) as TextView
        }
        redownloadBtn?.setOnClickListener(l)
    }

    /**
     * The info captured here is what each accepted click downloads; throttleFirst drops further
     * clicks for 2 seconds after one is let through.
     */
    fun setButtonListener(info: AppInfo?) {
        if (actionBtn == null) {
            actionBtn = findViewById<View>(R.id.item_download_list_action) as BmProgressButton
        }
        actionBtn?.setText(info)
        actionBtn?.let {
            // one subscription per button: a row bound again drops the previous one
            clickSubscription?.dispose()
            clickSubscription = RxView.clicks(it)
                    .throttleFirst(2, TimeUnit.SECONDS)
                    .subscribe {
                        startDownload(info)
                    }
        }
    }

    /**
     * setOnClickListener replaces any listener on the button, including the one RxView put there,
     * so only l receives clicks after this.
     */
    fun setButtonListener(l: OnClickListener?, appInfo: AppInfo?) {
        if (actionBtn == null) {
            actionBtn = findViewById<View>(R.id.item_download_list_action) as BmProgressButton
        }
        actionBtn?.setText(appInfo)
        actionBtn?.setOnClickListener(l)
    }

    /**
     * If neither setButtonListener overload has run, actionBtn is still null and the label is not
     * refreshed.
     */
    fun showException(info: AppInfo) {
        setProgressBar(info.progress)
        actionBtn?.setText(info)
    }

    /**
     * The order is bar first, then size and status text, then button label.
     */
    fun updateProgress(info: AppInfo) {
        setProgressBar(info.progress)
        setRate(info)
        actionBtn?.setText(info)
    }


    /**
     * Without a network connection the size and status texts are cleared, but the download is
     * still handed to BuildAppInfoBiz.
     */
    fun startDownload(info: AppInfo?) {
        if (!BmNetWorkUtils.isNetworkAvailable()) {
            if (downloadBar == null) {
                downloadBar = findViewById<View>(R.id.item_download_list_progressbar) as DownloadBar
            }
            downloadBar?.status = ""
            downloadBar?.size = ""
        }
        BuildAppInfoBiz.startDownload(selfContext, info, true)
    }

    /**
     * Takes the status held in AppCache, updates the label from it, then sets appstatus to 0
     * before handing the info to DownManage.
     */
    private fun restartDownload(info: AppInfo) {
        var info: AppInfo? = info
        info = AppCache.updateAppInfoDownStatus(info)
        actionBtn?.setText(info)
        info?.appstatus = 0
        DownManage.getInstance().down(context, info, true)
    }

    /**
     * The cache entry is reset first so that restartDownload reads the fresh state from AppCache.
     */
    private fun restart(info: AppInfo) {
        AppCache.restartDownloadInfo(info)
        restartDownload(info)
    }
}

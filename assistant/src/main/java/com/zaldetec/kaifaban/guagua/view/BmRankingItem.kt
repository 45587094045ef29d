/*
 * Shows up to three ranked apps from a list of AppInfoEntity, each in a fixed slot with an icon, a
 * name and a progress download button. The constructors inflate the layout and bind the child
 * views, so every field is set before any other method runs. initData stores the list, fills slots
 * by index 0 to 2, and passes each entry through updateStatus and then updateProgress, which finds
 * the matching button by app id. onClick then reads the same stored list: a slot container opens
 * the app's page, and a slot button goes to detailBottomDownClicked, which checks storage
 * permission and the install state before starting a download.
 */
package com.zaldetec.kaifaban.guagua.view

import android.Manifest
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.angel.nrzs.R
import com.drasalia.basecommonlib.utils.ObjectUtils
import com.torvenix.downframework.utils.AppUtil
import com.torvenix.downframework.utils.BuildAppInfoBiz
import com.torvenix.downframework.utils.GetAppListUtils
import com.drasalia.basecommonlib.bean.AppCornerMarkEntity
import com.drasalia.basecommonlib.bean.AppInfoEntity
import com.drasalia.basecommonlib.bean.AppPackageEntity
import com.drasalia.basecommonlib.forum.event.NotifyExceptionEvent
import com.drasalia.basecommonlib.sandbox.SandBox32And64Util
import com.drasalia.basecommonlib.utils.BMToast
import com.drasalia.basecommonlib.utils.PageJumpUtil
import com.drasalia.basecommonlib.utils.TDBuilder
import com.drasalia.basecommonlib.view.BmRankingProgressBtn
import com.drasalia.basecommonlib.view.BmRoundCardImageView
import com.drasalia.downframework.data.entity.AppInfo

import org.greenrobot.eventbus.EventBus

import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

class BmRankingItem : LinearLayout, View.OnClickListener {

    private var linearRankSecond: LinearLayout? = null
    private var linearRankFirst: LinearLayout? = null
    private var LinearRankThird: LinearLayout? = null

    private var relatRankSecond: RelativeLayout? = null
    private var relatRankFirst: RelativeLayout? = null
    private var relatRankThird: RelativeLayout? = null

    private var gameIconSecond: BmRoundCardImageView? = null
    private var gameIconFirst: BmRoundCardImageView? = null
    private var gameIconThird: BmRoundCardImageView? = null

    private var gameNameSecond: TextView? = null
    private var gameNameFirst: TextView? = null
    private var gameNameThird: TextView? = null

    private var btnDownloadSecond: BmRankingProgressBtn? = null
    private var btnDownloadFirst: BmRankingProgressBtn? = null
    private var btnDownloadThird: BmRankingProgressBtn? = null

    /**
     * List passed to initData, where indexes 0, 1 and 2 map to the first, second and third slots;
     * it stays null until initData runs, and every click is ignored until then.
     */
    private var mentity: List<AppInfoEntity>? = null
    private var titleType: String? = null
    private var mContext: Context? = null
    /**
     * Divider from the layout, made visible at the end of initData.
     */
    private var view:View?=null

    fun setRankingTitle(type: String?) {
        titleType = type
    }

    constructor(context: Context?) : super(context) {
        mContext = context
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mContext = context
        initView()
    }

    /**
     * Finds the stored entry whose app id, widened to Long, equals appInfo.appid, and the entry's
     * index picks the button. For example, appid 42 held at index 1 updates btnDownloadSecond.
     * Entries with a null app are skipped, matches past index 2 change nothing, and the loop stops
     * after the third slot is updated.
     */
    fun updateProgress(appInfo: AppInfo?) {
        if (appInfo == null) return
        // A null list gives size 0, so the loop never runs.
        val size = mentity?.size?:0
        mentity?.let {
            for (i in 0 until size) {
                val app = it[i].app ?: continue
                when {
                    appInfo.appid == app.id.toLong() && i == 0 -> btnDownloadFirst?.updateStatus(appInfo)
                    appInfo.appid == app.id.toLong() && i == 1 -> btnDownloadSecond?.updateStatus(appInfo)
                    appInfo.appid == app.id.toLong() && i == 2 -> {
                        btnDownloadThird?.updateStatus(appInfo)
                        return
                    }
                }
            }
        }
    }


    /**
     * Inflates bm_item_ranking into this view and keeps references to its children. The three slot
     * containers and three buttons all send clicks to onClick, which tells them apart by view id.
     */
    private fun initView() {
        inflate(context, R.layout.bm_item_ranking, this)
        linearRankSecond = findViewById<LinearLayout>(R.id.linear_rank_second)
        linearRankFirst = findViewById<LinearLayout>(R.id.linear_rank_first)
        LinearRankThird = findViewById<LinearLayout>(R.id.linear_rank_third)

        relatRankSecond = findViewById<RelativeLayout>(R.id.relat_rank_second)
        relatRankFirst = findViewById<RelativeLayout>(R.id.relat_rank_first)
        relatRankThird = findViewById<RelativeLayout>(R.id.relat_rank_third)

        gameIconSecond = findViewById<BmRoundCardImageView>(R.id.game_icon_second)
        gameIconFirst = findViewById<BmRoundCardImageView>(R.id.game_icon_first)
        gameIconThird = findViewById<BmRoundCardImageView>(R.id.game_icon_third)

        gameNameSecond = findViewById<TextView>(R.id.game_name_second)
        gameNameFirst = findViewById<TextView>(R.id.game_name_first)
        gameNameThird = findViewById<TextView>(R.id.game_name_third)

        btnDownloadSecond = findViewById<BmRankingProgressBtn>(R.id.btn_download_second)
        btnDownloadFirst = findViewById<BmRankingProgressBtn>(R.id.btn_download_first)
        btnDownloadThird = findViewById<BmRankingProgressBtn>(R.id.btn_download_third)
        view = findViewById(R.id.recylerviewDivider)
        relatRankSecond?.setOnClickListener(this)
        relatRankFirst?.setOnClickListener(this)
        relatRankThird?.setOnClickListener(this)
        btnDownloadSecond?.setOnClickListener(this)
        btnDownloadFirst?.setOnClickListener(this)
        btnDownloadThird?.setOnClickListener(this)

    }

    fun initData(entity: List<AppInfoEntity>?) {
        mentity = entity
        entity?.let {
            val size = it.size
            for (i in 0 until size) {
                val info = it[i]
                // An entry with a null app leaves its slot unfilled, but i still advances, so
                // slots follow list positions rather than the count of usable entries.
                val app = info.app ?: continue
                when (i) {
                    0 -> {
                        setImageUrl(info.appCornerMarks, gameIconFirst, app.icon)
                        setGameName(gameNameFirst, app.name)
                        linearRankFirst?.visibility = View.VISIBLE
                    }
                    1 -> {
                        setImageUrl(info.appCornerMarks, gameIconSecond, app.icon)
                        setGameName(gameNameSecond, app.name)
                        linearRankSecond?.visibility = View.VISIBLE
                    }
                    2 -> {
                        setImageUrl(info.appCornerMarks, gameIconThird, app.icon)
                        setGameName(gameNameThird, app.name)
                        LinearRankThird?.visibility = View.VISIBLE
                    }
                }
                // Pushes this entry's current download or install state to the button of its slot.
                updateStatus(info)
                // only the first three ranks are shown
                if (i >= 2) break
            }
        }
        // Shown even when the list is null or empty.
        view?.visibility = View.VISIBLE
    }


    /**
     * Falls back to an empty AppPackageEntity when the package is missing, so an AppInfo can still
     * be built from the app's name, icon and startMode. updateProgress then routes that AppInfo to
     * a button by id; nothing happens when the app is null.
     */
    fun updateStatus(appListInfo: AppInfoEntity) {
        var packageinfo = appListInfo.androidPackage
        if (ObjectUtils.isEmpty(packageinfo)) {
            packageinfo = AppPackageEntity()
        }
        val app = appListInfo.app
        app?.let {
            var appinfo = BuildAppInfoBiz.initAppInfo(packageinfo, app?.name, app?.icon,
                app.startMode)
            updateProgress(appinfo)
        }
    }

    /**
     * Corner marks are always applied, with null entries filtered out. An empty url leaves the
     * icon the view already shows.
     */
    fun setImageUrl(markEntities: List<AppCornerMarkEntity?>?, view: BmRoundCardImageView?, url: String?) {
        view?.setTagImage(markEntities?.filterNotNull())
        if (TextUtils.isEmpty(url)) return
        view?.setIconImage(url)
    }

    /**
     * An empty name keeps the text the view already shows.
     */
    fun setGameName(text: TextView?, name: String?) {
        if (TextUtils.isEmpty(name)) return
        text?.text = name
    }

    /**
     * Each size check keeps the index inside the list. For example, with two entries the size is
     * 2, so a click on the third container returns because 2 <= 2.
     */
    override fun onClick(view: View) {
        val size = mentity?.size ?: 0
        if (mentity == null) return
        when (view.id) {
            R.id.relat_rank_second -> {
                if (size <= 1) return

                intentActivity(1)
            }
            R.id.relat_rank_first -> {
                if (size <= 0) return
                intentActivity(0)
            }
            R.id.relat_rank_third -> {
                if (size <= 2) return
                intentActivity(2)
            }

            R.id.btn_download_second -> {
                if (size <= 1) return
                detailBottomDownClicked(mentity!![1], btnDownloadSecond)
            }

            R.id.btn_download_first -> {
                if (size <= 0) return
                detailBottomDownClicked(mentity!![0], btnDownloadFirst)
            }

            R.id.btn_download_third -> {
                if (size <= 2) return
                detailBottomDownClicked(mentity!![2], btnDownloadThird)
            }
        }
    }

    /**
     * Builds a Bundle with the app id as a string under "appId" and hands it to PageJumpUtil
     * together with the app's jumpUrl. It returns early when the entry has no app, and callers
     * have already checked that num is below the list size.
     */
    private fun intentActivity(num: Int) {
        if (mentity == null) {
            return
        } else {
            if (mentity!![num].app == null) {
                return
            }
        }
        if (mentity!![num].app != null) {
            val b = Bundle()
            b.putString("appId", mentity!![num].app?.id.toString())
            var url = mentity!![num].app?.jumpUrl

            PageJumpUtil.jumpToPage(getContext(),url, b)
        }
    }

    /**
     * Does nothing unless both the package and the app are non-empty. It builds an AppInfo and
     * calls installUpdate with the sandbox install flag before the permission check, so that call
     * runs whether or not permission has been granted.
     */
    fun detailBottomDownClicked(appListInfo: AppInfoEntity, btndown: BmRankingProgressBtn?) {
        val packageinfo = appListInfo.androidPackage
        var app = appListInfo.app
        if (ObjectUtils.isNotEmpty(packageinfo) && ObjectUtils.isNotEmpty(app)) {
            var appinfo = BuildAppInfoBiz.initAppInfo(packageinfo, app?.name, app?.icon,
                app?.startMode ?: 0)

            GetAppListUtils.installUpdate(mContext, appinfo,
                SandBox32And64Util.isAppInstalled(appinfo.apppackagename))

            val permission = EasyPermissions.hasPermissions(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
            // Without WRITE_EXTERNAL_STORAGE the user is sent to the app settings dialog instead.
            if (permission) {
                // When the status is 2 but the package is found neither on the device nor in the
                // sandbox, a toast is shown, the status is reset to 0, and a sticky
                // NotifyExceptionEvent is posted in place of starting a download.
                if (appinfo.appstatus == 2) {
                    val isInstall = AppUtil.isInstalled(getContext(), appinfo.apppackagename)
                    val isInstallTmp = SandBox32And64Util.isAppInstalled(appinfo.apppackagename)
                    if (!isInstall && !isInstallTmp) {
                        BMToast.show(getContext(), "发现您已经卸载该应用，请重新安装")
                        appinfo.appstatus = 0
                        EventBus.getDefault().postSticky(NotifyExceptionEvent(appinfo))
                        return
                    }
                }

                // Passes the button along with the AppInfo and the entity's jumpUrl. The analytics
                // event below records the app's name after the download starts.
                BuildAppInfoBiz.startDownload(
                    getContext(),
                    appinfo,
                    btndown,
                    appListInfo.jumpUrl
                )
                TDBuilder.onEvent(getContext(), "游戏榜单下载按钮被点击了", "${appinfo.appname}被下载了")
            } else {
                (getContext() as? Activity)?.let {
                    AppSettingsDialog.Builder(it)
                        .setRationale(it.getString(R.string.permission_requirements_hint))
                        .setTitle(it.getString(R.string.permission_requirements))
                        .setPositiveButton(it.getString(R.string.setting))
                        .setNegativeButton(it.getString(R.string.no))
                        .setRequestCode(125)
                        .build()
                        .show()
                }
            }
        }


    }

}

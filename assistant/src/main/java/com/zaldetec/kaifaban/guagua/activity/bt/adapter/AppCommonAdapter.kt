/*
 * Binds each app row and gives its download button a record from the shared download cache, or a
 * fresh one, so the button shows the current download state. Row taps open the app's detail page
 * or its jump page; button taps go to a listener built with the row's script, item, record and
 * button. Download progress and errors reach the list through updateProgress and showException,
 * which find the row by app id and redraw it.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.adapter

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.angel.nrzs.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.drasalia.basecommonlib.bean.AppInfoEntity
import com.drasalia.basecommonlib.bean.AppScriptEntity
import com.drasalia.basecommonlib.interfaces.NoDoubleClickListener
import com.drasalia.basecommonlib.utils.ARouterUtils
import com.drasalia.basecommonlib.utils.BmImageLoader
import com.drasalia.basecommonlib.utils.PageJumpUtil
import com.drasalia.downframework.data.entity.AppInfo
import com.torvenix.downframework.android.interfaces.NotifyAppStartDownEvent
import com.torvenix.downframework.data.AppCache
import com.torvenix.downframework.utils.AppUtil
import com.torvenix.downframework.utils.BuildAppInfoBiz
import com.torvenix.downframework.utils.FileUtil
import com.zaldetec.kaifaban.guagua.view.BmDetailProgressNewButton
import org.greenrobot.eventbus.EventBus

/**
 * A paged list of apps, each row with its icon, name, size and a download button that follows the
 * app's download record. isModPage marks the MOD page, where apps that do not run in MOD ask first.
 */
open class AppCommonAdapter(data: MutableList<AppInfoEntity>?, val isModPage: Boolean) :
    BaseQuickAdapter<AppInfoEntity, BaseViewHolder>(R.layout.item_app_common, data), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: AppInfoEntity) {
        holder.setText(R.id.tv_app_name, item.app?.name)
        holder.setText(R.id.tv_app_size, item.androidPackage?.sizeStr)
        BmImageLoader.displayImage(context, item.app?.icon, holder.getView<ImageView>(R.id.iv_app_icon))
        // The record is fetched on every bind, so a redrawn row reads the cached record's current
        // state.
        val info = appInfoOf(item)
        val button = holder.getView<BmDetailProgressNewButton>(R.id.btn_app_down)
        button.setProgress(info)
        button.setOnClickListener(AppCommonAdapterDownloadButtonListener(this, item.btAppScript, item, info, button))
        holder.itemView.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                gotoDetailActivity(item)
            }
        })
    }

    /** Opens the row's game: the app detail screen, or the app's jumpUrl when it has one, with the app's id. */
    private fun gotoDetailActivity(item: AppInfoEntity) {
        val bundle = Bundle()
        // The id goes as text; a missing id becomes the string null.
        bundle.putString("appId", "${item.app?.id}")
        if (TextUtils.isEmpty(item.app?.jumpUrl)) {
            ARouterUtils.byPathParams(bundle, "/app/BmAppDetailActivity")
        } else {
            PageJumpUtil.jumpToPage(context, item.app?.jumpUrl, bundle)
        }
    }

    /** The download record of a row's app: the one kept for its id, or a new one. */
    fun appInfoOf(item: AppInfoEntity): AppInfo {
        // A row without an id, or with a null app, uses id 0.
        val id = item.app?.id?.toLong() ?: 0L
        if (AppCache.isContainId(id)) {
            return AppCache.getAppInfoById(id)
        }
        return BuildAppInfoBiz.initAppInfo(item.androidPackage, item.app?.name, item.app?.icon, item.app?.startMode ?: 0)
            .apply {
                appid = id
                // The APK path joins the save folder, the saved name built from the app name and
                // id, and .apk.
                apksavedpath = FileUtil.SAVED_PATH + BuildAppInfoBiz.getSaveApkName(appname, id) + ".apk"
            }
    }

    /** The record of the script app a row offers, marked open (2) when it is installed. */
    fun getJBAppInfo(item: AppInfoEntity, script: AppScriptEntity): AppInfo {
        return BuildAppInfoBiz.initAppInfo(item.androidPackage, item.app?.name, item.app?.icon, item.app?.startMode ?: 0)
            .apply {
                downloadUrl = script.url
                // Checks the package name the new record carries; an installed app is marked 2
                // instead of keeping the state the record was built with.
                if (AppUtil.isInstalled(context, apppackagename)) {
                    appstatus = 2
                }
            }
    }

    /** Starts (or pauses, or opens) the row's app and tells the screens a download started. */
    fun startDown(item: AppInfoEntity, info: AppInfo, button: BmDetailProgressNewButton) {
        // The button is redrawn right after the call so it shows the new state without waiting for
        // a progress callback, and the event lets other screens follow the same record.
        BuildAppInfoBiz.startDownload(context, info, true)
        button.setProgress(info)
        EventBus.getDefault().post(NotifyAppStartDownEvent(info))
    }

    fun updateProgress(info: AppInfo?) {
        refreshRowOf(info)
    }

    fun showException(info: AppInfo?) {
        refreshRowOf(info)
    }

    private fun refreshRowOf(info: AppInfo?) {
        if (info == null) {
            return
        }
        // Only the first row with the record's app id is redrawn; rows without an id never match.
        val index = data.indexOfFirst { it.app?.id?.toLong() == info.appid }
        if (index >= 0) {
            // Adapter positions count header views, so with one header the data row 3 is position
            // 4.
            notifyItemChanged(index + headerLayoutCount)
        }
    }
}

/*
 * Binds each past version's name and size and chooses the button's click handler by what the
 * version offers. The H5 play page is tested first, so a version with both a play page and a
 * package gets the play handler; only the package branch gives the button a download state. Each
 * handler is given this adapter and the row's layout, button and holder.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.adapter

import android.widget.LinearLayout
import com.angel.nrzs.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.drasalia.basecommonlib.bean.AppInfoEntity
import com.drasalia.downframework.data.entity.AppInfo
import com.torvenix.downframework.android.interfaces.NotifyAppStartDownEvent
import com.torvenix.downframework.utils.BuildAppInfoBiz
import com.zaldetec.kaifaban.guagua.view.BmDetailProgressNewButton
import org.greenrobot.eventbus.EventBus

/**
 * The past versions of an app, one package a row, each with its size and a button: a version with
 * an H5 play page opens it, one with a package downloads it, one with neither does nothing.
 */
class AppHistoryVersionAdapter(data: MutableList<AppInfoEntity>?) :
    BaseQuickAdapter<AppInfoEntity, BaseViewHolder>(R.layout.item_app_history_version, data), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: AppInfoEntity) {
        holder.setText(R.id.tv_history_name, item.app?.name)
        holder.setText(R.id.tv_history_size, item.androidPackage?.sizeStr)
        val layout = holder.getView<LinearLayout>(R.id.ll_history_version)
        val button = holder.getView<BmDetailProgressNewButton>(R.id.btn_history_down)
        val pkg = item.androidPackage
        // isNullOrEmpty counts a missing H5 entry and an empty URL alike, so both fall to the next
        // case.
        when {
            !item.appPackageH5?.playSwitchDownloadUrl.isNullOrEmpty() ->
                button.setOnClickListener(AppHistoryVersionSearchPlayListener(item, this, layout, button, holder))
            pkg != null -> {
                // Each version is its own package, so its record is built from the row's package.
                val info = BuildAppInfoBiz.initAppInfo(pkg, item.app?.name, item.app?.icon, item.app?.startMode ?: 0)
                // The state is set before the listener, so the button shows the record's state as
                // soon as the row is drawn.
                button.setProgress(info)
                button.setOnClickListener(AppHistoryVersionSearchDownloadListener(info, item, this, layout, button, holder))
            }
            else -> button.setOnClickListener(AppHistoryVersionSearchEmptyClickListener)
        }
    }

    /** Starts (or pauses, or opens) the version's package and tells the screens a download started. */
    fun startDown(item: AppInfoEntity, info: AppInfo, button: BmDetailProgressNewButton) {
        // The button is redrawn at once with the record the call was given, and the event lets
        // other screens follow the download.
        BuildAppInfoBiz.startDownload(context, info, true)
        button.setProgress(info)
        EventBus.getDefault().post(NotifyAppStartDownEvent(info))
    }
}

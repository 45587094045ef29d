/*
 * Handles the play button in the history version list. On a tap it opens the in-app playing web
 * view through PageJumpUtil, using the item's H5 play switch URL and app id. Repeated quick taps
 * are filtered by NoDoubleClickListener.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.adapter

import android.widget.LinearLayout
import android.view.View

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaldetec.kaifaban.guagua.view.BmDetailProgressNewButton
import com.drasalia.basecommonlib.bean.AppInfoEntity
import com.drasalia.basecommonlib.interfaces.NoDoubleClickListener
import com.drasalia.basecommonlib.utils.PageJumpUtil

/**
 * 历史版本游戏点击事件
 */
class AppHistoryVersionSearchPlayListener(
    private val item: AppInfoEntity,
    private val adapter: AppHistoryVersionAdapter,
    private val layout: LinearLayout,
    private val button: BmDetailProgressNewButton,
    private val holder: BaseViewHolder
) : NoDoubleClickListener() {
    override fun onNoDoubleClick(v: View) {
        // When app or its id is null, the id passed is 0. The URL is passed through even when
        // null, and the last argument is always an empty string.
        PageJumpUtil.goToPlayingWebView(adapter.context,item.appPackageH5?.playSwitchDownloadUrl,item.app?.id?.toLong() ?: 0,"")
    }
}

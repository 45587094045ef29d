/*
 * Binds each AppInstallInfo to an item_download_update row, setting the name text and loading the
 * icon through BmImageLoader.displayRoundColorImage with the value 10. LoadMoreModule adds the
 * base adapter's load-more support.
 */
package com.torvenix.downframework.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torvenix.downloadframework.R
import com.drasalia.basecommonlib.utils.BmImageLoader
import com.drasalia.downframework.data.entity.AppInstallInfo

class DownloadUpdateAdapter(list: MutableList<AppInstallInfo>?) : BaseQuickAdapter<AppInstallInfo,BaseViewHolder>(R.layout.item_download_update, list),LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: AppInstallInfo) {
        holder.setText(R.id.item_app_name, item.name)
        // getViewOrNull yields null if the layout has no item_app_icon view.
        BmImageLoader.displayRoundColorImage(
            context,
            item.icon,
            holder.getViewOrNull<ImageView>(R.id.item_app_icon),10
        )
    }



}

/*
 * Multi-type list adapter with load-more support. The init block registers one layout per item
 * type, and each item's type chooses which layout is inflated. convert dispatches on the holder's
 * view type, and TAG_ITEM rows are filled with a name and an icon loaded through BmGlideUtils.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.adapter

import android.widget.ImageView
import com.angel.nrzs.R
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaldetec.kaifaban.guagua.activity.bt.homepage.NewOfficialStandAloneItemBean
import com.drasalia.basecommonlib.utils.BmGlideUtils

class NewOfficialStandAloneAdapter<T : MultiItemEntity> : BaseMultiItemQuickAdapter<T, BaseViewHolder>() , LoadMoreModule{
    init {
        addItemType(TAG_ITEM, R.layout.new_official_stand_alone_item)
        addItemType(NEW_HOT_GAME, R.layout.official_stand_alone_new_hot_game_item)
    }

    override fun convert(viewHolder: BaseViewHolder, bean: T) {
        val viewType:Int = viewHolder.itemViewType
        when(viewType)
        {
            // Items of type 0 are cast to NewOfficialStandAloneItemBean, so they must be that
            // class or the cast throws.
            TAG_ITEM -> convertTagItem(viewHolder,bean as NewOfficialStandAloneItemBean)
        }
    }

    private fun convertTagItem(viewHolder: BaseViewHolder, bean: NewOfficialStandAloneItemBean) {
        viewHolder.setText(R.id.tv_official_item, bean.name)
        val ivOfficialIcon =viewHolder.getView<ImageView>(R.id.iv_official_item)
        BmGlideUtils.displayImage(context, bean.icon, ivOfficialIcon)
    }

    companion object {
        const val TAG_ITEM = 0
        const val NEW_HOT_GAME = 1

    }
}

/*
 * Shows VipIntroductionTextVo items as data-bound rows. Each row view gets its binding once when
 * its holder is created, and convert fetches that same binding to push in the item, so the bind
 * step must run before any convert.
 */
package com.lanberix.assistant.adapter

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanberix.assistant.R
import com.lanberix.assistant.bean.VipIntroductionTextVo
import com.lanberix.assistant.databinding.ItemVipIntroductionBinding

/**
 * Desc: VIP特权、优惠 RvAdapter
 */
class VipIntroductionAdapter(data: MutableList<VipIntroductionTextVo>?) :
    BaseQuickAdapter<VipIntroductionTextVo, BaseViewHolder>(R.layout.item_vip_introduction, data) {
    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        DataBindingUtil.bind<ViewDataBinding>(viewHolder.itemView)
    }

    override fun convert(holder: BaseViewHolder, item: VipIntroductionTextVo) {
        // getBinding returns null if the row view was never bound, and the safe call then skips
        // the update.
        val binding = DataBindingUtil.getBinding<ItemVipIntroductionBinding>(
            holder.itemView
        )
        binding?.apply {
            setItem(item)
            // Applies the new item at once, so a recycled row does not keep showing the previous
            // item's values until the next frame.
            executePendingBindings()
        }
    }
}

/*
 * Lists AppExclusivesBean vouchers as data-bound rows. Each holder's view is bound once on
 * creation, and convert fetches that binding to set the item and two fixed VIP label strings. It
 * also shows or hides a bottom view depending on the row's position.
 */
package com.lanberix.assistant.adapter

import androidx.databinding.DataBindingUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanberix.assistant.R
import com.lanberix.assistant.bean.AppExclusivesBean
import com.lanberix.assistant.databinding.ItemVoucherAcquisitionBinding

/**
 * Desc: 专属券可领取优惠 RvAdapter
 */
class VoucherAcquisitionAdapter(data: MutableList<AppExclusivesBean>) :
    BaseQuickAdapter<AppExclusivesBean, BaseViewHolder>(
        R.layout.item_voucher_acquisition, data
    ) {
    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        // Binding here attaches the generated binding to the row view, so
        // DataBindingUtil.getBinding in convert can find it later.
        ItemVoucherAcquisitionBinding.bind(viewHolder.itemView)
    }

    override fun convert(holder: BaseViewHolder, item: AppExclusivesBean) {
        val binding = DataBindingUtil.getBinding<ItemVoucherAcquisitionBinding>(
            holder.itemView
        )
        binding?.apply {
            setItem(item)
            // Both labels are constants that the item layout reads; every row gets the same pair.
            setOldVipStr("VIP")
            setNewVipStr("VIP会员")
            executePendingBindings()
        }
        // view_bottom is hidden on every row except the last. With three items, rows at index 0
        // and 1 hide it and index 2 shows it. indexOf matches the first equal element.
        holder.setGone(R.id.view_bottom, data.indexOf(item) != data.size - 1)
    }
}

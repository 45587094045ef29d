/*
 * Shows game activity rows through data binding, giving every row the same flag along with its
 * activity. The list starts out empty.
 */
package com.lanberix.assistant.adapter

import androidx.databinding.DataBindingUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanberix.assistant.R
import com.lanberix.assistant.bean.GameActivityBean
import com.lanberix.assistant.databinding.ItemActivityRebateBinding

/**
 * flag is fixed for the adapter's lifetime; RebateApplyAdapter creates one with false.
 */
class RebateActivitiesAdapter constructor(val flag: Boolean) : BaseQuickAdapter<GameActivityBean,BaseViewHolder>(R.layout.item_activity_rebate,null) {

    override fun convert(holder: BaseViewHolder, item: GameActivityBean) {
        val binding = DataBindingUtil.getBinding<ItemActivityRebateBinding>(holder.itemView)
        binding?.flag = flag
        binding?.activity = item
        binding?.executePendingBindings()
    }

    /**
     * Binding is attached once per created holder, so convert fetches it with getBinding instead
     * of binding again on each bind.
     */
    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        DataBindingUtil.bind<ItemActivityRebateBinding>(viewHolder.itemView)
    }
}

/*
 * Lists applicable rebate entries, each with a nested list of activities shown by its own
 * RebateActivitiesAdapter. A tap on an activity's apply button is passed to applyRebate along with
 * the outer item's position and the inner activity's position.
 */
package com.lanberix.assistant.adapter

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanberix.assistant.R
import com.lanberix.assistant.bean.ApplicableActivitiesBean
import com.lanberix.assistant.databinding.RecycleItemRebateApplyBinding

class RebateApplyAdapter: BaseQuickAdapter<ApplicableActivitiesBean, BaseViewHolder>(R.layout.recycle_item_rebate_apply,
    null), LoadMoreModule {

    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        DataBindingUtil.bind<RecycleItemRebateApplyBinding>(viewHolder.itemView)
    }

    /**
     * Set by the owner to receive the outer position and then the inner position. While it is
     * null, apply taps are ignored.
     */
    var applyRebate: ((Int,Int) -> Unit)? =null

    override fun convert(holder: BaseViewHolder, item: ApplicableActivitiesBean) {
        val binding = DataBindingUtil.getBinding<RecycleItemRebateApplyBinding>(holder.itemView)
        // A new inner adapter and layout manager are created on every bind, so a recycled row
        // drops its previous nested list.
        val adapter = RebateActivitiesAdapter(false)
        adapter.addChildClickViewIds(R.id.bt_apply)
        // toMutableList copies the activities, so the inner adapter works on its own list.
        adapter.setNewInstance(item.activities?.toMutableList())
        binding?.recyclerView?.layoutManager = LinearLayoutManager(context)
        binding?.recyclerView?.adapter = adapter

        adapter.setOnItemChildClickListener { _, view, position ->
            if (view.id==R.id.bt_apply){
                // getItemPosition looks up the outer item when the tap happens rather than when
                // the row was bound. For example, it returns 2 if the item is third in the list at
                // that moment.
                applyRebate?.invoke(getItemPosition(item),position)
            }
        }

        binding?.rebateInformation =item
        binding?.executePendingBindings()
    }

}

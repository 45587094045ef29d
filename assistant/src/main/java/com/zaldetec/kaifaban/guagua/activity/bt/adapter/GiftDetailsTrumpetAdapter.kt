/*
 * Binds one row per child account in a gift details list, showing the account nickname above a
 * nested vertical list of that account's codes. Each bind builds a new
 * GiftDetailsTrumpetCodeAdapter with the shared mRemarks, attaches a fresh layout manager, and
 * then hands the code adapter a mutable copy of the entity's cdkList.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.angel.nrzs.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaldetec.kaifaban.guagua.activity.bt.entity.GiftDetailsEntity

class GiftDetailsTrumpetAdapter(data: MutableList<GiftDetailsEntity.ChildUserCdkListEntity>?,
                                private val mRemarks: String) : BaseQuickAdapter<GiftDetailsEntity.ChildUserCdkListEntity, BaseViewHolder>(R.layout.item_gift_details_trumpet, data) {
    override fun convert(holder: BaseViewHolder, item: GiftDetailsEntity.ChildUserCdkListEntity) {
        holder.setText(R.id.tv_trumpet_name, item.nickname)
        val rvGiftList = holder.getView<RecyclerView>(R.id.rv_gift_list)
        val codeAdapter = GiftDetailsTrumpetCodeAdapter(null,mRemarks)
        rvGiftList.adapter = codeAdapter
        // Rows this manager creates default to full width and content height, so each code row
        // spans the nested list.
        val giftListManager = object : LinearLayoutManager(context) {
            override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
                return RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            }
        }
        giftListManager.orientation = RecyclerView.VERTICAL
        rvGiftList.layoutManager = giftListManager
        // A null cdkList leaves the nested list with no data.
        codeAdapter.setNewData(item.cdkList?.toMutableList())
    }
}

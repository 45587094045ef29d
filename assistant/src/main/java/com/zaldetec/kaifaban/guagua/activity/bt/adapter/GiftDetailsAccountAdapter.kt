/*
 * Lists gift claim records, one row per account. Each row shows the child user's nickname above a
 * nested vertical list of that account's prompts. Every bind creates a new
 * GiftDetailsAccountDailyAdapter with the row's type and appId and registers tv_re_edit for child
 * clicks. A custom LinearLayoutManager gives nested items full width and wrapped height. Finally
 * the row's promptingList is loaded into the nested adapter.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.angel.nrzs.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaldetec.kaifaban.guagua.activity.bt.entity.GiftDetailsEntity

/**
 * 礼包领取记录
 */
class GiftDetailsAccountAdapter(
    data: MutableList<GiftDetailsEntity.ApplicationRecordListEntity>?,
    private val type: Int,
    private val appId: Int
) : BaseQuickAdapter<GiftDetailsEntity.ApplicationRecordListEntity, BaseViewHolder>(
    R.layout.item_gift_details_account,
    data
), LoadMoreModule {
    override fun convert(
        helper: BaseViewHolder,
        applicationRecordEntity: GiftDetailsEntity.ApplicationRecordListEntity
    ) {
        helper.setText(R.id.tv_account_nick_name, applicationRecordEntity.childUserNick)
        val recyclerView = helper.getView<RecyclerView>(R.id.rv_gift_daily_list)
        // A fresh nested adapter is made on each bind. It starts with no data until setNewInstance
        // fills it below.
        val adapter = GiftDetailsAccountDailyAdapter(null, type, appId)
        // Registers tv_re_edit so taps on it are reported as child clicks of the nested adapter.
        adapter.addChildClickViewIds(R.id.tv_re_edit)
        recyclerView.adapter = adapter
        val linearLayoutManager: LinearLayoutManager =
            object : LinearLayoutManager(context) {
                // Nested rows get match-parent width and wrap-content height by default.
                override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
                    return RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT
                    )
                }
            }
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        recyclerView.layoutManager = linearLayoutManager
        // A copy of promptingList is loaded, and a null list is passed as null.
        adapter.setNewInstance(applicationRecordEntity.promptingList?.toMutableList())
    }
}

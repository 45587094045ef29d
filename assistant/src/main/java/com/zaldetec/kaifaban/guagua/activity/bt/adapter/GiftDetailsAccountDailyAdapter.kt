/*
 * Binds each application record's creation time and prompting text, then passes the record's own
 * type and code, not the list's type, to showReEdit, which sets up the row's re-edit and code
 * views.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.adapter

import com.angel.nrzs.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaldetec.kaifaban.guagua.activity.bt.entity.GiftDetailsEntity

/**
 * One child account's applications for a gift, a row each with its time and state. The gift's type
 * and app id stay with the list for whoever handles its tv_re_edit clicks.
 */
class GiftDetailsAccountDailyAdapter(
    data: MutableList<GiftDetailsEntity.ApplicationRecordListEntity.PromptingListEntity>?,
    val type: Int,
    val appId: Int
) : BaseQuickAdapter<GiftDetailsEntity.ApplicationRecordListEntity.PromptingListEntity, BaseViewHolder>(
    R.layout.item_gift_details_account_daily, data
) {
    override fun convert(holder: BaseViewHolder, item: GiftDetailsEntity.ApplicationRecordListEntity.PromptingListEntity) {
        holder.setText(R.id.tv_daily_time, item.createTime)
        holder.setText(R.id.tv_daily_state, item.promptingStr)
        // As in the gift list: waiting (4) may be re-edited, approved (2) with a code shows it.
        showReEdit(holder, item.type, item.cdk)
    }
}

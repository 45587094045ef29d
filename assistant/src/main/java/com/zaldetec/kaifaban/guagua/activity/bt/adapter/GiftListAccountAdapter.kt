package com.zaldetec.kaifaban.guagua.activity.bt.adapter

import android.text.TextUtils
import com.angel.nrzs.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaldetec.kaifaban.guagua.activity.bt.entity.appdeta.RechargeGiftListEntity
import com.drasalia.basecommonlib.constant.BmConstants

class GiftListAccountAdapter(data: MutableList<RechargeGiftListEntity.ApplicationRecordListEntity>?) : BaseQuickAdapter<RechargeGiftListEntity.ApplicationRecordListEntity, BaseViewHolder>(R.layout.item_gift_list_account, data) {
    override fun convert(holder: BaseViewHolder, item: RechargeGiftListEntity.ApplicationRecordListEntity) {
        holder.setText(R.id.tv_gift_nick_name, item.childUserNick)
        holder.setText(R.id.tv_gift_state, item.promptingStr)
        showReEdit(holder, item.type, item.cdk)
    }
}

/**
 * The tv_re_edit button of a gift application row. Type 4 offers re-editing. Type COMMON_TWO offers
 * viewing the code only when a cdk is present. Any other case hides the button, so a recycled row
 * never shows a stale label.
 */
internal fun showReEdit(holder: BaseViewHolder, type: Int, cdk: String?) {
    if (type == 4) {
        holder.setGone(R.id.tv_re_edit, false)
        holder.setText(R.id.tv_re_edit, "重新编辑")
    } else if (type == BmConstants.COMMON_TWO && !TextUtils.isEmpty(cdk)) {
        holder.setGone(R.id.tv_re_edit, false)
        holder.setText(R.id.tv_re_edit, "查看礼包码")
    } else {
        holder.setGone(R.id.tv_re_edit, true)
    }
}

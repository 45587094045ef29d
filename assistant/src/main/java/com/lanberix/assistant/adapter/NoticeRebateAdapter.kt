/*
 * Lists rebate gift codes with load-more support, showing each item's activity title, gift code
 * and recharge time.
 */
package com.lanberix.assistant.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanberix.assistant.R
import com.lanberix.assistant.bean.RebateGiftCodeBean

class NoticeRebateAdapter(data: MutableList<RebateGiftCodeBean>?) : BaseQuickAdapter<RebateGiftCodeBean, BaseViewHolder>(R.layout.item_notice_rebate, data), LoadMoreModule {
    override fun convert(helper: BaseViewHolder, item: RebateGiftCodeBean) {
        //礼包名称、礼包码、充值时间
        helper.setGone(R.id.tv_rebate_gift_name, false)
        // All three views are made visible first, because recycled holders may arrive in any
        // state.
        helper.setGone(R.id.tv_rebate_gift_code, false)
        helper.setGone(R.id.tv_rebate_gift_time, false)
        // A null or empty title leaves the view's text unchanged, while a missing code is set to
        // an empty string below.
        if (!item.actTitle.isNullOrEmpty()) {
            helper.setText(R.id.tv_rebate_gift_name, item.actTitle)
        }
        if (!item.cardNo.isNullOrEmpty()) {
            helper.setText(R.id.tv_rebate_gift_code, "礼包码：" + item.cardNo)
        } else {
            helper.setText(R.id.tv_rebate_gift_code, "")
        }
        helper.setText(R.id.tv_rebate_gift_time, "充值时间：" + item.orderTime)
    }

}

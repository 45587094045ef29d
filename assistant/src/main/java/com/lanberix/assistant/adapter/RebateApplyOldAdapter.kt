/*
 * Lists older rebate applications with load-more support. Each row shows the app icon and corner
 * marks on a rounded card image, the app name, a fixed regular-rebate type label and the rebate
 * hint.
 */
package com.lanberix.assistant.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanberix.assistant.R
import com.lanberix.assistant.bean.RebateApplyBean
import com.drasalia.basecommonlib.view.BmRoundCardImageView

class RebateApplyOldAdapter : BaseQuickAdapter<RebateApplyBean, BaseViewHolder>(
    R.layout.item_old_rebate_apply,
    null
), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: RebateApplyBean) {
        // getViewOrNull skips the image setup if the layout has no such view. item.app may be
        // null, and then a null icon and a null name are passed on.
        holder.getViewOrNull<BmRoundCardImageView>(R.id.img_parent_layout)?.setIconImage(item.app?.icon)
        holder.getViewOrNull<BmRoundCardImageView>(R.id.img_parent_layout)?.setTagImage(item.appCornerMarks)
        holder.setText(R.id.tv_rebate_app_name, item.app?.name)
        holder.setText(R.id.tv_rebate_type, "常规返利")
        holder.setText(R.id.tv_rebate_time, item.rebateHint)
    }

}

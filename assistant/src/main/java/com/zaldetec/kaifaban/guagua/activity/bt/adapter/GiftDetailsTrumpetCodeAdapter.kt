/*
 * Shows each code with its creation time; a copy tap puts that row's code on the clipboard through
 * AppUtils.copy and then opens a one-button dialog with the copy-success title and the remarks
 * given to the constructor.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.adapter

import com.angel.nrzs.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.drasalia.basecommonlib.utils.AppUtils
import com.drasalia.basecommonlib.view.dialog.BMDialogUtils
import com.zaldetec.kaifaban.guagua.activity.bt.entity.GiftDetailsEntity

/**
 * The gift codes of one child account. Copying a code puts it on the clipboard and shows the gift's
 * remarks.
 */
class GiftDetailsTrumpetCodeAdapter(
    data: MutableList<GiftDetailsEntity.ChildUserCdkListEntity.CdkListEntity>?,
    private val remarks: String
) : BaseQuickAdapter<GiftDetailsEntity.ChildUserCdkListEntity.CdkListEntity, BaseViewHolder>(
    R.layout.item_gift_details_trumpet_code, data
) {
    override fun convert(holder: BaseViewHolder, item: GiftDetailsEntity.ChildUserCdkListEntity.CdkListEntity) {
        holder.setText(R.id.tv_gift_code, item.cdk)
        holder.setText(R.id.tv_gift_code_time, item.createTime)
        // Each bind sets a new listener that captures this bind's item, so a recycled row copies
        // the code it now shows.
        holder.getView<android.view.View>(R.id.tv_copy).setOnClickListener {
            AppUtils.copy(item.cdk)
            BMDialogUtils.getDialogOneBtn(context, context.getString(R.string.gift_code_copy_success), remarks, "确定", null).show()
        }
    }
}

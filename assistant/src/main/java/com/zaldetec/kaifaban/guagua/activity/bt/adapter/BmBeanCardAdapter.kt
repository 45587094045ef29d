/*
 * Binds card rows showing face value, balance, usage scope, source group, an edit checkbox and a
 * new-card badge. The mFlag value picks between two sets of background drawables for the two
 * header areas of each card. An edit flag, changed through setIsEdit, shows or hides the
 * checkboxes and triggers a full rebind. With mType 0 the list shows at most two rows; any other
 * type shows the base count. LoadMoreModule gives the adapter paging support.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.adapter

import android.text.TextUtils
import android.widget.CheckBox

import com.angel.nrzs.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaldetec.kaifaban.guagua.util.CommonUtils
import com.drasalia.basecommonlib.bean.BmCardBean

/**
 * 八门卡列表Adapter
 */
class BmBeanCardAdapter(
    data: MutableList<BmCardBean>?,
    private val mType: Int,
    private val mFlag: Boolean
) :
    BaseQuickAdapter<BmCardBean, BaseViewHolder>(R.layout.item_bm_card, data), LoadMoreModule {

    /**
     * Read in convert for every row, so changing it needs a rebind to take effect.
     */
    private var isEdit: Boolean = false

    /**
     * Calls notifyDataSetChanged so every visible checkbox is shown or hidden at once.
     */
    fun setIsEdit(isEdit: Boolean) {
        this.isEdit = isEdit
        notifyDataSetChanged()
    }

    fun getIsEdit(): Boolean {
        return isEdit
    }

    override fun convert(holder: BaseViewHolder, item: BmCardBean) {
        holder.setBackgroundResource(
            R.id.bmcard_relat_one,
            if (mFlag) R.drawable.bamenka_zhanshi_tit else R.drawable.bamenka_zhanshi_off_tit
        )
        holder.setBackgroundResource(
            R.id.bmcard_relat_two,
            if (mFlag) R.drawable.bamenka_zhanshi else R.drawable.bamenka_zhanshi_off
        )
        holder.setText(R.id.bmcard_total, "¥" + item.faceValueStr)
        holder.setText(R.id.bmcard_balance, "¥" + item.balanceStr)
        // An empty scope shows "". Otherwise the HTML has the colour #0089FF swapped for #FFEB00
        // before it is rendered.
        val usagetype = if (TextUtils.isEmpty(item.suitScopeStr)) { "" } else { CommonUtils.fromHtml(item.suitScopeStr?.replace("#0089FF","#FFEB00")) }
        holder.setText(R.id.bmcard_usagetype, usagetype)
        holder.setText(
            R.id.card_type,
            if (!TextUtils.isEmpty(item.sourceGroupName)) item.sourceGroupName else ""
        )
        // The checkbox is hidden unless editing, and its checked state is restored from the bean
        // on each bind.
        holder.setGone(R.id.check_box,!isEdit)
        holder.getViewOrNull<CheckBox>(R.id.check_box)?.let {
            it.isChecked = item.isCheck
        }
        // The new-card badge is hidden unless isNewCard is true.
        holder.setGone(R.id.id_new_card,!item.isNewCard)
    }

    /**
     * With mType 0 the count is capped. For example, 5 cards give 2, while 1 card gives the base
     * count.
     */
    override fun getItemCount(): Int {
        if (mType == 0) {
            return if (data.size < 2) {
                super.getItemCount()
            } else {
                2
            }
        } else {
            return super.getItemCount()
        }

    }
}

/*
 * Rebuilds each gift row from scratch: names the gift and its requirement, then inflates one code
 * view for each child account that has a code, and hides the list when none does. Each copy
 * button's listener gets the account, the gift, the row's item, holder, list view and running
 * count.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.adapter

import android.content.ClipboardManager
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.angel.nrzs.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaldetec.kaifaban.guagua.activity.bt.entity.appdeta.RechargeGiftListEntity
import kotlin.jvm.internal.Ref

/**
 * Recharge gifts of an app: each row names the gift and its requirement and lists the codes its
 * child accounts received, each with a copy button. cm is the clipboard the copy buttons last used.
 */
class AppRechargeGiftAdapter(data: MutableList<RechargeGiftListEntity>?) :
    BaseQuickAdapter<RechargeGiftListEntity, BaseViewHolder>(R.layout.item_app_recharge_gift, data) {

    var cm: ClipboardManager? = null

    override fun convert(holder: BaseViewHolder, item: RechargeGiftListEntity) {
        // A missing gift bag is replaced by an empty one, so the listeners are never handed null
        // for it.
        val giftBag = item.giftBag ?: RechargeGiftListEntity.GiftBagEntity()
        holder.setText(R.id.tv_gift_name, giftBag.name)
        holder.setText(R.id.tv_gift_require, item.requireStr)
        val packageNumber = holder.getView<LinearLayout>(R.id.ll_package_number)
        // A recycled row still holds the last item's code views, so they are removed before new
        // ones are added.
        packageNumber.removeAllViews()
        // A mutable counter object, so the count the loop raises is the same one each listener
        // holds.
        val amount = Ref.IntRef()
        item.childUserCdkList?.filter { !it.cdk.isNullOrEmpty() }?.forEach { childUser ->
            amount.element++
            val code = LayoutInflater.from(context).inflate(R.layout.item_recharge_gift_cdk, packageNumber, false)
            code.findViewById<TextView>(R.id.tv_cdk_account).text = childUser.nickname
            code.findViewById<TextView>(R.id.tv_cdk).text = childUser.cdk
            code.findViewById<TextView>(R.id.tv_copy).setOnClickListener(
                AppRechargeGiftCopyClickListener(childUser, giftBag, packageNumber, this, holder, amount, item))
            packageNumber.addView(code)
        }
        // Hidden when no account had a code; a null list and a list of blank codes both give 0.
        holder.setGone(R.id.ll_package_number, amount.element == 0)
    }
}

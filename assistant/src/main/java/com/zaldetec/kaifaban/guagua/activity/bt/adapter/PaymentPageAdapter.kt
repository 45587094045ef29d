/*
 * Binds each pay channel's name and button label; the list starts without data and is filled
 * later.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.adapter

import com.angel.nrzs.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torvenix.plugin.pay.http.bean.JokePayChannelBean

/** The pay channels of the secure-payment page: each row names its channel and its button. */
class PaymentPageAdapter :
    BaseQuickAdapter<JokePayChannelBean.PayChannel, BaseViewHolder>(R.layout.item_payment_channel) {

    override fun convert(holder: BaseViewHolder, item: JokePayChannelBean.PayChannel) {
        holder.setText(R.id.tv_pay_channel_name, item.payChannelName)
        // A null button name falls back to the channel name; an empty one is shown as it is.
        holder.setText(R.id.tv_pay_button, item.payButtonName ?: item.payChannelName)
    }
}

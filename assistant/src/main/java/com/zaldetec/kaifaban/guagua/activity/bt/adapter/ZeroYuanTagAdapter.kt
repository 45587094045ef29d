/*
 * Rebuilds each app's voucher strip on every bind: the old coupon views are removed, then one is
 * inflated per voucher with its amount, the percent left as text and as progress, and a receive
 * state. Received vouchers are greyed and get no click handler; the others report the row's data
 * position, the voucher's index and the voucher to the listener set on the adapter, if any.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.adapter

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.angel.nrzs.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.drasalia.basecommonlib.bean.AppInfoEntity
import com.drasalia.basecommonlib.bean.AppVoucherEntity
import com.drasalia.basecommonlib.utils.BmImageLoader

/**
 * The zero-yuan coupon list: each app with its vouchers, each voucher showing its amount, the share
 * still left and a receive button (grey once received) that reports the tap to the listener.
 */
class ZeroYuanTagAdapter(data: MutableList<AppInfoEntity>?) :
    BaseQuickAdapter<AppInfoEntity, BaseViewHolder>(R.layout.item_zero_yuan_tag, data), LoadMoreModule {

    interface OnVoucherReceiveListener {
        fun onVoucherReceive(currentPosition: Int, index: Int, voucherEntity: AppVoucherEntity?)
    }

    private var listener: OnVoucherReceiveListener? = null

    fun setOnVoucherReceiveListener(listener: OnVoucherReceiveListener) {
        this.listener = listener
    }

    override fun convert(holder: BaseViewHolder, item: AppInfoEntity) {
        holder.setText(R.id.tv_app_name, item.app?.name)
        BmImageLoader.displayImage(context, item.app?.icon, holder.getView<ImageView>(R.id.iv_app_icon))
        val container = holder.getView<LinearLayout>(R.id.ll_coupon_container)
        container.removeAllViews()
        // A null voucher list draws no coupons; a null voucher in it still gets a view, with no
        // amount and 0%.
        item.vouchers.orEmpty().forEachIndexed { index, voucher ->
            val coupon = LayoutInflater.from(context).inflate(R.layout.item_zero_yuan_coupon, container, false)
            coupon.findViewById<TextView>(R.id.tv_coupon_amount).text = voucher?.faceAmountStr
            // Integer percent, rounded down: 30 of 120 left gives 3000 / 120 = 25; a total of 0 or
            // none gives 0, and the !! is reached only after the total check shows the voucher is
            // present.
            val left = if ((voucher?.totalNum ?: 0) > 0) (voucher?.remainNum ?: 0) * 100 / voucher!!.totalNum else 0
            coupon.findViewById<TextView>(R.id.tv_coupon_percent).text = "$left%"
            coupon.findViewById<ProgressBar>(R.id.progress_bar).progress = left
            val receive = coupon.findViewById<TextView>(R.id.btn_coupon_receive)
            if (voucher?.receiveStatus == 1) {
                coupon.background = ContextCompat.getDrawable(context, R.drawable.bg_zero_yuan_coupon_gray)
                receive.text = context.getString(R.string.one_received)
                receive.setTextColor(ContextCompat.getColor(context, R.color.color_909090))
            } else {
                receive.text = context.getString(R.string.receive_now)
                receive.setOnClickListener {
                    // The position is read at tap time, less the header count, so it stays the
                    // row's data index even if rows moved after binding.
                    listener?.onVoucherReceive(holder.adapterPosition - headerLayoutCount, index, voucher)
                }
            }
            container.addView(coupon)
        }
    }
}

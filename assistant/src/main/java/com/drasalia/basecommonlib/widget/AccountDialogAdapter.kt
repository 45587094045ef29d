/*
 * Shows a list of withdrawal accounts followed by one extra hint row, and reports taps back to a
 * listener supplied by the caller. setData replaces the list and redraws everything. getItemCount
 * always adds one to the list size, so the last position is the hint row. onBindViewHolder and the
 * click listener both tell the hint row apart by comparing a position with the list size; the
 * listener then reports TYPE_ADD for the hint row and TYPE_ITEM for an account.
 */
package com.drasalia.basecommonlib.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.drasalia.basecommonlib.R
import com.drasalia.basecommonlib.bean.WithdrawAccountBean

class AccountDialogAdapter : RecyclerView.Adapter<AccountDialogAdapter.AccountHolder>() {
    /**
     * Null and empty data both give a single hint row. The list is kept by reference, so after
     * changing it from outside, call setData again to redraw.
     */
    private var data: ArrayList<WithdrawAccountBean>? = null
    private var onAccountItemListener: OnAccountItemListener? = null
    fun setItemClick(onAccountItemListener: OnAccountItemListener) {
        this.onAccountItemListener = onAccountItemListener
    }

    fun setData(data: ArrayList<WithdrawAccountBean>?) {
        this.data = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        group: ViewGroup,
        viewType: Int
    ): AccountHolder {
        val view: View = LayoutInflater.from(group.context)
            .inflate(R.layout.item_select_account, group, false)
        return AccountHolder(view)
    }

    override fun getItemCount(): Int {
        // For example, two accounts give a count of 3: positions 0 and 1 are accounts and position
        // 2 is the hint row. Null data gives 1.
        return if (data != null) data!!.size + 1 else 1
    }

    override fun onBindViewHolder(
        holder: AccountHolder,
        position: Int
    ) {
        // The last position, which is position 0 when there are no accounts, becomes the hint row
        // with every account view hidden.
        if (data == null || (data != null && data!!.size == 0) || (data != null && position == data!!.size)) {
            holder.llAccount.visibility = View.GONE
            holder.tvHint.visibility = View.VISIBLE
            holder.ivSelect.visibility = View.GONE
            holder.ivIcon.visibility = View.GONE
        } else {
            holder.llAccount.visibility = View.VISIBLE
            holder.tvHint.visibility = View.GONE
            // The select mark is hidden only for an account whose state is 0.
            holder.ivSelect.visibility =
                if (data != null && data!![position]?.state == 0) View.GONE else View.VISIBLE
            holder.ivIcon.visibility = View.VISIBLE
            holder.tvAccount.text = data?.get(position)?.accountNo
            data?.get(position)?.let {
                // Only type 1 sets the type label and icon; any other type leaves those two views
                // as they were.
                if (it.type == 1) {
                    holder.tvAccountType.setText("支付宝账户")
                    holder.ivIcon.setImageResource(R.drawable.ic_ali)
                }
            }
        }
    }

    inner class AccountHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val llAccount: LinearLayout
        val tvAccountType: TextView
        val tvAccount: TextView
        val tvHint: TextView
        val ivSelect: ImageView
        val ivIcon: ImageView

        init {
            // The holder is an inner class so its listener reads the adapter's current data at the
            // moment of the tap.
            itemView.setOnClickListener(AccountHolderClickListener(this))
            llAccount = itemView.findViewById<LinearLayout>(R.id.ll_account)
            tvAccountType = itemView.findViewById<TextView>(R.id.tv_account_type)
            tvAccount = itemView.findViewById<TextView>(R.id.tv_account)
            ivSelect = itemView.findViewById<ImageView>(R.id.iv_select)
            ivIcon = itemView.findViewById<ImageView>(R.id.iv_icon)
            tvHint = itemView.findViewById<TextView>(R.id.tv_hint)
        }
    }

    private inner class AccountHolderClickListener(private val accountHolder: AccountHolder) :
        View.OnClickListener {
        override fun onClick(v: View) {
            // A tap on the position equal to the data size (0 when data is null) reports TYPE_ADD.
            // For example, with two accounts, position 2 reports TYPE_ADD and positions 0 and 1
            // report TYPE_ITEM. The !! throws if setItemClick was never called.
            if (accountHolder.adapterPosition != (data?.size ?: 0)) {
                onAccountItemListener!!.onAccountClick(TYPE_ITEM, accountHolder.adapterPosition)
            } else {
                onAccountItemListener!!.onAccountClick(TYPE_ADD, accountHolder.adapterPosition)
            }
        }
    }

    interface OnAccountItemListener {
        fun onAccountClick(type: Int, position: Int)
    }

    companion object {
        const val TYPE_ADD: Int = 0
        const val TYPE_ITEM: Int = 1
    }
}

/*
 * Shows saved withdrawal accounts followed by one extra row for adding a new account; the screen
 * supplies the list with setData and gets add and unbind taps through OnAccountItemListener, whose
 * click handlers look up the tapped account by position at click time.
 */
package com.lanberix.developerlibrary.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lanberix.developerlibrary.R
import com.drasalia.basecommonlib.bean.WithdrawAccountBean

import java.util.ArrayList

class AccountAdapter : RecyclerView.Adapter<AccountAdapter.AccountHolder>() {

    private var data: ArrayList<WithdrawAccountBean>? = null
    /**
     * Read when a tap happens, so it may be set after holders already exist.
     */
    private var onAccountItemListener: OnAccountItemListener? = null
    fun setItemListener(onAccountItemListener: OnAccountItemListener) {
        this.onAccountItemListener = onAccountItemListener
    }

    fun setData(data: ArrayList<WithdrawAccountBean>?) {
        this.data = data
        notifyDataSetChanged()
    }


    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): AccountHolder {
        val view: View = LayoutInflater
            .from(group.context)
            .inflate(R.layout.item_account, group, false)
        return AccountHolder(view)
    }

    // 末尾多一项用于添加账户
    override fun getItemCount(): Int {
        // Null data still yields the add row; two accounts give 3 rows, positions 0 and 1 for
        // accounts and 2 for adding.
        return if (data == null) 1 else 1 + data!!.size
    }

    override fun onBindViewHolder(holder: AccountHolder, position: Int) {
        // The add row is the one at index data.size, or the only row when the list is null or
        // empty.
        if (data == null || data!!.size == 0 || (data != null && position == data!!.size)) {
            holder.llAccountAdd.visibility = View.VISIBLE
            // INVISIBLE keeps the info block's space, so the row keeps its layout size.
            holder.llAccountInfo.visibility = View.INVISIBLE
            holder.tvUnbind.visibility = View.GONE
        } else {
            if (data != null) {
                val bean: WithdrawAccountBean? = data!![position]
                if (bean != null) {
                    holder.llAccountAdd.visibility = View.GONE
                    holder.llAccountInfo.visibility = View.VISIBLE
                    holder.tvUnbind.visibility = View.VISIBLE
                    // Only type 1 writes a label here.
                    if (bean.type == 1) {
                        holder.tvType.text = "支付宝账户"
                    }
                    holder.tvAccount.text = bean.accountNo
                }
            }
        }
    }


    inner class AccountHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvType: TextView = view.findViewById(R.id.tv_type)
        val tvAccount: TextView = view.findViewById(R.id.tv_account)
        val llAccountInfo: LinearLayout = view.findViewById(R.id.ll_account_info)
        val llAccountAdd: LinearLayout = view.findViewById(R.id.ll_account_add)
        val tvUnbind: TextView = view.findViewById(R.id.tv_unbind)

        init {
            llAccountAdd.setOnClickListener {
                onAccountItemListener?.add()
            }
            tvUnbind.setOnClickListener {
                // Uses the holder's current position, so the id matches the row even after items
                // shift.
                val bean = data?.get(adapterPosition)
                if (bean != null) {
                    onAccountItemListener?.unBind(bean.id)
                }
            }
        }
    }

    interface OnAccountItemListener {
        fun add()
        fun unBind(id: Int)
    }
}

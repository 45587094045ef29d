/*
 * Keeps its own copy of the bills. setData replaces the copy and redraws everything, while addData
 * appends and notifies only the new range. Each holder sets its click listener once, at creation,
 * and looks up its bill by the current position when tapped.
 */
package com.lanberix.developerlibrary.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drasalia.basecommonlib.bean.UserIncomeExpend
import com.lanberix.developerlibrary.R

/** The bills of a month: name, time and amount of each; a tapped row is handed to the listener. */
class BillAdapter : RecyclerView.Adapter<BillAdapter.BillHolder>() {

    private var data: ArrayList<UserIncomeExpend> = ArrayList()
    private var onBillItemClick: OnBillItemClick? = null

    fun setItemClick(onBillItemClick: OnBillItemClick) {
        this.onBillItemClick = onBillItemClick
    }

    fun setData(data: ArrayList<UserIncomeExpend>) {
        // The list is copied, so later changes to the caller's list do not reach the adapter.
        this.data = ArrayList(data)
        notifyDataSetChanged()
    }

    fun addData(data: ArrayList<UserIncomeExpend>) {
        val start = this.data.size
        this.data.addAll(data)
        // Only the new range is notified; 20 rows plus 10 new ones gives an insertion of 10 items
        // at position 20.
        notifyItemRangeInserted(start, data.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BillHolder =
        BillHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_bill, parent, false))

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: BillHolder, position: Int) {
        val bean = data[position]
        holder.tvName.text = bean.transName
        holder.tvTime.text = bean.createTime
        holder.tvAmount.text = bean.amountStr
    }

    inner class BillHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvName: TextView = view.findViewById(R.id.tv_name)
        val tvTime: TextView = view.findViewById(R.id.tv_time)
        val tvAmount: TextView = view.findViewById(R.id.tv_amount)

        init {
            // adapterPosition is -1 while the holder is not bound, and getOrNull then hands the
            // listener null instead of throwing.
            view.setOnClickListener { onBillItemClick?.onItemClick(data.getOrNull(adapterPosition)) }
        }
    }

    interface OnBillItemClick {
        fun onItemClick(bean: UserIncomeExpend?)
    }
}

/*
 * Shows withdrawal records, each with time, requested amount, an audit state label and an optional
 * remark. setType chooses between two rendering modes. "integral" also reflects grantState on
 * approved records, while any other value shows only the audit state. Rows come from setData or
 * are appended by addData, and both keep the caller's list reference. setType does not trigger a
 * refresh, so rows already bound keep the old mode until they are bound again.
 */
package com.lanberix.developerlibrary.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lanberix.developerlibrary.R
import com.drasalia.basecommonlib.bean.UserWithdrawalsBean

class RecordAdapter : RecyclerView.Adapter<RecordAdapter.RecordHolder>() {
    private var data:ArrayList<UserWithdrawalsBean>? = null
    /**
     * Defaults to empty, which selects the non-integral branch when binding.
     */
    private var type:String = ""

    fun setType(type:String) {
        this.type = type
    }

    fun setData(data:ArrayList<UserWithdrawalsBean>?) {
        this.data = data
        notifyDataSetChanged()
    }
    /**
     * A null argument is ignored. Appending 10 rows to 20 gives size 30, so the insert is
     * announced at 30 - 10 = 20 with count 10. With no list yet, the argument becomes the list and
     * everything refreshes.
     */
    fun addData(data: ArrayList<UserWithdrawalsBean>?) {
        if(data!=null){
            val current = this.data
            if (current != null) {
                current.addAll(data)
                notifyItemRangeInserted(current.size-data.size,data.size)
            }else{
                this.data=data
                notifyDataSetChanged()
            }
        }
    }

    /**
     * This type parameter is the view type, unrelated to the type field; a single layout serves
     * every row.
     */
    override fun onCreateViewHolder(group: ViewGroup, type: Int): RecordHolder {
        return RecordHolder(LayoutInflater.from(group.context).inflate(R.layout.item_record, group, false))
    }

    override fun getItemCount(): Int {
        return data?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecordHolder, position: Int) {
        val data = this.data
        if (data != null) {
            val userWithdrawalsBean = data[position]
            userWithdrawalsBean?.let {
                if(type == "integral"){
                    holder.tvTime.text = it.createTime
                    holder.tvMoney.text = "申请金额：${it.amountStr}"
                    // tvHint is hidden first on every bind, so a recycled holder that last showed
                    // a rejected record does not keep its remark. Only auditState 2 makes it
                    // visible again.
                    holder.tvHint.visibility = View.GONE
                    holder.tvState.text = it.auditStateStr
                    // auditState 0 uses color_FF9800, 1 depends on grantState, and 2 uses
                    // color_FF3B30 and shows the remark. Any other value keeps the label text but
                    // sets no color.
                    when (it.auditState) {
                        0 -> {
                            holder.tvState.setTextColor(holder.itemView.resources.getColor(R.color.color_FF9800))
                        }
                        1 -> {
                            // grantState 1 appends the disbursed note in black. Any other value
                            // appends the pending note in color_22A658, so label X becomes
                            // "X，待放款".
                            if(it.grantState == 1){
                                holder.tvState.setTextColor(holder.itemView.resources.getColor(R.color.black))
                                holder.tvState.text = "${it.auditStateStr}，已放款"
                            }else{
                                holder.tvState.setTextColor(holder.itemView.resources.getColor(R.color.color_22A658))
                                holder.tvState.text = "${it.auditStateStr}，待放款"
                            }
                        }
                        2 -> {
                            holder.tvState.setTextColor(holder.itemView.resources.getColor(R.color.color_FF3B30))
                            holder.tvHint.visibility = View.VISIBLE
                            holder.tvHint.text = it.remark
                        }
                    }
                }else{
                    holder.tvTime.text = it.createTime
                    holder.tvMoney.text = "申请金额：${it.amountStr}"
                    holder.tvHint.visibility = View.GONE
                    holder.tvState.text = it.auditStateStr
                    // Same colors as the integral branch, except that approval always uses
                    // color_22A658 and grantState is not consulted.
                    when (it.auditState) {
                        0 -> {
                            holder.tvState.setTextColor(holder.itemView.resources.getColor(R.color.color_FF9800))
                        }
                        1 -> {
                            holder.tvState.setTextColor(holder.itemView.resources.getColor(R.color.color_22A658))
                        }
                        2 -> {
                            holder.tvState.setTextColor(holder.itemView.resources.getColor(R.color.color_FF3B30))
                            holder.tvHint.visibility = View.VISIBLE
                            holder.tvHint.text = it.remark
                        }
                    }
                }

            }
        }
    }

    /**
     * Declared as a nested class rather than inner, because binding reads no adapter state through
     * the holder.
     */
    class RecordHolder(view: View) : RecyclerView.ViewHolder(view){
        val tvTime: TextView = view.findViewById(R.id.tv_time)
        val tvMoney: TextView = view.findViewById(R.id.tv_money)
        val tvHint: TextView = view.findViewById(R.id.tv_hint)
        val tvState: TextView = view.findViewById(R.id.tv_state)
    }
}

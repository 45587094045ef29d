/*
 * Shows a header row followed by one row per entry, taken from one of two lists chosen by type:
 * bill entries when type is 0, and buy-alone script details otherwise. Callers pick the mode with
 * setType. They then replace a list with the set methods or append a page with the add methods,
 * which notify only the inserted range. Binding puts the header at position 0 and maps every other
 * position p to list index p - 1. It restyles the text views each time, since holders are reused
 * between header and item rows.
 */
package com.lanberix.developerlibrary.adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lanberix.developerlibrary.R
import com.drasalia.basecommonlib.bean.BillInfoBean
import com.drasalia.basecommonlib.bean.BuyAloneScriptDetailsBean

class ScriptMoneyAdapter : RecyclerView.Adapter<ScriptMoneyAdapter.ScriptHolder>() {

    /**
     * A value of 0 selects the bill list, and getItemCount treats every other value as the details
     * list. Changing it does not refresh the view by itself, so set it before supplying data.
     */
    private var type: Int = 0
    private var data: ArrayList<BillInfoBean>? = null
    private var detailsData: ArrayList<BuyAloneScriptDetailsBean>? = null

    fun setType(type: Int) {
        this.type = type
    }

    fun setDetailsData(data: ArrayList<BuyAloneScriptDetailsBean>?) {
        this.detailsData = data
        notifyDataSetChanged()
    }

    fun addDetailsData(data: ArrayList<BuyAloneScriptDetailsBean>?) {
        if (data != null) {
            if (detailsData != null) {
                detailsData?.let {
                    it.addAll(data)
                    // The first new row sits at the old list size plus one for the header. With 10
                    // items and 5 appended, the list holds 15 and the range starts at 15 - 5 + 1 =
                    // 11 for 5 rows.
                    notifyItemRangeInserted(it.size - data.size + 1, data.size)
                }
            } else {
                detailsData = data
                notifyDataSetChanged()
            }
        }
    }

    fun setData(data: ArrayList<BillInfoBean>?) {
        this.data = data
        notifyDataSetChanged()
    }

    fun addData(data: ArrayList<BillInfoBean>?) {
        if (data != null) {
            if (this.data != null) {
                this.data?.let {
                    it.addAll(data)
                    // Same offset as in addDetailsData: the old size plus one for the header row.
                    notifyItemRangeInserted(it.size - data.size + 1, data.size)
                }
            } else {
                this.data = data
                notifyDataSetChanged()
            }
        }
    }

    override fun onCreateViewHolder(group: ViewGroup, p1: Int): ScriptHolder {
        return ScriptHolder(LayoutInflater.from(group.context).inflate(R.layout.item_script_money, group, false))
    }

    // One extra row for the header at position 0
    override fun getItemCount(): Int {
        // A null list gives 0 rows with no header, while an empty list gives just the header row.
        return if (type == 0) {
            data?.let {
                1 + it.size
            } ?: 0
        } else {
            detailsData?.let {
                1 + it.size
            } ?: 0
        }
    }

    override fun onBindViewHolder(holder: ScriptHolder, position: Int) {
        if (position == 0) {
            if (type == 1) {
                holder.tvScriptUser.text = "单买用户"
                holder.tvScriptUser.textSize = 12F
                holder.tvScriptUser.setTextColor(holder.itemView.resources.getColor(R.color.color_909090))
                holder.tvScriptUser.visibility = View.VISIBLE
            } else {
                holder.tvScriptUser.visibility = View.GONE
            }
            holder.tvScriptMoney.text = "收益"
            holder.tvScriptName.text = "脚本名称"

            // Header styling is set explicitly because a holder that showed an item row earlier
            // would keep its larger, bold, coloured text.
            holder.tvScriptMoney.textSize = 12F
            holder.tvScriptName.textSize = 12F

            holder.tvScriptName.setTextColor(holder.itemView.resources.getColor(R.color.color_909090))
            holder.tvScriptMoney.setTextColor(holder.itemView.resources.getColor(R.color.color_909090))
            holder.tvScriptMoney.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        } else {
            val index = position - 1
            holder.tvScriptMoney.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            holder.tvScriptMoney.textSize = 18F
            holder.tvScriptName.textSize = 14F
            holder.tvScriptName.setTextColor(holder.itemView.resources.getColor(R.color.color_323232))
            holder.tvScriptMoney.setTextColor(holder.itemView.resources.getColor(R.color.color_FF9800))
            if (type == 1) {
                holder.tvScriptUser.textSize = 14F
                holder.tvScriptUser.setTextColor(holder.itemView.resources.getColor(R.color.color_323232))
                detailsData?.let {
                    it[index]?.let { details ->
                        holder.tvScriptName.text = details.scriptName
                        // Integer division truncates, so a withdrawal amount of 250 shows as +2
                        // and 99 shows as +0.
                        holder.tvScriptMoney.text = "+${details.withdrawalAmount.toInt() / 100}"
                        // The username appears only when invitationIsOrNot is non-null and equals
                        // 1; otherwise a fixed label is shown.
                        holder.tvScriptUser.text = if (details.invitationIsOrNot != null && details.invitationIsOrNot?.toInt() == 1) details.username else "其他用户"
                    }
                }
                holder.tvScriptUser.visibility = View.VISIBLE
            } else {
                holder.tvScriptUser.visibility = View.GONE
                data?.let {
                    it[index]?.let { bill ->
                        holder.tvScriptName.text = bill.scriptName
                        holder.tvScriptMoney.text = bill.amountStr
                    }
                }
            }
        }
    }

    class ScriptHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvScriptName: TextView = view.findViewById(R.id.tv_script_name)
        val tvScriptMoney: TextView = view.findViewById(R.id.tv_script_money)
        val tvScriptUser: TextView = view.findViewById(R.id.tv_script_user)
    }
}

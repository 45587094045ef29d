/*
 * Ranks wish entries in a list: the first three rows show medal images, later rows show their
 * 1-based rank, and each row gives a name and a count of users. setData replaces the list, while
 * addData appends a page and notifies only the inserted range.
 */
package com.lanberix.developerlibrary.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lanberix.developerlibrary.R
import com.drasalia.basecommonlib.bean.MakeWishListBean

import java.util.ArrayList

class MakeWishAdapter : RecyclerView.Adapter<MakeWishAdapter.MakeWishHolder>() {

    private var data: ArrayList<MakeWishListBean>? = null
    /**
     * Indexed by position for ranks 1 to 3.
     */
    private val icons = arrayOf(R.drawable.ic_number_one, R.drawable.ic_number_two, R.drawable.ic_number_three)
    fun setData(data: ArrayList<MakeWishListBean>?) {
        this.data = data
        notifyDataSetChanged()
    }

    fun addData(data: ArrayList<MakeWishListBean>?) {
        if (data == null) return
        if (this.data != null) {
            if(this.data != null){
                this.data?.addAll(data)
                // The range starts at the old size; 10 items plus 5 new notifies positions 10 to
                // 14.
                notifyItemRangeInserted(this.data!!.size - data.size, data.size)
            }
        } else {
            // With no list yet, the passed list itself is kept and a full refresh is issued.
            this.data = data
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MakeWishHolder {
        val view: View = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.item_make_wish, parent, false)
        return MakeWishHolder(view)
    }

    override fun getItemCount(): Int {
        return if (data == null) 0 else data!!.size
    }

    override fun onBindViewHolder(holder: MakeWishHolder, position: Int) {
        if (position < 3) {
            holder.tvNumber.setBackgroundResource(icons[position])
            // Text is cleared so a rank left on a recycled view does not show over the medal.
            holder.tvNumber.text = ""
        } else {
            // Resets the background a medal may have set on a recycled view; position 3 shows 4.
            holder.tvNumber.setBackgroundColor(Color.WHITE)
            holder.tvNumber.text = (position + 1).toString()
        }
        if (data != null) {
            val bean = data!![position]
            if (bean != null) {
                holder.tvName.text = bean.name
                holder.tvTotal.text = bean.userNum.toString() + "人求脚本"
            }
        }
    }

    inner class MakeWishHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvNumber: TextView = view.findViewById(R.id.tv_number)
        val tvTotal: TextView = view.findViewById(R.id.tv_total)
        val tvName: TextView = view.findViewById(R.id.tv_name)

        init {
            view.setOnClickListener {
            }
        }
    }

}

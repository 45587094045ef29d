/*
 * Lists saved search records stored under the type key, read through SPUtils as one
 * comma-separated string and shown one per row. Call changeData to re-read the store after it
 * changes. A click on a row passes that row's text to the registered listener.
 */
package com.lanberix.developerlibrary.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lanberix.developerlibrary.R
import com.drasalia.basecommonlib.utils.SPUtils

class SearchRecordAdapter(var type : String) : RecyclerView.Adapter<SearchRecordAdapter.AccountHolder>() {
    /**
     * An empty stored string gives no rows. Otherwise split yields one entry per comma-separated
     * piece, so "a,b" gives two rows.
     */
    private var data = if (TextUtils.isEmpty(SPUtils.getRecording(type))) ArrayList<String>() else SPUtils.getRecording(type).split(",")
    private var onItemClickListener: OnItemClickListener? = null

    fun setItemClick(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    fun changeData() {
        val searchRecording = SPUtils.getRecording(type)
        data = if (TextUtils.isEmpty(searchRecording)) ArrayList<String>() else searchRecording.split(",")
        notifyDataSetChanged()
    }

    interface OnItemClickListener {
        fun onClick(search: String)
    }

    override fun onCreateViewHolder(group: ViewGroup, p1: Int): AccountHolder {
        return AccountHolder(LayoutInflater.from(group.context).inflate(R.layout.item_make_wish_record, group, false))
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: AccountHolder, position: Int) {
        holder.tvSearch.text = data[position]
    }

    inner class AccountHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The inflated root must itself be a TextView, because it is cast directly.
         */
        val tvSearch = view as TextView

        init {
            tvSearch.setOnClickListener(ItemClickListener(this))
        }

        internal inner class ItemClickListener(private val holder: AccountHolder) : View.OnClickListener {

            override fun onClick(v: View) {
                // The position is read at click time, so the listener gets the row's current text
                // even after the data has changed.
                onItemClickListener?.onClick(data[holder.adapterPosition])
            }
        }
    }
}

/*
 * Lists wish search results, each row showing a user count with a fixed suffix and a name. Tapping
 * a row opens the wish details screen through ARouter, passing the row's id under Const.ID.
 * setData swaps in the caller's list reference. cleanData installs a fresh empty list, so
 * getItemCount returns 0 after it, just as with a null list.
 */
package com.lanberix.developerlibrary.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.lanberix.developerlibrary.R
import com.drasalia.basecommonlib.bean.MakeWishListBean
import com.drasalia.myutillib.config.ARouterConfig
import com.drasalia.myutillib.config.Const

class MakeWishSearchAdapter : RecyclerView.Adapter<MakeWishSearchAdapter.MakeWishSearchHolder>() {

    private var data: ArrayList<MakeWishListBean>? = null

    fun setData(data: ArrayList<MakeWishListBean>?) {
        this.data = data
        notifyDataSetChanged()
    }
    /**
     * Assigning a new empty list leaves any list earlier passed to setData unchanged.
     */
    fun cleanData(){
        data = arrayListOf()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(group: ViewGroup, p1: Int): MakeWishSearchHolder {
        return MakeWishSearchHolder(
            LayoutInflater.from(group.context).inflate(
                R.layout.item_make_wish_search,
                group,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return data?.size ?: 0
    }

    override fun onBindViewHolder(holder: MakeWishSearchHolder, position: Int) {
        val data = this.data
        if (data != null) {
            val makeWishListBean = data[position]
            makeWishListBean?.let{
                // The count is turned into text and the fixed label appended, so userNum 12 gives
                // "12人求脚本".
                holder.tvTotal.text = it.userNum.toString() + "人求脚本"
                holder.tvName.text = it.name
            }
        }
    }

    inner class MakeWishSearchHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvTotal: TextView = view.findViewById(R.id.tv_total)
        val tvName: TextView = view.findViewById(R.id.tv_name)

        /**
         * Set once at holder creation; the row is resolved by adapterPosition when tapped, so the
         * id sent belongs to the row shown at that moment.
         */
        init {
            itemView.setOnClickListener {
                data?.let { list ->
                    val bean = list[adapterPosition]
                    ARouter.getInstance().build(ARouterConfig.MakeWishDetailsActivity_Router)
                        .withInt(Const.ID, bean.id)
                        .navigation()
                }
            }
        }
    }
}

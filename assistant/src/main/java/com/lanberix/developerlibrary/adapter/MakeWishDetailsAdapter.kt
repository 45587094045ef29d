/*
 * Shows wish detail entries in a RecyclerView. Each row has content, time, a praise count and a
 * praise icon whose image and text color follow praiseState. Callers replace the list with setData
 * or append pages with addData. Both keep the list reference they are given, so addData appends
 * into the list passed earlier. A tap on a row's praise area reads the bean at the holder's
 * current position and passes its praiseState and id to the listener. That listener is lateinit,
 * so it must be registered through setOnMakeWishDetailsPraiseListener before any tap.
 */
package com.lanberix.developerlibrary.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lanberix.developerlibrary.R
import com.drasalia.basecommonlib.bean.MakeWishDetailsBean.WishDetailsVosBean

class MakeWishDetailsAdapter : RecyclerView.Adapter<MakeWishDetailsAdapter.MakeWishDetailsHolder>() {

    /**
     * Null until setData or addData receives a non-null list; until then getItemCount reports 0.
     */
    private var data: ArrayList<WishDetailsVosBean>? = null
    private lateinit var onMakeWishDetailsPraiseListener: OnMakeWishDetailsPraiseListener

    fun setOnMakeWishDetailsPraiseListener(onMakeWishDetailsPraiseListener: OnMakeWishDetailsPraiseListener){
        this.onMakeWishDetailsPraiseListener=onMakeWishDetailsPraiseListener
    }

    fun setData(data: ArrayList<WishDetailsVosBean>?) {
        this.data = data
        notifyDataSetChanged()
    }
    /**
     * A null argument is ignored. With an existing list, only the appended range is announced: 10
     * rows plus 5 gives size 15, so the insert starts at 15 - 5 = 10 with count 5. With no list
     * yet, the argument becomes the list and a full refresh follows.
     */
    fun addData(data: ArrayList<WishDetailsVosBean>?) {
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


    override fun onCreateViewHolder(p0: ViewGroup, p1: Int): MakeWishDetailsHolder {
        return MakeWishDetailsHolder(
            LayoutInflater.from(p0.context).inflate(
                R.layout.item_make_wish_details,
                p0,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return data?.size ?: 0
    }

    override fun onBindViewHolder(holder: MakeWishDetailsHolder, position: Int) {
        val data = this.data
        if (data != null) {
            val wishDetailsVosBean = data[position]
            wishDetailsVosBean?.let {
                holder.tvContent.text = it.content
                holder.tvTime.text = it.createTime
                holder.tvPraise.text = it.praiseNum.toString()
                // praiseState 1 picks ic_praise with color_FFDB26; any other value, including 0,
                // picks ic_praise_on with color_C4C4C4.
                if(it.praiseState==1){
                    holder.ivPraise.setImageResource(R.drawable.ic_praise)
                    holder.tvPraise.setTextColor(holder.itemView.resources.getColor(R.color.color_FFDB26))
                }else{
                    holder.ivPraise.setImageResource(R.drawable.ic_praise_on)
                    holder.tvPraise.setTextColor(holder.itemView.resources.getColor(R.color.color_C4C4C4))
                }
            }
        }
    }

    inner class MakeWishDetailsHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvContent: TextView = view.findViewById(R.id.tv_content)
        val tvTime: TextView = view.findViewById(R.id.tv_time)
        val ivPraise: ImageView = view.findViewById(R.id.iv_praise)
        private val llPraise: LinearLayout = view.findViewById(R.id.ll_praise)
        val tvPraise: TextView = view.findViewById(R.id.tv_praise)

        /**
         * The click listener is attached once, when the holder is created. It looks up the bean by
         * adapterPosition at click time instead of capturing the bound item, so after inserts or
         * recycling it reports the row currently shown.
         */
        init {
            llPraise.setOnClickListener{
                data?.let { list ->
                    val bean = list[adapterPosition]
                    onMakeWishDetailsPraiseListener.onPraise(bean.praiseState,bean.id)
                }
            }
        }

    }

    interface OnMakeWishDetailsPraiseListener{
        fun onPraise(praiseState:Int,id:Int)
    }
}

/*
 * Shows apps as an alphabetical index list. Each row has an icon, a name with the current keyword
 * highlighted, and a letter tag that appears only on the first row of each letter group. A row's
 * section is the character code of its upper-cased first letter, and getPositionForSection finds
 * the first row with that code, so the tag shows where the two agree. setData and setKeyWord both
 * redraw every row, and a click hands the clicked AppItemBean to the listener.
 */
package com.lanberix.developerlibrary.adapter

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lanberix.developerlibrary.R
import com.drasalia.basecommonlib.utils.BmImageLoader
import com.drasalia.basecommonlib.entity.AppItemBean

class SelectGameAdapter : RecyclerView.Adapter<SelectGameAdapter.GameHolder>() {
    private var data: List<AppItemBean>? = null
    private var mKeyWord: String = ""
    private var onItemClickListener: OnItemClickListener? = null

    /**
     * Scans linearly from the top and returns the first index whose upper-cased letters start with
     * the given character code. It returns -1 when nothing matches or no data is set, and each
     * item's letters must be non-empty.
     */
    fun getPositionForSection(section: Int): Int {
        data?.let {
            for (i in 0 until itemCount) {
                val sortLetter = it[i].letters.toUpperCase()
                if (sortLetter[0].code == section) {
                    return i
                }
            }
        }
        return -1
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    fun setData(data: List<AppItemBean>) {
        this.data = data
        notifyDataSetChanged()
    }

    /** The keyword whose first occurrence in each name is highlighted. */
    fun setKeyWord(keyWord: String) {
        mKeyWord = keyWord
        notifyDataSetChanged()
    }

    fun getData(): List<AppItemBean>? {
        return data
    }

    private fun getSectionForPosition(position: Int): Int {
        // Returns 0 when no data is set.
        return  data?.let {
            it[position].letters.toUpperCase()[0].code
        } ?: 0.toChar().code
    }

    override fun onCreateViewHolder(p0: ViewGroup, p1: Int): GameHolder {
        return GameHolder(LayoutInflater.from(p0.context).inflate(R.layout.adapter_item_search, p0, false))
    }

    override fun getItemCount(): Int {
        return data?.size ?: 0
    }

    override fun onBindViewHolder(holder: GameHolder, position: Int) {
        data?.let { data ->
            val itemData = data[position]
            val context = holder.itemView.context
            val section = getSectionForPosition(holder.adapterPosition)
            // Example: letters A, A, B give sections 65, 65, 66. Positions 0 and 2 are first for
            // their codes and show the tag, while position 1 hides it.
            if (holder.adapterPosition == getPositionForSection(section)) {
                holder.itemView.findViewById<LinearLayout>(R.id.item_app_tag_llt).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.item_app_tag).text = itemData.letters
            } else {
                holder.itemView.findViewById<LinearLayout>(R.id.item_app_tag_llt).visibility = View.GONE
            }
            holder.itemView.findViewById<TextView>(R.id.item_app_name).run {
                if (!TextUtils.isEmpty(mKeyWord)) {
                    val highLightColor = context.resources.getColor(R.color.main_color)
                    val hightSpan = ForegroundColorSpan(highLightColor)
                    val realName = SpannableStringBuilder(itemData.name)
                    // Only the first, case-sensitive match is coloured. In "abcab" with keyword
                    // "ab", only characters 0 to 1 get the span.
                    val index = itemData.name.indexOf(mKeyWord)
                    if (index != -1) {
                        realName.setSpan(hightSpan, index, index + mKeyWord.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        text = realName
                    } else {
                        text = itemData.name
                    }
                } else {
                    text = itemData.name
                }
            }
            BmImageLoader.displayRoundImage(context, itemData.icon, holder.itemView.findViewById(R.id.item_app_icon), 10)
            // A new listener is attached at each bind. It reads the holder's position at click
            // time, so it follows the row's current item.
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    onItemClickListener?.onItemClick(this@SelectGameAdapter.data!![holder.adapterPosition])
                }
            })
        }
    }

    interface OnItemClickListener {
        fun onItemClick(data: AppItemBean)
    }

    class GameHolder(root: View) : RecyclerView.ViewHolder(root)
}

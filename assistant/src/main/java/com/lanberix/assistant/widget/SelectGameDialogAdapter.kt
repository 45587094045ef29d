/*
 * Lists installed games and lets the user pick one: tapping a row stores its position and rebinds
 * every row so only that row shows the check mark, and the dialog reads the choice back through
 * getSelectAppInfo.
 */
package com.lanberix.assistant.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lanberix.assistant.R
import com.lanberix.assistant.sandbox.data.AppInfo

import java.util.ArrayList

class SelectGameDialogAdapter constructor(private var data: ArrayList<AppInfo>) :
    RecyclerView.Adapter<SelectGameDialogAdapter.AccountHolder>() {

    /**
     * -1 means nothing is picked yet; otherwise it is an index into data.
     */
    private var selectPosition = -1

    fun getSelectAppInfo(): AppInfo? {
        return if (selectPosition != -1) {
            data[selectPosition]
        } else {
            null
        }
    }

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): AccountHolder {
        val view = LayoutInflater
            .from(group.context)
            .inflate(R.layout.item_local_game, group, false)
        return AccountHolder(view)
    }

    override fun getItemCount(): Int {

        return data.size
    }

    override fun onBindViewHolder(holder: AccountHolder, position: Int) {
        val info = data[position]
        holder.tvGame.text = info.name
        holder.ivGame.setImageDrawable(info.icon)
        // INVISIBLE rather than GONE keeps the row's layout the same whether or not it is checked.
        holder.ivSelect.visibility = if(selectPosition == position) View.VISIBLE else View.INVISIBLE
    }


    inner class AccountHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivGame: ImageView = view.findViewById(R.id.iv_game)
        val tvGame: TextView = view.findViewById(R.id.tv_game)
        val ivSelect: ImageView = view.findViewById(R.id.iv_select)

        init {
            view.setOnClickListener {
                // adapterPosition is NO_POSITION (-1) when the holder is detached, which reads as
                // no selection; the full refresh is what hides the previous row's mark.
                selectPosition = adapterPosition
                notifyDataSetChanged()
            }
        }
    }

}

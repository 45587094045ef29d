/*
 * Shows a fixed list of gift codes, one row each, with the code text and a copy action. The list
 * is taken at construction and never replaced, so a new set of codes needs a new adapter.
 */
package com.drasalia.basecommonlib.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.drasalia.basecommonlib.R
import com.drasalia.basecommonlib.utils.AppUtils
import com.drasalia.basecommonlib.utils.ToastTools

/**
 * One row per gift code: the code and a copy button that puts it on the clipboard.
 */
class GiftCodeListAdapter(private val codes: List<String>) :
    RecyclerView.Adapter<GiftCodeListAdapter.CodeHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CodeHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_gift_code, parent, false)
        return CodeHolder(view)
    }

    override fun getItemCount(): Int = codes.size

    override fun onBindViewHolder(holder: CodeHolder, position: Int) {
        val code = codes[position]
        holder.tvCode.text = code
        // A fresh listener is set on every bind, so a recycled row copies the code captured for
        // its current position. The toast appears only when AppUtils.copy returns true.
        holder.tvCopy.setOnClickListener {
            if (AppUtils.copy(code)) {
                ToastTools.showToast(it.context, "复制成功")
            }
        }
    }

    class CodeHolder(itemView: android.view.View) : RecyclerView.ViewHolder(itemView) {
        val tvCode: TextView = itemView.findViewById(R.id.tv_app_gift_code)
        val tvCopy: TextView = itemView.findViewById(R.id.tv_app_gift_copy)
    }
}

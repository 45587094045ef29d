/*
 * Shows a list of strings as single-choice rows, marking one row as selected by showing an
 * indicator view and switching the label color. The chosen position is held in selectIndex,
 * starting at 0, and setSelectIndex redraws every row so the old and new choices both update.
 */
package com.zaldetec.kaifaban.guagua.adapter

import androidx.core.content.ContextCompat

import com.angel.nrzs.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.arouter.ArouterApplcation

class ItemSelectAdapter(list: List<String?>) : BaseQuickAdapter<String?, BaseViewHolder>(R.layout.item_type_select, list.toMutableList()) {
    /**
     * There is no bounds check: an index outside the list leaves every row unselected.
     */
    private var selectIndex = 0
    override fun convert(helper: BaseViewHolder, str: String?) {
        helper.setText(R.id.tv_type_name, str)

        // This compares the holder's position, not the string, so duplicate strings still
        // highlight only the row at that index.
        if (helper.adapterPosition == selectIndex) {
            helper.setVisible(R.id.view_type_selected, true)
            helper.setTextColor(R.id.tv_type_name, ContextCompat.getColor(ArouterApplcation.getInstance(), R.color.main_color))
        } else {
            helper.setVisible(R.id.view_type_selected, false)
            helper.setTextColor(R.id.tv_type_name, ContextCompat.getColor(ArouterApplcation.getInstance(), R.color.color_505050))
        }
    }

    fun setSelectIndex(index: Int) {
        this.selectIndex = index
        notifyDataSetChanged()
    }
}

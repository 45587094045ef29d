/*
 * Shows a full-width popup that lists the given strings through ItemSelectAdapter and reports
 * which entry was tapped. The constructor inflates the layout, finds the views, builds the adapter
 * and then wires the clicks, in that order, because each step uses what the one before it set.
 * Tapping an item marks it selected, passes its index and text to the listener and closes the
 * popup, while tapping the empty view only closes it. The adapter is kept for the popup's
 * lifetime, so a reused popup keeps the last selection.
 */
package com.zaldetec.kaifaban.guagua.dialog

import android.content.Context
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.angel.nrzs.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.example.arouter.ArouterApplcation
import com.zaldetec.kaifaban.guagua.adapter.ItemSelectAdapter

class AppSizeScreenPop(
    private val context: Context,
    private val mText: List<String?>,
    private val listener: TypeSelecterListener?
) : PopupWindow(context),
    View.OnClickListener {
    private var view_empty: View? = null
    private var rv_item_select: RecyclerView? = null
    private var itemSelectAdapter: ItemSelectAdapter? = null


    init {

        var contentView = View.inflate(context, R.layout.app_size_screen_dialog, null)
        setContentView(contentView)
        width = WindowManager.LayoutParams.MATCH_PARENT
        height = WindowManager.LayoutParams.WRAP_CONTENT
        // Touches outside the window do not dismiss the popup, so the empty view in the layout is
        // the tap-away area.
        isOutsideTouchable = false
        initView(contentView)
        initData()
        initEvent()
    }

    private fun initData() {
        itemSelectAdapter = ItemSelectAdapter(mText)

        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        rv_item_select?.layoutManager = linearLayoutManager
        rv_item_select?.adapter = itemSelectAdapter

    }

    private fun initEvent() {
        view_empty?.setOnClickListener {
            dismiss()
        }
        itemSelectAdapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                val index = i
                // A stale position beyond the current data is ignored, and the popup is still
                // dismissed in that case.
                if (adapter.data.size > index) {
                    itemSelectAdapter?.setSelectIndex(index)
                    // The cast holds because the adapter's data was copied from mText.
                    listener?.typeSelect(index, adapter.data[index] as String?)
                }
                dismiss()
            }

        })


    }

    private fun initView(contentView: View) {
        view_empty = contentView.findViewById(R.id.view_empty)
        rv_item_select = contentView.findViewById(R.id.rv_item_select)

    }

    override fun dismiss() {
        super.dismiss()
    }

    override fun onClick(v: View) {
        if (listener != null) {
            when (v.id) {
            }
        }
        dismiss()
    }

    private fun selectView(isSelect: Boolean, view: TextView) {
        if (isSelect) {
            view.setTextColor(ContextCompat.getColor(ArouterApplcation.getInstance(), R.color.main_color))
            view.setBackgroundResource(R.drawable.shap_apk_size_selected)
        } else {
            view.setTextColor(ContextCompat.getColor(ArouterApplcation.getInstance(), R.color.color_909090))
            view.setBackgroundResource(R.drawable.shap_apk_size_unselected)
        }
    }

    /**
     * Replaces the WRAP_CONTENT height set in init with the caller's value before showing the
     * popup under the anchor.
     */
    fun showAsDropDown(anchor: View?, height: Int) {
        setHeight(height)
        super.showAsDropDown(anchor)
    }

    /**
     * Receives the chosen position and its text. When no listener is given, the selection still
     * updates but nothing is reported.
     */
    interface TypeSelecterListener {
        fun typeSelect(index: Int, text: String?)
    }
}

/*
 * Shows a full-width, untitled dialog that lists child accounts, lets the user tick one and passes
 * it to trumpetInfo on confirm. The adapter works on a new list that holds the same ChildUsersBean
 * objects as childUsersList. So onItemClick can rewrite each flag there, and a full refresh
 * redraws the ticks. childBean keeps the last pick between an item tap and the confirm button.
 * Cancelling or confirming closes the dialog.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.angel.nrzs.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanberix.assistant.databinding.DialogSelectTrumpetBinding
import com.zaldetec.kaifaban.guagua.activity.bt.bean.ChildUsersBean
import com.drasalia.basecommonlib.utils.clickNoRepeat

/**
 * Built only through createNewDialog; canceledOnTouchOutside is read once, in init.
 */
class SelectTrumpetDialog private constructor(context: Context, canceledOnTouchOutside: Boolean, var childUsersList: List<ChildUsersBean>, private var trumpetInfo: (ChildUsersBean) -> Unit) : Dialog(context) {
    var binding : DialogSelectTrumpetBinding?= null
    /**
     * Stays null until an item is tapped; while it is null, the confirm button does nothing and
     * the dialog stays open.
     */
    var childBean : ChildUsersBean?= null

    /** The child accounts, the chosen one marked. */
    private val adapter = object : BaseQuickAdapter<ChildUsersBean, BaseViewHolder>(R.layout.item_select_trumpet, childUsersList.toMutableList()) {
        override fun convert(holder: BaseViewHolder, item: ChildUsersBean) {
            holder.setText(R.id.tv_trumpet_name, item.childUserName)
            holder.setVisible(R.id.iv_trumpet_selected, item.flag)
        }
    }

    companion object {
        fun createNewDialog(context: Context, canceledOnTouchOutside: Boolean, childUsersList: List<ChildUsersBean>, trumpetInfo: (ChildUsersBean) -> Unit): SelectTrumpetDialog {
            return SelectTrumpetDialog(context, canceledOnTouchOutside, childUsersList, trumpetInfo)
        }
    }

    /**
     * requestWindowFeature runs before setContentView because Android rejects feature requests
     * once content is set. The width change is written back through window.attributes so the
     * window picks it up.
     */
    init {
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val wl = window?.attributes
        wl?.width = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = wl

        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_select_trumpet, null,false)
        binding?.root?.let { setContentView(it) }

        setCanceledOnTouchOutside(canceledOnTouchOutside)
        window?.setWindowAnimations(R.style.IOSAnimStyle)

        initView()

    }

    private fun initView() {
        binding?.recyclerView?.layoutManager= LinearLayoutManager(context)
        binding?.recyclerView?.adapter = adapter
        adapter.setOnItemClickListener { a, v, position -> onItemClick(a, v, position) }
        binding?.tvCancel?.clickNoRepeat {
            dismiss()
        }
        binding?.tvSetUp?.clickNoRepeat {
            childBean?.let { it1 ->
                trumpetInfo(it1)
                dismiss()
            }
        }
    }

    fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Clears every other flag so that at most one item is ticked; tapping position 1 of three
        // items leaves the flags false, true, false.
        childUsersList.forEachIndexed { index, child -> child.flag = index == position }
        // getOrNull leaves childBean null instead of throwing when position falls outside the
        // list.
        childBean = childUsersList.getOrNull(position)
        adapter.notifyDataSetChanged()
    }

}

/*
 * Lists rebate gift codes in a title-less dialog. Each row's copy button puts that row's card
 * number on the system clipboard. Confirm dismisses the dialog, and the record button routes to a
 * path before dismissing. The constructor is private, so createNewDialog is the way in. Inside
 * init, the content view is set before initView so that findViewById can resolve the child views.
 */
package com.lanberix.assistant.ui.dialog

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.lanberix.assistant.R
import com.lanberix.assistant.adapter.NoticeRebateAdapter
import com.lanberix.assistant.bean.RebateGiftCodeBean
import com.drasalia.basecommonlib.utils.ARouterUtils
import com.drasalia.basecommonlib.utils.BMToast

class AppNoticeDialog private constructor(private val mContext: Context, rebateGiftCodeBeans: List<RebateGiftCodeBean>) : Dialog(mContext), OnItemChildClickListener {
    private var recyclerView: RecyclerView? = null
    private var tvConfirm: TextView? = null
    private var tvRequestRecord: TextView? = null
    private var adapter: NoticeRebateAdapter? = null

    init {
        // Called before setContentView, since window features cannot be requested after content is
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        setContentView(View.inflate(mContext, R.layout.dialog_app_notice, null))

        initView(rebateGiftCodeBeans)
        setListener()
    }

    private fun initView(rebateGiftCodeBeans: List<RebateGiftCodeBean>) {

        recyclerView = findViewById<View>(R.id.recycler_view) as RecyclerView?
        tvConfirm = findViewById<View>(R.id.tv_confirm) as TextView?
        tvRequestRecord = findViewById<View>(R.id.tv_request_record) as TextView?

        adapter = NoticeRebateAdapter(null)
        // The adapter reports child clicks only for registered view ids, so without this
        // onItemChildClick never fires for the copy button.
        adapter?.addChildClickViewIds(R.id.tv_copy)
        val linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        recyclerView?.layoutManager = linearLayoutManager
        // toMutableList copies the caller's list into a new mutable list that the adapter then
        // holds.
        adapter?.setNewInstance(rebateGiftCodeBeans.toMutableList())
        recyclerView?.adapter = adapter

        adapter?.setOnItemChildClickListener(this)
    }

    private fun setListener() {
        tvConfirm?.setOnClickListener { dismiss() }
        tvRequestRecord?.setOnClickListener {
            // Navigation is started first and the dialog is dismissed afterwards.
            ARouterUtils.byPath("/app/RebateActivity")
            dismiss()
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The position indexes the adapter's data, and the cast assumes every item is a
        // RebateGiftCodeBean.
        val rebateGiftCodeBean = adapter.data[position] as RebateGiftCodeBean
        if (view.id == R.id.tv_copy) {
            val cm = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // 将文本内容放到系统剪贴板里。
            cm.setPrimaryClip(ClipData.newPlainText("text", rebateGiftCodeBean.cardNo))
            BMToast.show(mContext, "复制成功~")
        }
    }

    companion object {
        fun createNewDialog(context: Context, rebateGiftCodeBeans: List<RebateGiftCodeBean>): AppNoticeDialog {
            return AppNoticeDialog(context, rebateGiftCodeBeans)
        }
    }

}

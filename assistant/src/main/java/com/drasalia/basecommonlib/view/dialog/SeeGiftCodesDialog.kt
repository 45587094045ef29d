/*
 * Shows a list of gift code strings in a vertical RecyclerView backed by GiftCodeListAdapter. The
 * dialog can be closed with its confirm button or by tapping outside it. All setup happens in the
 * init block, so a new instance is ready to show right away.
 */
package com.drasalia.basecommonlib.view.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.drasalia.basecommonlib.R
import com.drasalia.basecommonlib.adapter.GiftCodeListAdapter

class SeeGiftCodesDialog(private val mContext: Context, private val cdksBeans:List<String>) :
    Dialog(mContext) {

    private val contentView: View

    private var tv_title: TextView?=null
    private var tv_sure: TextView? = null
    private var rv_gift_codes: RecyclerView? = null

    private var adapter: GiftCodeListAdapter?=null

    init {
        // requestWindowFeature must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The inflated view is kept in a field so that initView can look up child views from it
        // directly.
        contentView =
            View.inflate(mContext, R.layout.dialog_see_gift_codes, null)
        setContentView(contentView)
        initView()
    }

    private fun initView() {
        setCanceledOnTouchOutside(true)
        tv_title = contentView.findViewById(R.id.tv_title)
        tv_sure = contentView.findViewById(R.id.tv_sure)
        rv_gift_codes = contentView.findViewById(R.id.rv_gift_codes)
        val manager = LinearLayoutManager(mContext)
        manager.orientation = RecyclerView.VERTICAL
        rv_gift_codes?.layoutManager=manager
        // The list passed to the constructor goes straight to the adapter. The dialog has no
        // method to replace it afterwards.
        adapter = GiftCodeListAdapter(cdksBeans)
        rv_gift_codes?.adapter = adapter
        tv_sure?.setOnClickListener {
            dismiss()
        }
    }
}

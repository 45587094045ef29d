/*
 * Copies a gift code to the clipboard when its view is tapped. The code comes from the child
 * user's cdk entry. The listener then shows a one-button dialog with the copy success title and
 * the gift bag's remark. The ClipboardManager is fetched on every tap and stored on the adapter's
 * cm field, so the adapter keeps the most recently fetched instance.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.adapter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.LinearLayout

import com.angel.nrzs.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaldetec.kaifaban.guagua.activity.bt.entity.appdeta.RechargeGiftListEntity
import com.drasalia.basecommonlib.view.dialog.BMDialogUtils

import kotlin.jvm.internal.Ref

/**
 * 礼包复制点击事件
 */
class AppRechargeGiftCopyClickListener(
    private val childUser: RechargeGiftListEntity.ChildUserCdkListEntity,
    private val giftBag: RechargeGiftListEntity.GiftBagEntity,
    private val packageNumber: LinearLayout,
    private val adapter: AppRechargeGiftAdapter,
    private val holder: BaseViewHolder,
    private val amount: Ref.IntRef,
    private val item: RechargeGiftListEntity
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The clipboard service is looked up again on each click, and the field is overwritten
        // each time.
        adapter.cm = adapter.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        //创建ClipData对象
        val clipData = ClipData.newPlainText("text",childUser.cdk)
        // The field is nullable, so the copy is skipped if it holds null.
        if (adapter.cm != null){
            //传递clipData对象
            adapter.cm!!.setPrimaryClip(clipData)
        }
        // A null remark becomes an empty message. The null listener means the button only closes
        // the dialog.
        BMDialogUtils.getDialogOneBtn(
            adapter.context,
            adapter.context.getString(
                R.string.gift_code_copy_success
            ), giftBag.remark ?: "", "确定", null
        )
            .show()

    }

}

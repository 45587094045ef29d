/*
 * Shows a price reminder popup with a title, HTML-formatted content, an editable price field, an
 * alert line and two buttons. Instances come only from createNewDialog, because the constructor is
 * private. The init block inflates the layout, looks up the views and wires the buttons. Each
 * setter returns the dialog so calls can be chained. Tapping either button notifies the optional
 * listener with a button constant and then dismisses the dialog.
 */
package com.drasalia.basecommonlib.view.dialog

import android.app.Dialog
import android.content.Context
import android.text.Html
import android.view.View
import android.view.Window
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText

import com.drasalia.basecommonlib.R

class BmPriceReminderDialog private constructor(
    context: Context,
    private val canceledOnTouchOutside: Boolean
) :
    Dialog(context) {
    interface OnDialogClickListener {
        fun onViewClick(dialog: BmPriceReminderDialog?, sum: Int)
    }

    private var tvTitle: TextView? = null
    private var tvContent: TextView? = null
    private var etInput: AppCompatEditText? = null
    private var tvMessageAlert: TextView? = null
    private var tvCancel: TextView? = null
    private var tvConfirm: TextView? = null
    var listener: OnDialogClickListener? = null

    init {
        // requestWindowFeature has to run before setContentView, because Android rejects window
        // features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(View.inflate(context, R.layout.dialog_price_reminder, null))
        // The layout is set before initView and setListener, because findViewById only finds views
        // after the layout has been inflated into the dialog.
        initView()
        setListener()
    }

    /**
     * 初始化 View
     */
    private fun initView() {
        tvTitle = findViewById<TextView>(R.id.tv_title)
        tvContent = findViewById<TextView>(R.id.tv_content)
        etInput = findViewById<AppCompatEditText>(R.id.et_input)
        tvMessageAlert = findViewById<TextView>(R.id.tv_message_alert)
        /**左边的按钮*/
        tvCancel = findViewById<TextView>(R.id.tv_cancel)
        /**右边的按钮*/
        tvConfirm = findViewById<TextView>(R.id.tv_confirm)
        setCanceledOnTouchOutside(canceledOnTouchOutside)
    }

    fun setTitleText(title: String?): BmPriceReminderDialog {
        // A null argument leaves the current text unchanged, so callers can chain setters with
        // optional values.
        if (title == null) return this
        tvTitle?.text = title
        return this
    }

    fun setContentHtml(content: CharSequence?): BmPriceReminderDialog {
        if (content == null) return this
        // The content's string form is parsed as HTML, so markup is rendered as styling rather
        // than shown as literal tags.
        tvContent?.text = Html.fromHtml(content.toString())
        return this
    }

    fun setEtInputText(price: String?): BmPriceReminderDialog {
        if (price == null) return this
        etInput?.setText(price)
        // Moves the cursor to the end of the new text. For example, "12.50" puts the selection at
        // index 5.
        etInput?.setSelection(etInput?.text.toString().length)
        return this
    }

    fun setMessageAlert(messageAlert: String?): BmPriceReminderDialog {
        if (messageAlert == null) return this
        tvMessageAlert?.setText(messageAlert)
        return this
    }


    fun getEtInputText(): String {
        // Returns an empty string when there is no text, so callers never receive null.
        return if (etInput?.text == null) ""
        else (etInput?.text ?: "").toString()
    }

    /**
     * 按钮监听
     */
    private fun setListener() {
        tvCancel?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The callback runs before dismiss, so the listener can still read getEtInputText.
                // The dialog closes whether or not a listener is set.
                if (listener != null) {
                    // The left (cancel) button reports MIDDLE_VIEW.
                    listener?.onViewClick(this@BmPriceReminderDialog, MIDDLE_VIEW)
                }
                dismiss()
            }
        })
        tvConfirm?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (listener != null) {
                    listener?.onViewClick(this@BmPriceReminderDialog, RIGHT_VIEW)
                }
                dismiss()
            }
        })
    }

    /**
     * 点击监听
     *
     * @param listener
     */
    fun setOnClickListener(listener: OnDialogClickListener?): BmPriceReminderDialog {
        this.listener = listener
        return this
    }

    companion object {
        /**
         * 点击中间按钮
         */
        const val MIDDLE_VIEW: Int = 2

        /**
         * 点击右边按钮
         */
        const val RIGHT_VIEW: Int = 3

        /**
         * 初始化
         *
         * @param context
         */
        fun createNewDialog(
            context: Context,
            canceledOnTouchOutside: Boolean
        ): BmPriceReminderDialog {
            return BmPriceReminderDialog(context, canceledOnTouchOutside)
        }

        /**
         * Defaults canceledOnTouchOutside to true.
         */
        fun createNewDialog(context: Context): BmPriceReminderDialog {
            return BmPriceReminderDialog(context, true)
        }
    }
}

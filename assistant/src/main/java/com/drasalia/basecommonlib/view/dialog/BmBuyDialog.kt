/*
 * Builds a reusable in-app confirmation dialog from one inflated layout, where an integer mode
 * picks which controls stay visible. Construction goes through the companion factory; the init
 * block inflates the layout, binds the views, applies the mode and wires the three buttons. After
 * that, callers chain setters to fill in the texts and register a listener. Each of the three
 * buttons reports a position constant to the listener and then dismisses the dialog.
 */
package com.drasalia.basecommonlib.view.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.Window
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.drasalia.basecommonlib.R
import com.drasalia.basecommonlib.utils.ConvertUtils

/**
 * The constructor is private, so instances come only from createNewDialog. The type value is read
 * once, in initView during init, so assigning it later does not change which views are visible.
 */
class BmBuyDialog private constructor(context: Context, var type: Int, private val canceledOnTouchOutside: Boolean) :
    Dialog(context) {
    private val contentView: View
    private var tvTitle: TextView? = null
    private var tvContent: TextView? = null
    private var tvContentTwo: TextView? = null
    private var etInput: EditText? = null
    private var tvCancel: TextView? = null
    private var tvConfirm: TextView? = null
    private var tvLeft: TextView? = null
    private var cbNoMore: CheckBox? = null
    private var rlClick: RelativeLayout? = null
    /**
     * The listener is read at click time, so it can be set at any point before a click; when it is
     * null, clicks only dismiss the dialog.
     */
    var listener: OnDialogClickListener? = null

    init {
        // This must run before setContentView, because Android rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        contentView = View.inflate(context, R.layout.dialog_buy_template, null)
        setContentView(contentView)
        initView()
        setListener()
    }


    /**
     * Dialog.findViewById only finds views after setContentView, which is why init calls this
     * method afterwards. A missing id leaves its field null, and every later ?. call then skips
     * that view.
     */
    private fun initView() {
        tvTitle = findViewById(R.id.tv_title)
        tvContent = findViewById(R.id.tv_content)
        tvContentTwo = findViewById(R.id.tv_content_two)
        etInput = findViewById(R.id.et_input)
        tvCancel = findViewById(R.id.tv_cancel)
        tvConfirm = findViewById(R.id.tv_confirm)
        tvLeft = findViewById(R.id.tv_left)
        cbNoMore = findViewById(R.id.cb_nomore)
        rlClick = findViewById(R.id.rl_click);
        setCanceledOnTouchOutside(canceledOnTouchOutside)
        // 根据模式隐藏不需要的控件
        when (type) {
            // Mode 2 keeps the left, cancel and confirm buttons and hides the input and checkbox.
            2 -> {
                etInput?.visibility = View.GONE
                cbNoMore?.visibility = View.GONE
                setRLMarginTop(14)
            }
            // Mode 3 leaves the confirm button as the only button.
            3 -> {
                etInput?.visibility = View.GONE
                cbNoMore?.visibility = View.GONE
                tvLeft?.visibility = View.GONE
                tvCancel?.visibility = View.GONE
                setRLMarginTop(14)
            }
            // Mode 4 keeps the checkbox with cancel and confirm, and keeps the layout's default
            // margin.
            4 -> {
                etInput?.visibility = View.GONE
                tvLeft?.visibility = View.GONE
            }
            // Mode 5 removes all three buttons, so no click path dismisses the dialog.
            5 -> {
                etInput?.visibility = View.GONE
                tvLeft?.visibility = View.GONE
                cbNoMore?.visibility = View.GONE
                tvCancel?.visibility = View.GONE
                tvConfirm?.visibility = View.GONE
            }
            // Mode 6 shows the input field with cancel and confirm.
            6 -> {
                tvLeft?.visibility = View.GONE
                cbNoMore?.visibility = View.GONE
            }
            else -> {
                // Any other value, including 1, hides the input, left button and checkbox, then
                // applies the 14 dp margin.
                etInput?.visibility = View.GONE
                tvLeft?.visibility = View.GONE
                cbNoMore?.visibility = View.GONE
                setRLMarginTop(14)
            }
        }
    }

    /**
     * The top value is in dp and is converted through ConvertUtils.dip2px. The cast requires
     * rl_click's parent to be a LinearLayout, and null params throw.
     */
    private fun setRLMarginTop(top: Int) {
        val layoutParams = rlClick?.layoutParams as LinearLayout.LayoutParams?
        if (layoutParams == null) {
            throw NullPointerException("null cannot be cast to non-null type android.widget.LinearLayout.LayoutParams")
        } else {
            layoutParams.setMargins(0, ConvertUtils.dip2px(top.toFloat()), 0, 0);
            // Reassigning layoutParams makes the view request a new layout, so the changed margin
            // takes effect.
            rlClick?.layoutParams = layoutParams
        }
    }

    /**
     * A null argument leaves the current text unchanged, and every setter returns this for
     * chaining.
     */
    fun setTitleText(title: String?): BmBuyDialog {
        if (title == null) return this
        tvTitle?.text = title
        return this
    }

    /**
     * Int overloads treat the value as a string resource id, so an unknown id throws
     * Resources.NotFoundException.
     */
    fun setTitleText(title: Int): BmBuyDialog {
        tvTitle?.setText(title)
        return this
    }

    fun setCancel(cancel: String?): BmBuyDialog {
        if (cancel == null) return this
        tvCancel?.text = cancel
        return this
    }

    fun setCancel(cancel: SpannableStringBuilder?): BmBuyDialog {
        if (cancel == null) return this
        tvCancel?.text = cancel
        return this
    }

    fun setCancel(cancel: Int): BmBuyDialog {
        tvCancel?.setText(cancel)
        return this
    }

    fun setConfirm(confirm: String?): BmBuyDialog {
        if (confirm == null) return this
        tvConfirm?.text = confirm
        return this
    }

    fun setConfirm(confirm: SpannableStringBuilder?): BmBuyDialog {
        if (confirm == null) return this
        tvConfirm?.text = confirm
        return this
    }

    fun setConfirm(confirm: Int): BmBuyDialog {
        tvConfirm?.setText(confirm)
        return this
    }

    fun setContent(content: CharSequence?): BmBuyDialog {
        if (content == null) return this
        tvContent?.text = content
        return this
    }

    fun setContentTwo(content: CharSequence?): BmBuyDialog {
        if (content == null) return this
        tvContentTwo?.text = content
        return this
    }

    /**
     * Kotlin picks this overload over the CharSequence one for a SpannableStringBuilder argument.
     * LinkMovementMethod makes ClickableSpans respond to taps, and the transparent highlight hides
     * the tap highlight.
     */
    fun setContent(content: SpannableStringBuilder?): BmBuyDialog {
        if (content == null) return this
        tvContent?.text = content
        tvContent?.highlightColor = Color.TRANSPARENT
        tvContent?.movementMethod = LinkMovementMethod.getInstance()
        return this
    }

    fun setContent(content: Int): BmBuyDialog {
        tvContent?.setText(content)
        return this
    }

    fun setInputText(inputText: String?): BmBuyDialog {
        if (inputText == null) return this
        etInput?.setText(inputText)
        // This places the cursor after the inserted text, because the text's length equals the end
        // index.
        etInput?.setSelection(inputText.length)
        return this
    }

    /**
     * Leading and trailing characters up to a space are trimmed, so "  12 " returns "12".
     */
    fun getTextInput(): String = etInput?.text.toString().trim { it <= ' ' }


    /**
     * Reports false when the checkbox is missing from the layout.
     */
    fun isChecked() = cbNoMore?.isChecked ?: false

    /**
     * The listener runs before dismiss, so a callback can still read getTextInput or isChecked.
     */
    private fun setListener() {
        tvLeft?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (listener != null) {
                    listener?.onViewClick(this@BmBuyDialog, LEFT_VIEW)
                }
                dismiss()
            }
        })

        tvCancel?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (listener != null) {
                    listener?.onViewClick(this@BmBuyDialog, MIDDLE_VIEW)
                }
                dismiss()
            }
        })

        tvConfirm?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (listener != null) {
                    listener?.onViewClick(this@BmBuyDialog, RIGHT_VIEW)
                }
                dismiss()
            }
        })
    }


    /**
     * Same effect as assigning the listener property, but it returns the dialog for chaining.
     */
    fun setOnClickListener(listener: OnDialogClickListener?): BmBuyDialog {
        this.listener = listener
        return this
    }

    /**
     * The sum parameter receives LEFT_VIEW, MIDDLE_VIEW or RIGHT_VIEW depending on which button
     * was tapped.
     */
    interface OnDialogClickListener {
        /**
         * 回调监听
         *
         * @param dialog 当前dialog
         * @param sum    点击的view
         */
        fun onViewClick(dialog: BmBuyDialog, sum: Int)
    }

    companion object {
        /**
         * 左侧view
         */
        const val LEFT_VIEW = 1

        /**
         * 中间view
         */
        const val MIDDLE_VIEW = 2

        /**
         * 右侧view
         */
        const val RIGHT_VIEW = 3

        /**
         * 创建一个dialog；默认点击外部区域消失
         * @param context  --context环境信息
         * @param type --创建dialog的模式：即归属于那种模式
         */
        @JvmStatic
        fun createNewDialog(context: Context, type: Int): BmBuyDialog = createNewDialog(context, type, true)

        /**
         * 创建一个dialog
         * @param context                -- context环境信息
         * @param type               -- 创建dialog的模式：即归属于那种模式
         * @param canceledOnTouchOutside --点击边界区域是否关闭dialog本身
         */
        fun createNewDialog(context: Context, type: Int, canceledOnTouchOutside: Boolean): BmBuyDialog = BmBuyDialog(context, type, canceledOnTouchOutside)
    }
}

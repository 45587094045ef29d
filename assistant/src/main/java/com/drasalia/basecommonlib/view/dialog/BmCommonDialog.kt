/*
 * Builds a modal dialog from one inflated layout and lets callers fill it through chainable
 * setters. The type given to the factory only decides which optional views (input field, checkbox,
 * third button, jump link) are hidden or shown in initView. Clicks on cancel, confirm, third, jump
 * and content each report a numeric code to the interface listener and then to the lambda
 * listener, whichever are set. Cancel always dismisses; confirm and third dismiss unless
 * setConfirmDissom(true) was called. The back key is swallowed.
 */
package com.drasalia.basecommonlib.view.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.Window
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.StringRes

import com.jakewharton.rxbinding2.view.RxView
import com.drasalia.basecommonlib.R
import com.drasalia.basecommonlib.download.utils.CommonUtils
import com.drasalia.basecommonlib.utils.ConvertUtils
import com.drasalia.basecommonlib.utils.clickNoRepeat

import java.util.concurrent.TimeUnit

/**
 * Private, so instances come only from createNewDialog; canceledOnTouchOutside is applied once in
 * initView.
 */
class BmCommonDialog private constructor(
    context: Context,
    var type: Int,
    private val canceledOnTouchOutside: Boolean
) : Dialog(context) {
    /**
     * Assigned once in init, and asked to lay out again in show.
     */
    private val contentView: View
    private var tvTitle: TextView? = null
    private var tvContent: TextView? = null
    /**
     * Readable from outside so callers can reach the field directly; textInput gives its trimmed
     * text.
     */
    var etInput: EditText? = null
        private set
    private var tvCancel: TextView? = null
    private var tvConfirm: TextView? = null
    private var tvThird: TextView? = null
    private var cbNoMore: CheckBox? = null
    private var tvJump: TextView? = null
    private var rlClick:RelativeLayout? = null

    /**
     * Both listeners fire on every click, the interface first and then the lambda, so setting one
     * does not silence the other.
     */
    var listener: OnDialogClickListener? = null
    var listener2: ((BmCommonDialog, Int) -> Unit)? = null

    /**
     * When true, confirm and third leave the dialog open; cancel still dismisses.
     */
    private var isConfirmDissom = false

    /**
     * The sum codes are 2 for cancel, 3 for confirm, 4 for third, 5 for jump and 6 for content.
     */
    interface OnDialogClickListener {
        fun onViewClick(
            commonDialog: BmCommonDialog?,
            sum: Int
        )
    }

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The layout is set before initView so that findViewById finds its views; every view field
        // is nullable, and each ?. call skips a view the layout lacks.
        contentView = View.inflate(context, R.layout.dialog_common_template1, null)
        setContentView(contentView)
        window?.setWindowAnimations(R.style.IOSAnimStyle)
        initView()
        // Handlers are attached once here, but they read the listener fields only at click time,
        // so listeners set after construction still receive clicks.
        setListener()
    }

    private fun initView() {
        tvTitle = findViewById(R.id.tv_title)
        tvContent = findViewById(R.id.tv_content)
        etInput = findViewById(R.id.et_input)
        tvCancel = findViewById(R.id.tv_cancel)
        tvConfirm = findViewById(R.id.tv_confirm)
        tvThird = findViewById(R.id.tv_third)
        cbNoMore = findViewById(R.id.cb_nomore)
        tvJump =  findViewById(R.id.tv_jump_click)
        rlClick = findViewById(R.id.rl_click)
        // Hidden by default; among the types below, only type 10 shows it again.
        tvJump?.visibility = View.GONE
        setCanceledOnTouchOutside(canceledOnTouchOutside)
       // Each branch only changes visibility. A view a branch does not name keeps its layout
       // visibility, so type 6 is the only one that leaves the input field as the layout has it.
       // Types 7 to 11 have no constants; for example, type 9 hides the input and shows the
       // checkbox and third button. Unknown types get the same result as 1 and 2.
       when(type){
           LEFT_VIEW ->{
               etInput?.visibility = View.GONE
               cbNoMore?.visibility = View.GONE
           }
           MIDDLE_VIEW ->{
               etInput?.visibility = View.GONE
               cbNoMore?.visibility = View.GONE
           }
           RIGHT_VIEW ->{
               etInput?.visibility = View.GONE
               cbNoMore?.visibility = View.GONE
               tvConfirm?.visibility = View.VISIBLE
               tvCancel?.visibility = View.GONE
               tvJump?.visibility = View.GONE
           }
           THIRD_VIEW ->{
               etInput?.visibility = View.GONE
           }
           // Both buttons go away, and the jump view stays hidden from the line above.
           JUMP_TEXT->{
               etInput?.visibility = View.GONE
               cbNoMore?.visibility = View.GONE
               tvCancel?.visibility = View.GONE
               tvConfirm?.visibility = View.GONE
           }
           MIDDLE_CONTENT_VIEW->{
               tvThird?.visibility = View.GONE
               cbNoMore?.visibility = View.GONE
           }
           7->{
               etInput?.visibility = View.GONE
               cbNoMore?.visibility = View.VISIBLE
               tvCancel?.visibility = View.GONE
           }
           8->{
               etInput?.visibility = View.GONE
               cbNoMore?.visibility = View.VISIBLE
           }
           9->{
               etInput?.visibility = View.GONE
               cbNoMore?.visibility = View.VISIBLE
               tvThird?.visibility = View.VISIBLE
           }
           10->{
               etInput?.visibility = View.GONE
               cbNoMore?.visibility = View.VISIBLE
               tvJump?.visibility = View.VISIBLE
           }
           11->{
               etInput?.visibility = View.GONE
               cbNoMore?.visibility = View.GONE
               tvThird?.visibility = View.VISIBLE
           }
           else->{
               etInput?.visibility = View.GONE
               cbNoMore?.visibility = View.GONE
           }
       }
    }

    //设置margin
    private fun setRLMarginTop(v:Int){
        // Expects rlClick's layout params to be LinearLayout params; v is in dp, so
        // setRLMarginTop(10) sets the top margin to dip2px(10f) pixels.
        val params = rlClick?.layoutParams as LinearLayout.LayoutParams
        params.setMargins(0, ConvertUtils.dip2px(v.toFloat()),0,0)

        // The params are assigned back so the view takes up the new margin.
        rlClick?.layoutParams = params
    }


    /**
     * Null keeps the current title, but an empty string does replace it.
     */
    fun setTitleText(title: String?): BmCommonDialog {
        if (title == null) return this

        tvTitle?.let {
            it.text = title
        }
        return this
    }

    /**
     * Not chainable, unlike the other setters; it is read on each confirm or third click.
     */
    fun setConfirmDissom(confirmDissom: Boolean) {
        isConfirmDissom = confirmDissom
    }

    /**
     * 设置跳转标题
     */
    fun setClickTextJump(textJump: CharSequence?): BmCommonDialog {
        // Null or empty text is ignored. Otherwise the checkbox label is cleared and the text goes
        // to the jump view, whose visibility is left alone.
        if (TextUtils.isEmpty(textJump)) return this
        cbNoMore?.text = ""
        tvJump?.text = textJump
        return this
    }

    /**
     * Resource overloads have no guard; the id goes straight to setText.
     */
    fun setTitleText(@StringRes title: Int): BmCommonDialog {
        tvTitle?.let {
            it.setText(title)
        }
        return this
    }

    fun setCancel(cancel: String?): BmCommonDialog {
        if (cancel == null) return this

        tvCancel?.let {
            it.text =cancel
        }
        return this
    }
    fun setThird(third: String?): BmCommonDialog {
        if (third == null) return this

        tvThird?.let {
            it.text = third
        }
        return this
    }

    fun setCancel(cancel: SpannableStringBuilder?): BmCommonDialog {
        if (cancel == null) return this

        tvCancel?.let {
            it.text = cancel
        }
        return this
    }

    fun setCancel(@StringRes cancel: Int): BmCommonDialog {
        tvCancel?.let {
            it.setText(cancel)
        }
        return this
    }

    /**
     * Hides the cancel button whatever the type chose.
     */
    fun setGoneCancel(): BmCommonDialog {
        tvCancel?.let {
            it.visibility = View.GONE
        }
        return this
    }

    fun setConfirm(confirm: String?): BmCommonDialog {
        if (confirm == null) return this
        tvConfirm?.let {
            it.text = confirm
        }
        return this
    }

    fun setConfirm(confirm: SpannableStringBuilder?): BmCommonDialog {
        if (confirm == null) return this
        tvConfirm?.let {
            it.text = confirm
        }
        return this
    }

    fun setConfirm(@StringRes confirm: Int): BmCommonDialog {
        tvConfirm?.let {
            it.setText(confirm)
        }
        return this
    }

    fun setContent(content: CharSequence?): BmCommonDialog {
        if (content == null) return this

        tvContent?.let {
            it.text = content
        }
        return this
    }

    /**
     * The text is turned into a String and parsed with CommonUtils.fromHtml before display.
     */
    fun setContentHtml(html:CharSequence?):BmCommonDialog {
        if(html == null) return this

        tvContent?.let {
            it.text = CommonUtils.fromHtml(html.toString())
        }
        return this
    }

    /**
     * A SpannableStringBuilder argument picks this overload over the CharSequence one. It also
     * turns on LinkMovementMethod so clickable spans respond, and makes the press highlight
     * transparent.
     */
    fun setContent(content: SpannableStringBuilder?): BmCommonDialog {
        if (content == null) return this

        tvContent?.let {
            it.text = content
        }

        tvContent?.let {
            it.highlightColor = Color.TRANSPARENT;//设置点击后的颜色为透明
        }
        tvContent?.let {
            it.movementMethod = LinkMovementMethod.getInstance();
        }

        return this
    }

    fun setContent(@StringRes content: Int): BmCommonDialog {
        tvContent?.let {
            it.setText(content)
        }
        return this
    }

    /**
     * The cursor is placed after the last character so typing continues at the end.
     */
    fun setInputText(inputText: String?): BmCommonDialog {
        if (inputText == null) return this

        etInput?.let {
            it.setText(inputText)
        }

        etInput?.let {
            it.setSelection(inputText.length)
        }

        return this
    }

    fun setInputHintText(inputHintText: String?): BmCommonDialog {
        if (inputHintText == null) return this

        etInput?.let {
            it.hint = inputHintText
        }
        return this
    }

    // 输入内容去掉首尾空白字符
    val textInput: String
        get() {
            // Drops every character <= ' ' from both ends. The first phase moves startIndex to the
            // first non-blank character, and the second moves endIndex back to the last one. For "
            // ab " that gives 2 and 3, so the result is "ab". For "   ", startIndex runs to 3 past
            // endIndex 2, and subSequence(3, 3) gives "".
            val text = etInput?.text.toString()
            var startIndex = 0
            var endIndex = text.length - 1
            var startFlag = false
            while(startIndex <= endIndex){
                val isBlank = if(!startFlag) text[startIndex] <= ' ' else text[endIndex] <= ' '
                if(!startFlag){
                    if(!isBlank){
                        startFlag = true
                    }else{
                        startIndex++
                    }
                }else{
                    if(!isBlank){
                        break
                    }else{
                        endIndex--
                    }
                }
            }
            return text.subSequence(startIndex,endIndex + 1).toString()
        }
    /**
     * False when the layout has no checkbox.
     */
    fun isChecked(): Boolean {
        return cbNoMore?.isChecked ?: false
    }

    fun setCheckStr(checkStr: String?): BmCommonDialog {
        if (TextUtils.isEmpty(checkStr)) return this
        cbNoMore?.let {
            it.text =checkStr
        }
        return this
    }

    /**
     * Null or empty text returns early, so the checked state is not applied either. Otherwise the
     * jump view is also hidden.
     */
    fun setCheckStr(checkStr: String?,checked:Boolean): BmCommonDialog {
        if (TextUtils.isEmpty(checkStr)) return this
        cbNoMore?.let {
            it.text = checkStr
        }
        cbNoMore?.let {
            it.isChecked = checked
        }
        tvJump?.visibility = View.GONE
        return this
    }

    /**
     * throttleFirst passes the first click and drops the rest for 2 seconds, so a double tap fires
     * a button only once. The content view uses clickNoRepeat instead.
     */
    private fun setListener() {

        tvCancel?.let {
            RxView.clicks(it).throttleFirst(2,TimeUnit.SECONDS).subscribe{
                if (listener != null) {
                    listener?.onViewClick(this, 2)
                }
                listener2?.invoke(this, 2)
                // Cancel dismisses after both listeners have run, whatever isConfirmDissom is.
                dismiss()
            }
        }
        tvConfirm?.let {
            RxView.clicks(it).throttleFirst(2,TimeUnit.SECONDS).subscribe{
                if (listener != null) {
                    listener?.onViewClick(this, 3)
                }
                listener2?.invoke(this, 3)
                // Confirm and third share the isConfirmDissom flag, so one call controls both.
                if(!isConfirmDissom){
                    dismiss()
                }
            }
        }
        tvThird?.let  {
            RxView.clicks(it).throttleFirst(2,TimeUnit.SECONDS).subscribe{
                if (listener != null) {
                    listener?.onViewClick(this, 4)
                }
                listener2?.invoke(this, 4)
                if(!isConfirmDissom){
                    dismiss()
                }
            }
        }
        tvJump?.let {
            // The jump click only reports code 5 and never dismisses.
            RxView.clicks(it).throttleFirst(2,TimeUnit.SECONDS).subscribe {
                if(listener !=null){
                    listener?.onViewClick(this,5)
                }
                listener2?.invoke(this,5)
            }
        }
        // Content clicks report code 6 and keep the dialog open.
        tvContent?.let {
            it.clickNoRepeat {
                if(listener !=null){
                    listener?.onViewClick(this,6)
                }
                listener2?.invoke(this,6)
            }
        }
    }

    /**
     * Replaces any earlier interface listener; the lambda listener is kept.
     */
    fun setOnClickListener(listener: OnDialogClickListener?): BmCommonDialog {
        this.listener = listener
        return this
    }

     /**
      * Replaces any earlier lambda listener; it runs after the interface listener.
      */
     fun setOnClickListener(listener:(BmCommonDialog,Int)->Unit): BmCommonDialog{
       this.listener2 = listener
       return this
    }

    override fun show() {
        // Asks the content view to measure again, so text and visibility set through the setters
        // are laid out when the dialog appears.
        contentView.requestLayout()
        super.show()
    }

    /**
     * 阻止 back 键
     */
    override fun onBackPressed() {
    }

    companion object {
        /**
         * Named values for the first six types; initView also handles 7 to 11 by number.
         */
        const val LEFT_VIEW = 1
        const val MIDDLE_VIEW = 2
        const val RIGHT_VIEW = 3
        const val THIRD_VIEW = 4
        const val JUMP_TEXT = 5
        const val MIDDLE_CONTENT_VIEW = 6

        /**
         * Same as the three-argument form with canceledOnTouchOutside set to true.
         */
        @JvmStatic
        fun createNewDialog(context: Context, type: Int): BmCommonDialog {
            return BmCommonDialog(context, type, true)
        }

        /**
         * type
         * 1.左侧按钮
         * 2.中心按钮
         * 3.右侧按钮
         * canceledOnTouchOutside 外部点击取消
         */
        @JvmStatic
        fun createNewDialog(context: Context, type: Int, canceledOnTouchOutside: Boolean): BmCommonDialog {
            return BmCommonDialog(context, type, canceledOnTouchOutside)
        }
    }
}

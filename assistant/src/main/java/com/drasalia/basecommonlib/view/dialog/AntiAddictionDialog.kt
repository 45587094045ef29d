/*
 * Builds a modal anti-addiction dialog from a fixed layout; the private constructor inflates it,
 * binds its views, and wires click handlers before any setter can run. Callers use the two factory
 * methods, then chain the setters, which each return the same dialog. The type chosen at creation
 * decides whether the close icon shows. The confirm button passes the dialog to the stored
 * listener and then dismisses it, and the back key is ignored.
 */
package com.drasalia.basecommonlib.view.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.jakewharton.rxbinding2.view.RxView
import com.drasalia.basecommonlib.R
import com.drasalia.basecommonlib.constant.BmConstants
import com.drasalia.basecommonlib.download.utils.CommonUtils
import com.drasalia.basecommonlib.utils.clickNoRepeat
import java.util.concurrent.TimeUnit

/**
 * 防沉迷弹窗
 */
class AntiAddictionDialog : Dialog {

    private var tvTitle: TextView? = null
    private var tvContent: TextView? = null
    private var ivCancel: ImageView? = null
    private var tvAntiAddictionTime: TextView? = null
    private var btnGameRealName: Button? = null
    private var isConfirmDissom = false

    /**
     * Stored before initView runs, because initView applies it to the dialog.
     */
    private val canceledOnTouchOutside: Boolean

    var listener: ((dialog: AntiAddictionDialog) -> Unit)? = null

    private val contentView: View

    /**
     * Read only once, in initView during construction; 1 or 2 shows the close icon, 3 hides it,
     * other values keep the layout's default, and assigning it later changes nothing.
     */
    var type = 1

    companion object {

        @JvmStatic
        fun createNewDialog(context: Context, type: Int, canceledOnTouchOutside: Boolean): AntiAddictionDialog {
            return AntiAddictionDialog(context, type, canceledOnTouchOutside)
        }

        /**
         * Same as the three-argument factory with outside touches allowed to cancel.
         */
        @JvmStatic
        fun createNewDialog(context: Context, type: Int): AntiAddictionDialog {
            return AntiAddictionDialog(context, type, true)
        }
    }

    private constructor(context: Context, type: Int, canceledOnTouchOutside: Boolean) : super(
        context
    ) {
        this.type = type
        this.canceledOnTouchOutside = canceledOnTouchOutside
        // Must come before setContentView, since Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        if (window != null) {
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        // Inflated with no parent, so the dialog window becomes its container when set as content.
        contentView = View.inflate(context, R.layout.dialog_anti_addiction, null)
        setContentView(contentView)
        window?.setWindowAnimations(R.style.IOSAnimStyle)
        // initView must follow setContentView so findViewById can find the views, and setListener
        // must follow initView so the view fields are already bound.
        initView()
        setListener()
    }

    /**
     * 屏蔽返回键，返回键不关闭弹窗
     */
    override fun onBackPressed() {
    }

    private fun initView() {
        tvTitle = findViewById<TextView>(R.id.tv_title)
        tvContent = findViewById<TextView>(R.id.tv_content)
        ivCancel = findViewById<ImageView>(R.id.iv_cancel)
        tvAntiAddictionTime = findViewById<TextView>(R.id.tv_anti_addiction_time)
        btnGameRealName = findViewById<Button>(R.id.btn_game_real_name)

        setCanceledOnTouchOutside(canceledOnTouchOutside)
        when (type) {
            1,2 -> {
                ivCancel?.visibility = View.VISIBLE
            }
            3 -> {
                ivCancel?.visibility = View.GONE
            }
        }
    }

    fun setTitleText(title: String?): AntiAddictionDialog {
        if (title == null) {
            return this
        }
        tvTitle?.text = title
        return this
    }

    /**
     * Takes a string resource id rather than literal text.
     */
    fun setTitleText(title: Int): AntiAddictionDialog {
        tvTitle?.setText(title)
        return this
    }

    fun setConfirm(confirm: String?): AntiAddictionDialog {
        if (confirm == null) {
            return this
        }
        btnGameRealName?.text = confirm
        return this
    }

    fun setContent(content: CharSequence?): AntiAddictionDialog {
        if (content == null) {
            return this
        }
        tvContent?.text = content
        return this
    }

    fun setContentHtml(content: CharSequence?): AntiAddictionDialog {
        if (content == null) {
            return this
        }
        tvContent?.text = CommonUtils.fromHtml(content.toString())
        return this
    }


    /**
     * Chosen over the CharSequence overload when the argument's static type is
     * SpannableStringBuilder; the link movement method makes clickable spans respond, and the
     * transparent highlight hides the tap color.
     */
    fun setContent(content: SpannableStringBuilder?): AntiAddictionDialog {
        if (content == null) {
            return this
        }
        tvContent?.text = content
        tvContent?.highlightColor = Color.TRANSPARENT
        tvContent?.movementMethod = LinkMovementMethod.getInstance()
        return this
    }

    fun setContent(content: Int): AntiAddictionDialog {
        tvContent?.setText(content)
        return this
    }

    /**
     * Null or empty input hides the time line instead of showing a blank row.
     */
    fun setAntiAddictionTime(content: String?): AntiAddictionDialog {
        if (TextUtils.isEmpty(content)){
            tvAntiAddictionTime?.visibility = View.GONE
        }else{
            tvAntiAddictionTime?.text = content
            tvAntiAddictionTime?.visibility = View.VISIBLE
        }
        return this
    }

    private fun setListener() {
        ivCancel?.let {
            // throttleFirst passes the first click and drops any others within two seconds, e.g.
            // taps at 0 s and 1.5 s dismiss only once.
            RxView.clicks(it)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe({ dismiss() })
        }

        btnGameRealName?.let {
            RxView.clicks(it)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe({
                    // The listener runs before dismiss, so it still sees the dialog showing.
                    if (listener != null) {
                        listener?.invoke(this)
                    }
                    if (!isConfirmDissom){
                        dismiss()
                    }
                })
        }

        tvTitle?.clickNoRepeat {
            Bundle().apply {
                putString("url",BmConstants.ANTI_ADDICTION_INSTRUCTIONS_URL)
            }
        }
    }

    fun setOnClickListener(listener: ((dialog: AntiAddictionDialog) -> Unit)?):AntiAddictionDialog{
        this.listener = listener
        return this
    }

    override fun show() {
        // Asks for a fresh layout pass so text changed by the setters is measured before the
        // dialog appears.
        contentView.requestLayout()
        super.show()
    }

}

/*
 * Builds preconfigured dialog and popup objects for callers. Each factory creates one fresh
 * object: a BmCommonDialog, a BmBuyDialog, a ShowUserPwDialog, a BmPriceReminderDialog, an XPopup
 * attach list, an XPopup image viewer, or an AlertDialog.Builder. Most methods call
 * createNewDialog with a numeric type code, sometimes with an outside-touch flag, and then chain
 * setters for the title, content, button labels and listener. No method here calls show, so the
 * caller decides when, or whether, the result appears.
 */
package com.drasalia.basecommonlib.view.dialog

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.ImageViewerPopupView
import com.lxj.xpopup.impl.AttachListPopupView
import com.lxj.xpopup.interfaces.OnSelectListener
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener
import com.lxj.xpopup.interfaces.XPopupImageLoader
import com.drasalia.basecommonlib.R
import com.drasalia.basecommonlib.dialog.ShowUserPwDialog
import com.drasalia.basecommonlib.widget.refreshload.CommonProgressBar

import kotlin.jvm.JvmStatic

/**
 * As a Kotlin object this is a single instance with no fields, so every call returns a new dialog
 * and calls share no state.
 */
object BMDialogUtils {
    /**
     * 获取附加列表视图
     */
    fun getAttachListPopupView(
        context: Context,
        atView: View?,
        strs: Array<String>?,
        ints: IntArray?,
        selectListener: OnSelectListener?
    ): AttachListPopupView {
        // atView decides where the list is anchored. strs and ints are passed as parallel arrays,
        // so the entries at the same index belong together, and selectListener receives the choice
        // the user makes.
        return XPopup.Builder(
            context
        )
            .atView(atView)
            .asAttachList(strs, ints, selectListener)
    }

    @JvmStatic
    fun getDialogOneBtn(
        context: Context,
        title: String?,
        content: String?,
        clicklistener: BmCommonDialog.OnDialogClickListener?,
    ): BmCommonDialog {

        // The type code is 3 and no outside-touch flag is passed, so that behavior is whatever the
        // two-argument createNewDialog uses.
        return BmCommonDialog.createNewDialog(context, 3)
            .setTitleText(title)
            .setContent(content)
            .setOnClickListener(clicklistener)
    }

    //富文本
    fun getDialogOneBtn(
        context: Context,
        title: String?,
        content: SpannableStringBuilder?,
        clicklistener: BmCommonDialog.OnDialogClickListener?,
    ): BmCommonDialog {

        // The only difference from the String version is the content type, which lets a caller
        // pass styled text that still holds its spans.
        return BmCommonDialog.createNewDialog(context, 3)
            .setTitleText(title)
            .setContent(content)
            .setOnClickListener(clicklistener)
    }

    /**
     * All parameters are non-null, so Kotlin callers cannot pass null here, unlike the other
     * getDialogOneBtn overloads.
     */
    fun getDialogOneBtn(
        context: Context,
        title: String,
        content: String,
        confire: String,
        clicklistener: BmCommonDialog.OnDialogClickListener?,
    ): BmCommonDialog {
        // setConfirm replaces the confirm label that the shorter overloads leave at its default.
        return BmCommonDialog.createNewDialog(context, 3)
            .setTitleText(title)
            .setContent(content)
            .setConfirm(confire)
            .setOnClickListener(clicklistener)
    }

    fun getDialogOneBtn(
        context: Context,
        title: String?,
        content: String?,
        confire: String?,
        clicklistener: BmCommonDialog.OnDialogClickListener?,
        cancelOutside: Boolean
    ): BmCommonDialog {
        // cancelOutside is passed as the third createNewDialog argument. That makes this the only
        // getDialogOneBtn overload that controls outside-touch closing.
        return BmCommonDialog.createNewDialog(
            context,
            3,
            cancelOutside
        )
            .setTitleText(title)
            .setContent(content)
            .setConfirm(confire)
            .setOnClickListener(clicklistener)
    }


    fun getDialogOneBtnCheck(
        context: Context,
        title: String?,
        content: String?,
        confire: String?,
        clicklistener: BmCommonDialog.OnDialogClickListener?,
    ): BmCommonDialog {
        // Type code 7 is used, and the content goes through setContentHtml instead of setContent.
        return BmCommonDialog.createNewDialog(context, 7)
            .setTitleText(title)
            .setContentHtml(content)
            .setConfirm(confire)
            .setOnClickListener(clicklistener)
    }

    /**
     * 带勾选项 两个按钮
     */
    fun getDialogTwoBtnCheck(
        context: Context,
        title: String?,
        content: String?,
        confire: String?,
        checkstr: String?,
        cacel: String?,
        clicklistener: BmCommonDialog.OnDialogClickListener?,
    ): BmCommonDialog {
        // The setter chain matches getDialogThreeBtnCheck exactly, and only the type code differs
        // (8 here, 9 there). Any layout difference therefore comes from how BmCommonDialog handles
        // the code.
        return BmCommonDialog.createNewDialog(context, 8)
            .setTitleText(title)
            .setContentHtml(content)
            .setConfirm(confire)
            .setCancel(cacel)
            .setCheckStr(checkstr)
            .setOnClickListener(clicklistener)
    }

    /**
     * 带勾选项 三个按钮
     */
    fun getDialogThreeBtnCheck(
        context: Context,
        title: String?,
        content: String?,
        confire: String?,
        checkstr: String?,
        cacel: String?,
        clicklistener: BmCommonDialog.OnDialogClickListener?,
    ): BmCommonDialog {
        // Type code 9 is used. checkstr and cacel go to setCheckStr and setCancel in the same
        // order as the code-8 variant.
        return BmCommonDialog.createNewDialog(context, 9)
            .setTitleText(title)
            .setContentHtml(content)
            .setConfirm(confire)
            .setCancel(cacel)
            .setCheckStr(checkstr)
            .setOnClickListener(clicklistener)
    }

    /**
     * 三个按钮
     */
    fun getDialogThreeBtn(
        context: Context,
        title: String?,
        content: String?,
        confire: String?,
        cacel: String?,
        clicklistener: BmCommonDialog.OnDialogClickListener?,
    ): BmCommonDialog {
        // Type code 11 is used with no setCheckStr call, so no check text is supplied.
        return BmCommonDialog.createNewDialog(context, 11)
            .setTitleText(title)
            .setContentHtml(content)
            .setConfirm(confire)
            .setCancel(cacel)
            .setOnClickListener(clicklistener)
    }

    @JvmStatic
    fun getDialogTwoBtn(
        context: Context,
        content: String?,
        clicklistener: BmCommonDialog.OnDialogClickListener?,
    ): BmCommonDialog {
        // The title is always R.string.warm_prompt, resolved through the given context, so it
        // follows that context's resources and locale.
        return BmCommonDialog.createNewDialog(context, 1)
            .setTitleText(context.getString(R.string.warm_prompt))
            .setContent(content)
            .setOnClickListener(clicklistener)
    }

    @JvmStatic
    fun getDialogTwoBtn(
        context: Context,
        content: SpannableStringBuilder?,
        clicklistener: BmCommonDialog.OnDialogClickListener?,
    ): BmCommonDialog {
        // This is the span-keeping twin of the String version above, with the same code 1 and the
        // same fixed title.
        return BmCommonDialog.createNewDialog(context, 1)
            .setTitleText(context.getString(R.string.warm_prompt))
            .setContent(content)
            .setOnClickListener(clicklistener)
    }

    /**
     * @param content
     * @param cancel  取消
     * @param confirm 确认
     * @param clicklistener
     * @return
     */
    @JvmStatic
    fun getDialogTwoBtn(
        context: Context,
        content: String?,
        cancel: String?,
        confirm: String?,
        clicklistener: BmCommonDialog.OnDialogClickListener?,
    ): BmCommonDialog {
        // Delegates with cancelOutside set to true. The arguments are ordered cancel then confirm,
        // while the callee calls setConfirm before setCancel.
        return getDialogTwoBtn(context, content, cancel, confirm, clicklistener, true)
    }

    /**
     * @param content
     * @param cancel         取消
     * @param confirm        确认
     * @param clicklistener
     * @param cancelOutside  点击其它位置是否关闭弹框
     */
    fun getDialogTwoBtn(
        context: Context,
        content: String?,
        cancel: String?,
        confirm: String?,
        clicklistener: BmCommonDialog.OnDialogClickListener?,
        cancelOutside: Boolean
    ): BmCommonDialog {

        // This is the only fixed-title overload that lets the caller choose outside-touch closing.
        return BmCommonDialog.createNewDialog(context, 1, cancelOutside)
            .setTitleText(context.getString(R.string.warm_prompt))
            .setContent(content)
            .setConfirm(confirm)
            .setCancel(cancel)
            .setOnClickListener(clicklistener)
    }

    /**
     * 带输入框
     */
    fun getDialogTwoBtnEdit(
        context: Context,
        title: String?,
        content: String?,
        hint: String?,
        clicklistener: BmCommonDialog.OnDialogClickListener?,
    ): BmCommonDialog {

        // Type code 6 is used with true as the outside-touch argument. There are no setConfirm or
        // setCancel calls, so both buttons keep their default labels.
        return BmCommonDialog.createNewDialog(context, 6, true)
            .setTitleText(title)
            .setContent(content)
            .setInputHintText(hint)
            .setOnClickListener(clicklistener)
    }

    /**
     * 带title
     */
    @JvmStatic
    fun getDialogTwoBtn(
        context: Context,
        title: String?,
        content: String?,
        cancel: String?,
        confirm: String?,
        clicklistener: BmCommonDialog.OnDialogClickListener?,
    ): BmCommonDialog {
        // When every text argument is a String, Kotlin picks this overload over the CharSequence
        // one below, because String is the more specific type.
        return BmCommonDialog.createNewDialog(context, 1)
            .setTitleText(title)
            .setContent(content)
            .setConfirm(confirm)
            .setCancel(cancel)
            .setOnClickListener(clicklistener)
    }

    /**
     * 带title
     */
    fun getDialogTwoBtnHtml(
        context: Context,
        title: String?,
        content: String?,
        cancel: String?,
        confirm: String?,
        clicklistener: BmCommonDialog.OnDialogClickListener?,
    ): BmCommonDialog {
        // This is the same as the String overload above, except the content goes through
        // setContentHtml.
        return BmCommonDialog.createNewDialog(context, 1)
            .setTitleText(title)
            .setContentHtml(content)
            .setConfirm(confirm)
            .setCancel(cancel)
            .setOnClickListener(clicklistener)
    }

    /**
     * 带title
     */
    fun getDialogTwoBtn(
        context: Context,
        title: String?,
        content: CharSequence?,
        cancel: String?,
        confirm: String?,
        clicklistener: BmCommonDialog.OnDialogClickListener?,
    ): BmCommonDialog {
        // This overload accepts any CharSequence. String and SpannableStringBuilder arguments
        // still resolve to their more specific overloads, so this one is reached mainly with other
        // CharSequence types.
        return BmCommonDialog.createNewDialog(context, 1)
            .setTitleText(title)
            .setContent(content)
            .setConfirm(confirm)
            .setCancel(cancel)
            .setOnClickListener(clicklistener)
    }

    /**
     * 带title
     */
    fun getDialogTwoBtn(
        context: Context,
        title: String?,
        content: CharSequence?,
        cancel: String?,
        confirm: String?,
        clicklistener: BmCommonDialog.OnDialogClickListener?,
        cancelOutside: Boolean
    ): BmCommonDialog {
        // This adds the outside-touch flag to the CharSequence chain and passes it as the third
        // createNewDialog argument.
        return BmCommonDialog.createNewDialog(
            context,
            1,
            cancelOutside
        )
            .setTitleText(title)
            .setContent(content)
            .setConfirm(confirm)
            .setCancel(cancel)
            .setOnClickListener(clicklistener)
    }

    // 购买
    fun getDialogTwoBtn(
        context: Context,
        title: String?,
        content: CharSequence?,
        contentTwo: CharSequence?,
        cancel: String?,
        confirm: String?,
        clicklistener: BmBuyDialog.OnDialogClickListener?,
    ): BmBuyDialog {
        // This overload returns a BmBuyDialog rather than a BmCommonDialog. The compiler selects
        // it by the extra contentTwo parameter and by the BmBuyDialog listener type, so a
        // BmCommonDialog listener cannot reach it.
        return BmBuyDialog.createNewDialog(context, 1)
            .setTitleText(title)
            .setContent(content)
            .setContentTwo(contentTwo)
            .setConfirm(confirm)
            .setCancel(cancel)
            .setOnClickListener(clicklistener)
    }

    /**
     * 富文本
     */
    fun getDialogTwoBtn(
        context: Context,
        title: String?,
        content: SpannableStringBuilder?,
        cancel: String?,
        confirm: String?,
        clicklistener: BmCommonDialog.OnDialogClickListener?,
    ): BmCommonDialog {
        // This is chosen whenever content is a SpannableStringBuilder while the button labels are
        // Strings.
        return BmCommonDialog.createNewDialog(context, 1)
            .setTitleText(title)
            .setContent(content)
            .setConfirm(confirm)
            .setCancel(cancel)
            .setOnClickListener(clicklistener)
    }

    /**
     * 全是富文本
     */
    fun getDialogTwoBtn(
        context: Context,
        title: String?,
        content: SpannableStringBuilder?,
        cancel: SpannableStringBuilder?,
        confirm: SpannableStringBuilder?,
        clicklistener: BmCommonDialog.OnDialogClickListener?,
    ): BmCommonDialog {
        // The button labels are SpannableStringBuilder here too, so setConfirm and setCancel
        // receive spanned text instead of plain Strings.
        return BmCommonDialog.createNewDialog(context, 1)
            .setTitleText(title)
            .setContent(content)
            .setConfirm(confirm)
            .setCancel(cancel)
            .setOnClickListener(clicklistener)
    }

    /**
     * 带title
     */
    @JvmStatic
    fun getDialogTwoBtn(
        context: Context,
        title: String?,
        content: String?,
        clicklistener: BmCommonDialog.OnDialogClickListener?,
    ): BmCommonDialog {
        // This matches the fixed-title overload except that the caller supplies the title. The two
        // are told apart by argument count, since this one has an extra title parameter.
        return BmCommonDialog.createNewDialog(context, 1)
            .setTitleText(title)
            .setContent(content)
            .setOnClickListener(clicklistener)
    }

    @JvmStatic
    fun getDialogTwoBtn(
        context: Context,
        title: String?,
        content: String?,
        clicklistener: BmCommonDialog.OnDialogClickListener?,
        outClick: Boolean
    ): BmCommonDialog {
        // outClick plays the same role as cancelOutside in the other overloads, passed in third
        // position.
        return BmCommonDialog.createNewDialog(context, 1, outClick)
            .setTitleText(title)
            .setContent(content)
            .setOnClickListener(clicklistener)
    }

    /**
     * currentPosition is the index in urls that the viewer opens on. imageLoader loads each entry
     * of urls, which is typed as Any, so it must handle whatever kinds of objects the caller puts
     * in that list.
     */
    fun getImageViewerPopupView(
        context: Context,
        srcView: ImageView?,
        currentPosition: Int,
        urls: List<Any>?,
        srcViewUpdateListener: (popupView: ImageViewerPopupView, position: Int) -> Unit,
        imageLoader: XPopupImageLoader?
    ): ImageViewerPopupView {
        // The Kotlin function is wrapped in XPopup's OnSrcViewUpdateListener, which forwards each
        // popupView and position unchanged.
        return XPopup.Builder(
            context
        )
            .asImageViewer(srcView, currentPosition, urls, OnSrcViewUpdateListener { popupView,
                                                                                     position ->
                srcViewUpdateListener(
                    popupView,
                    position
                )
            }, imageLoader
            )
    }

    // 进度条
    @JvmStatic
    fun createProgressDialog(
        context: Context,
        tips: String?,
    ): AlertDialog.Builder {
        // R.style.BMDialog styles the builder, so every dialog created from it uses that theme.
        val builder = AlertDialog.Builder(context, R.style.BMDialog)
        // The layout is inflated with a null parent, so each call gets its own detached view tree.
        val rootView: View = View.inflate(context, R.layout.dialog_progress, null)
        val progressBar: CommonProgressBar =
            rootView.findViewById(R.id.id_cpb_dialog_progress_progress)
        val tipsView: TextView = rootView.findViewById(R.id.id_tv_dialog_progress_tips)
        tipsView.text = tips
        // startProgress runs while the builder is being set up, before any dialog is created or
        // shown.
        progressBar.startProgress()
        builder.setView(rootView)
        // The builder is returned instead of a dialog, so the caller must still create or show it.
        return builder
    }

    /**
     * 获取显示用户名和密码的dialog
     */
    fun getShowUserPwDialog(
        context: Context,
        userName: String,
        password: String,
        clicklistener: ShowUserPwDialog.OnDialogClickListener?,
    ): ShowUserPwDialog {
        // true is passed as the second createNewDialog argument. The content is a fixed literal
        // instead of a parameter, and only the credentials and listener vary per call.
        return ShowUserPwDialog.createNewDialog(context, true)
            .setTitleText(context.getString(R.string.warm_prompt))
            .setContent("已为您自动分配用户名和密码，便于游戏内登录，建议您重新设置密码。")
            .setUserName(userName)
            .setPassword(password)
            .setOnClickListener(clicklistener)
    }

    /**
     * 价格输入弹框
     */
    fun getPriceReminderDialog(
        context: Context,
        title: String?,
        content: String?,
        price: String?,
        clickListener: BmPriceReminderDialog.OnDialogClickListener?,
    ): BmPriceReminderDialog {
        // createNewDialog takes only the context here. price is placed through setEtInputText, and
        // the content goes through setContentHtml.
        return BmPriceReminderDialog.createNewDialog(context)
            .setTitleText(title)
            .setContentHtml(content)
            .setEtInputText(price)
            .setOnClickListener(clickListener)
    }
}

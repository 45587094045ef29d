/*
 * Supplies data-binding adapters that turn layout attributes into calls on views: image loading
 * through BmGlideUtils, action-bar and layered-image setters, a click wrapper, SmartRefreshLayout
 * completion flags, focus, margins, a claim-status label and visibility. Each function extends the
 * view type it binds, so the binding runtime calls it with that view as receiver whenever a bound
 * value changes. Every multi-attribute adapter uses requireAll = false, so an attribute left out
 * of the layout arrives as null and each function decides what null means.
 */
package com.drasalia.basecommonlib.utils

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.BindingAdapter

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.drasalia.basecommonlib.R
import com.drasalia.basecommonlib.bean.AppCornerMarkEntity
import com.drasalia.basecommonlib.view.BmRoundCardImageView
import com.drasalia.basecommonlib.view.actionbar.BamenActionBar

/**
 * 加载url到imageView
 * */
@BindingAdapter(
    value = ["app:glideUrl", "app:glideRadius", "app:glidePlaceholder"],
    requireAll = false
)
fun ImageView.displayImageView(url: String?, radius:Int?, placehoder: Drawable?) {
    // A null or empty url returns before any load, so the view keeps whatever image it already
    // shows; a null radius becomes 0 for both calls.
    if (!TextUtils.isEmpty(url)){
        // The placeholder overload is used only when a placeholder is bound; otherwise the
        // four-argument call runs.
        placehoder?.let {
            BmGlideUtils.displayRoundImage(
                context,
                url,
                this,
                radius ?: 0,
                placehoder
            )
        }?:BmGlideUtils.displayRoundImage(
            context,
            url,
            this,
            radius ?: 0
        )
    }

}



/**
 * 设置右侧文字
 * */
@BindingAdapter("actionBarRightTitle")
fun BamenActionBar?.bmActionBar(text: String?){
    // A null action bar or a null rightTitle makes this a no-op.
    this?.rightTitle?.text = text
}

/**
 *设置多个图层的view
 * */
@BindingAdapter(value = ["iconImg","tagImg"], requireAll = false)
fun BmRoundCardImageView?.bmRoundCardImageView(iconImg: String?, tagList: List<AppCornerMarkEntity>?){
    // Both setters run on every change, so an unbound attribute is passed on as null instead of
    // being skipped.
    if (this != null) {
        this.setIconImage(iconImg)
        this.setTagImage(tagList)
    }
}

/**
 * 给view设置点击事件 Uisng like this
 * [android:onClick,clickInterval]
 * android:onClick="@{listener}" ---必填
 * clickInterval ----选填 如为空 默认1000毫秒
 * */
@BindingAdapter(value = ["android:onClick",  "clickInterval"], requireAll = false)
fun View?.setClickEvent(listener: View.OnClickListener?,interval : Long?) {
    // The click goes through clickNoRepeat with the bound interval, or 1000 ms when clickInterval
    // is absent; the listener receives this view. A null listener still installs a handler, which
    // then does nothing.
    this?.clickNoRepeat(interval?:1000L) {
        listener?.onClick(this@setClickEvent)
    }
}

@BindingAdapter(
    value = [ "onRefreshComplete", "srLoadMoreComplete", "hasMore" ],
    requireAll = false
)
fun SmartRefreshLayout.bindSmartRefreshLayout(
    refreshIsSuccess: Boolean? ,
    loadMoreSuccess: Boolean?,
    hasMore: Boolean?,
) {
    // Each flag acts only when bound and non-null, so refresh and load-more can be finished
    // independently; the Boolean given to finishRefresh and finishLoadMore reports success.
    refreshIsSuccess?.let {
        finishRefresh(it)
    }

    loadMoreSuccess?.let {
        finishLoadMore(it)
    }

    // False turns load-more off until a later true turns it back on.
    hasMore?.let { setEnableLoadMore(it) }
}

@BindingAdapter(value = ["requestFocus"], requireAll = false)
fun View.requestFocus(isFocus: Boolean) {
    // Inside the body requestFocus() resolves to View's member function, because members win over
    // extensions, so there is no recursion; false does nothing and never clears focus.
    if (isFocus) {
        this.requestFocus()
    }
}

@BindingAdapter(
    value = [
        "android:layout_marginTop",
        "android:layout_marginRight",
        "android:layout_marginBottom",
        "android:layout_marginLeft"
    ]
    , requireAll = false
)
fun View.setMargin(
    marginTop: Int?,
    marginRight: Int?,
    marginBottom: Int?,
    marginLeft: Int?
) {
    val layoutParams = layoutParams
    (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
        marginTop?.let { m -> it.topMargin=m }
        marginRight?.let { m -> it.rightMargin=m }
        marginBottom?.let { m -> it.bottomMargin=m }
        marginLeft?.let { m -> it.leftMargin=m }
        // Assigning the params back makes the view request a new layout so the new margins take
        // effect.
        this.layoutParams = it
    }
}

/**  设置领取状态 0-未领取,1-已领取,2-需激活vip
 * */
@BindingAdapter(value = ["app:receive_status"], requireAll = false)
fun TextView.setReceiveStatus(receiveStatus: Int? = 0) {
    // Any other status, including null, leaves the current text unchanged.
    when (receiveStatus) {
        0 -> text = context.getString(R.string.receive)
        1 -> text = context.getString(R.string.received)
        2 -> text = context.getString(R.string.become_vip)
    }
}

/**
 * 控制View的显示隐藏
 * */
@BindingAdapter(value = ["app:isGone"], requireAll = false)
fun View.isGone(isGone : Boolean) {
    visibility = if (isGone) View.GONE else View.VISIBLE
}

/**
 * 控制View的显示隐藏
 * */
@BindingAdapter(value = ["app:isInvisible"], requireAll = false)
fun View.isInvisible(isInvisible : Boolean) {
    visibility = if (isInvisible) View.INVISIBLE else View.VISIBLE
}

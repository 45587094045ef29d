/*
 * Gives callers one object for loading images into ImageViews and for building rounded background
 * drawables. Almost every display method forwards its arguments unchanged to the BmGlideUtils
 * method of the same name, so placeholders, transforms and failure handling are decided there.
 * displayBytesImage is the one loader that calls Glide itself, after its own context and view
 * checks. The setStateBg and setTextViewBg builders take no part in loading: they convert dp
 * values with UIUtil.dip2px and start a new DrawableCreator.Builder on each call. The object has
 * no fields, so calls share no state and need no set order.
 */
package com.drasalia.basecommonlib.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.noober.background.drawable.DrawableCreator
import com.drasalia.basecommonlib.R
import com.drasalia.basecommonlib.widget.magicindicator.buildins.UIUtil
import java.io.File

/**
 * 加载图片入口工具类：委托给 BmGlideUtils
 */
object BmImageLoader {
    /**
     * Every overload forwards its arguments unchanged to the BmGlideUtils method of the same name;
     * null handling and fallbacks happen there, except for the Drawable overloads further down and
     * the two cache calls.
     */
    fun displayImage(context: Context?, resId: Int, imageView: ImageView?) {
        // This is the resource-id variant; resId is handed on as given, with no check here that it
        // names a drawable.
        BmGlideUtils.displayImage(context, resId, imageView)
    }
    @JvmStatic
    fun displayImage(context: Context?, url: String?, imageView: ImageView?) {
        BmGlideUtils.displayImage(context, url, imageView)
    }

    /**
     * This takes the same arguments as the two-argument url form but goes to a separate
     * BmGlideUtils method, so any difference in behavior lives there.
     */
    fun displayNoapplyImage(context: Context?, url: String?, imageView: ImageView?) {
        BmGlideUtils.displayNoapplyImage(context, url, imageView)
    }

    /**
     * This object never loads defaultResId itself; it only passes the id on with the file.
     */
    fun displayImage(context: Context?, file: File?, imageView: ImageView?, defaultResId: Int) {
        BmGlideUtils.displayImage(context, file, imageView, defaultResId)
    }
    @JvmStatic
    fun displayImage(context: Context?, url: String?, imageView: ImageView?, defaultResId: Int) {
        BmGlideUtils.displayImage(context, url, imageView, defaultResId)
    }

    /**
     * This is the center-crop counterpart of the url-plus-default form; the crop is chosen inside
     * BmGlideUtils.
     */
    fun displayCenterCropImage(context: Context?, url: String?, imageView: ImageView?, defaultResId: Int) {
        BmGlideUtils.displayCenterCropImage(context, url, imageView, defaultResId)
    }

    /**
     * Fragment overloads mirror the Context ones, passing the fragment in place of a context.
     */
    fun displayImage(fragment: Fragment?, url: String?, imageView: ImageView?) {
        BmGlideUtils.displayImage(fragment, url, imageView)
    }
    /**
     * welfareContainer is passed through untouched; anything done with it belongs to BmGlideUtils.
     */
    fun displayImageErrorCallback(
        fragment: Fragment?, url: String?, imageView: ImageView?,
        welfareContainer: RelativeLayout?
    ) {
        BmGlideUtils.displayImageErrorCallback(fragment, url, imageView, welfareContainer)
    }

    fun displayImage(fragment: Fragment?, url: String?, imageView: ImageView?, defaultResId: Int) {
        BmGlideUtils.displayImage(fragment, url, imageView, defaultResId)
    }

    fun displayHeadPortrait(context: Context?, portrait: String?, iv: ImageView?) {
        BmGlideUtils.displayHeadPortrait(context, portrait, iv)
    }
    @JvmStatic
    fun displayCircleHeadPortrait(context: Context?, portrait: String?, iv: ImageView?) {
        BmGlideUtils.displayCircleHeadPortrait(context, portrait, iv)
    }

    @JvmStatic
    fun displayCircleImage(context: Context?, resId: Int, imageView: ImageView?) {
        BmGlideUtils.displayCircleImage(context, resId, imageView)
    }

    @JvmStatic
    fun displayCircleImage(context: Context?, url: String?, imageView: ImageView?) {
        BmGlideUtils.displayCircleImage(context, url, imageView)
    }
    @JvmStatic
    fun displayCircleImage(context: Context?, url: String?, imageView: ImageView?, defaultResId: Int) {
        BmGlideUtils.displayCircleImage(context, url, imageView, defaultResId)
    }

    fun displayCircleImage(fragment: Fragment?, url: String?, imageView: ImageView?) {
        BmGlideUtils.displayCircleImage(fragment, url, imageView)
    }

    fun displayCircleImage(fragment: Fragment?, url: String?, imageView: ImageView?, defaultResId: Int) {
        BmGlideUtils.displayCircleImage(fragment, url, imageView, defaultResId)
    }

    /**
     * No radius is given here, so whatever corner radius is used comes from BmGlideUtils.
     */
    fun displayRoundImage(context: Context?, resId: Int, imageView: ImageView?) {
        BmGlideUtils.displayRoundImage(context, resId, imageView)
    }
    fun displayRoundImage(context: Context?, resId: Int, imageView: ImageView?, radius: Int) {
        BmGlideUtils.displayRoundImage(context, resId, imageView, radius)
    }
    fun displayRoundImage(context: Context?, url: String?, imageView: ImageView?) {
        BmGlideUtils.displayRoundImage(context, url, imageView)
    }

    fun displayRoundImage(context: Context?, url: String?, imageView: ImageView?, radius: Int) {
        BmGlideUtils.displayRoundImage(context, url, imageView, radius)
    }
    /**
     * The share variant takes the same four arguments as the url-plus-radius round form.
     */
    fun displayShareRoundImage(context: Context?, url: String?, imageView: ImageView?,radius: Int) {
        BmGlideUtils.displayShareRoundImage(context, url, imageView,radius)
    }

    fun displayRoundColorImage(context: Context?, url: String?, imageView: ImageView?, radius: Int, color: Int) {
        BmGlideUtils.displayRoundColorImage(context, url, imageView, radius, color)
    }
    /**
     * maskResId is forwarded beside radius as a resource id; this object never resolves it.
     */
    fun displayRoundStrokeImage(context: Context?, url: String?, imageView: ImageView?, radius: Int, maskResId: Int) {
        BmGlideUtils.displayRoundStrokeImage(context, url, imageView, radius, maskResId)
    }

    /**
     * The three Drawable overloads return early on a null drawable, so BmGlideUtils never receives
     * one and the view keeps whatever it showed before.
     */
    fun displayRoundColorImage(context: Context?, drawable: Drawable?, imageView: ImageView?, radius: Int, color: Int) {

        if (drawable==null) return
        BmGlideUtils.displayRoundColorImage(context, drawable, imageView, radius, color)
    }

    fun displayRoundColorImage(context: Context?, drawable: Drawable?, imageView: ImageView?,radius: Int) {
        if (drawable==null) return
        BmGlideUtils.displayRoundColorImage(context, drawable, imageView, radius)
    }

    fun displayRoundColorImage(context: Context?, drawable: Drawable?, imageView: ImageView?) {
        if (drawable==null) return
        BmGlideUtils.displayRoundColorImage(context, drawable, imageView)
    }

    /**
     * This five-argument form differs from the four-argument one only by the defaultResId
     * forwarded at the end.
     */
    fun displayRoundImage(context: Context?, url: String?, imageView: ImageView?,
                       radius: Int, defaultResId: Int) {
        BmGlideUtils.displayRoundImage(context, url, imageView, radius, defaultResId)
    }
    fun displayNoCenterCropRoundImage(context: Context?, url: String?, imageView: ImageView?,
                                   radius: Int, defaultResId: Int) {
        BmGlideUtils.displayNoCenterCropRoundImage(context, url, imageView, radius, defaultResId)
    }
    /**
     * The Fragment round overloads mirror the Context ones with the fragment in the context slot.
     */
    fun displayRoundImage(fragment: Fragment?, url: String?, imageView: ImageView?, radius: Int) {
        BmGlideUtils.displayRoundImage(fragment, url, imageView, radius)
    }
    fun displayRoundImage(fragment: Fragment?, url: String?, imageView: ImageView?,
                       radius: Int, defaultResId: Int) {
        BmGlideUtils.displayRoundImage(fragment, url, imageView, radius, defaultResId)
    }

    /**
     * Only a radius is supplied here; no default resource id is passed from this object.
     */
    fun displayDefaultRoundImage(context: Context?, url: String?, imageView: ImageView?, radius: Int) {
        BmGlideUtils.displayDefaultRoundImage(context, url, imageView, radius)
    }

    /** Shows an image held as encoded bytes (PNG, JPEG, ...). */
    @JvmStatic
    fun displayBytesImage(context: Context?, bytes: ByteArray?, imageView: ImageView?) {
        // A null context or view returns first, so checkContext is only ever called with a
        // non-null context. A true result from checkContext also returns, which is how
        // getAppProcessName treats it as well.
        if (context == null || imageView == null || BmGlideUtils.checkContext(context)) return
        // Glide.with(context) ties the request to that context's lifecycle. into(imageView)
        // replaces any earlier Glide request on the same view.
        com.bumptech.glide.Glide.with(context).load(bytes).into(imageView)
    }

    /**
     * GIF loads are forwarded like the static ones, with no placeholder argument at this level.
     */
    fun displayGifImage(context: Context?, url: String?, imageView: ImageView?) {
        BmGlideUtils.displayGifImage(context, url, imageView)
    }
    /**
     * The blur form takes a defaultResId, which is passed through with the url.
     */
    fun displayBlurImage(context: Context?, url: String?, imageView: ImageView?,defaultResId: Int ) {
        BmGlideUtils.displayBlurImage(context, url, imageView,defaultResId)
    }
    /**
     * thumbnailSize is passed straight through; this object applies no limits to it.
     */
    fun displayThumbnailImage(context: Context?, resId: Int, imageView: ImageView?, thumbnailSize: Float) {
        BmGlideUtils.displayThumbnailImage(context, resId, imageView, thumbnailSize)
    }
    /**
     * The url and Fragment thumbnail overloads pass thumbnailSize through unchanged, as the
     * resource form does.
     */
    fun displayThumbnailImage(context: Context?, url: String?, imageView: ImageView?, thumbnailSize: Float) {
        BmGlideUtils.displayThumbnailImage(context, url, imageView, thumbnailSize)
    }
    fun displayThumbnailImage(context: Context?, url: String?, imageView: ImageView?, thumbnailSize: Float, defaultResId: Int) {
        BmGlideUtils.displayThumbnailImage(context, url, imageView, thumbnailSize, defaultResId)
    }
    fun displayThumbnailImage(fragment: Fragment?, url: String?, imageView: ImageView?, thumbnailSize: Float) {
        BmGlideUtils.displayThumbnailImage(fragment, url, imageView, thumbnailSize)
    }
    fun displayThumbnailImage(fragment: Fragment?, url: String?, imageView: ImageView?, thumbnailSize: Float, defaultResId: Int) {
        BmGlideUtils.displayThumbnailImage(fragment, url, imageView, thumbnailSize, defaultResId)
    }
    /**
     * Returns whatever resource id BmGlideUtils maps head to; no lookup happens here.
     */
    fun getHeadImgId(head: Int): Int {
        return BmGlideUtils.getHeadImgId(head)
    }

    /**
     * A null context makes this a no-op instead of reaching BmGlideUtils.
     */
    fun clearMemoryCache(context: Context?) {
        context?.let { BmGlideUtils.clearMemoryCache(it) }
    }

    /**
     * Same null guard as clearMemoryCache.
     */
    fun clearDiskCache(context: Context?) {
        context?.let { BmGlideUtils.clearDiskCache(it) }
    }

    /**
     * Fill and stroke use the same color, so the outline blends into the fill; the corner radius
     * is fixed rather than passed in.
     */
    fun setStateBg(mContext: Context?, color:Int):Drawable{
        // The fixed 8 dp radius goes through UIUtil.dip2px, so the pixel radius depends on that
        // helper's conversion for the device. mContext is handed to it without a null check.
        return DrawableCreator.Builder()
            .setCornersRadius(UIUtil.dip2px(mContext, 8.0).toFloat())
            .setSolidColor(color)
            .setStrokeColor(color)
            .build()
    }
    /**
     * Unlike the two-argument form, the radius is supplied by the caller and run through
     * UIUtil.dip2px; fill and stroke again share one color.
     */
    fun setStateBg(mContext: Context?, @ColorInt color: Int, radius: Int): Drawable? {
        return DrawableCreator.Builder()
            .setCornersRadius(UIUtil.dip2px(mContext, radius.toDouble()).toFloat())//四个角半径
            .setSolidColor(color)
            .setStrokeColor(color)
            .build()
    }

    /**
     * Outline-style background: the fill is always R.color.color_ffffff and only the stroke takes
     * the caller's color. The stroke width is dip2px of 1. mContext is non-null here because
     * ContextCompat.getColor needs a context.
     */
    fun setTextViewBg(mContext: Context, @ColorInt strokeColor: Int, radius: Int): Drawable? {
        // Each call resolves R.color.color_ffffff through ContextCompat for mContext, so the fill
        // follows that resource as seen by the caller's context.
        return DrawableCreator.Builder()
            .setCornersRadius(UIUtil.dip2px(mContext, radius.toDouble()).toFloat())
            .setSolidColor(ContextCompat.getColor(mContext,R.color.color_ffffff))
            .setStrokeColor(strokeColor) //描边颜色
            .setStrokeWidth(UIUtil.dip2px(mContext, 1.toDouble()).toFloat()) //描边粗细
            .build()
    }

}

/*
 * Loads images into ImageViews and a SubsamplingScaleImageView through Glide, and reports or
 * clears the image caches. The display methods call checkContext first, directly or by delegating
 * to another overload, except photoGridImg and photoGridImgTwo. They then build RequestOptions
 * from getOptions(), which sets a grey placeholder and error image, keeps the memory cache on and
 * uses DiskCacheStrategy.ALL. Per-call placeholders, error images and transformations are layered
 * on top, and later settings replace earlier ones. Many methods wrap string URLs with
 * getImgHeadUrl so the request carries a Referer header, and many add the shared fade-in from
 * genericTransitionOptions. The cache helpers measure Glide's internal disk-cache folder and
 * delete Glide's caches plus a folder under externalCacheDir.
 */
package com.drasalia.basecommonlib.utils

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.Headers
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.RequestOptions.bitmapTransform
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.request.transition.ViewPropertyTransition
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.drasalia.basecommonlib.R
import java.io.File
import java.math.BigDecimal
import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.ColorFilterTransformation
import jp.wasabeef.glide.transformations.MaskTransformation

object BmGlideUtils {
    /**
     * Fade-in length in milliseconds, read only by genericTransitionOptions, which converts it
     * with toLong because ObjectAnimator takes a Long duration.
     */
    val ANIM_DAURATION = 400

    // fade-in animation for loaded images
    val genericTransitionOptions: GenericTransitionOptions<Drawable> =
        GenericTransitionOptions.with(ViewPropertyTransition.Animator { view ->
            view.alpha = 0f
            // Alpha is set to 0 before the animator is built so the view starts hidden.
            // ObjectAnimator then drives the "alpha" property through View.setAlpha from 0 to 1
            // over 400 ms.
            val animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
            animator.duration = ANIM_DAURATION.toLong()
            animator.start()
        })

    /**
     * Returns true when a load must be skipped. A null context reaches the elvis and gives true.
     * An Activity on API 17 or later gives its isDestroyed flag. Any other non-null context, or an
     * Activity on an older API, gives false. For example, an Application context returns false and
     * the load goes ahead, while a finished and destroyed Activity returns true and the caller
     * returns early.
     */
    @JvmStatic
    fun checkContext(context: Context?): Boolean {
        return context?.run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && this is Activity) {
                this.isDestroyed
            } else {
                false
            }
        } ?: true
    }

    /**
     * Glide.clearMemory asserts the main thread, so this must be called from the main thread. The
     * checkContext guard makes a destroyed Activity a no-op.
     */
    fun clearMemoryCache(context: Context) {
        if (checkContext(context)) return
        Glide.get(context).clearMemory()
    }

    /**
     * Glide requires clearDiskCache to run off the main thread and throws otherwise. A call from
     * the main thread therefore starts a plain worker thread and returns before the clear
     * finishes, while a call from any other thread clears synchronously. The catch covers only the
     * calling thread. An exception inside the spawned thread is not caught here.
     */
    fun clearDiskCache(context: Context) {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Thread(Runnable { Glide.get(context).clearDiskCache() }).start()
            } else {
                Glide.get(context).clearDiskCache()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Loads a drawable resource with getOptions() and a 600 ms cross-fade in place of the shared
     * 400 ms fade-in.
     */
    @JvmStatic
    fun displayImage(context: Context?, @DrawableRes resId: Int, imageView: ImageView?) {
        if (checkContext(context)) return
        if (context != null && imageView != null) {
            Glide.with(context)
                .load(resId)
                .apply(getOptions())
                .transition(DrawableTransitionOptions.withCrossFade(600))
                .into(imageView)
        }
    }

    /**
     * defaultResId of -1 is a sentinel for "no default". That path loads with Glide's own
     * defaults: no getOptions, no placeholder and no error image. Any other value replaces both
     * the grey placeholder and the error image from getOptions with defaultResId.
     */
    @JvmStatic
    fun displayImage(
        context: Context?,
        @DrawableRes resId: Int,
        imageView: ImageView?,
        @DrawableRes defaultResId: Int
    ) {
        if (checkContext(context)) return
        if (defaultResId == -1) {
            if (context != null && imageView != null) {
                Glide.with(context).load(resId).into(imageView)
            }
        } else {
            val options = getOptions()
                .placeholder(defaultResId)
                .error(defaultResId)

            if (context != null && imageView != null) {
                Glide.with(context).load(resId).apply(options).into(imageView)
            }
        }
    }

    /**
     * A null or empty url becomes a null model through getImgHeadUrl, so Glide fails the request
     * without a network call and shows the grey error drawable. DiskCacheStrategy.RESOURCE
     * replaces the ALL from getOptions, so only the decoded result is written to disk, not the
     * original download.
     */
    @JvmStatic
    fun displayImage(context: Context?, url: String?, imageView: ImageView?) {
        if (checkContext(context)) return
        if (context != null && imageView != null) {
            Glide.with(context)
                .load(getImgHeadUrl(url ?: ""))
                .apply(getOptions())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(imageView)
        }
    }

    /** Shows a drawable already in memory (an installed app's icon). */
    @JvmStatic
    fun displayImage(context: Context?, drawable: Drawable?, imageView: ImageView?) {
        // Loads a Drawable the caller already holds with the same options as the other overloads,
        // so the grey placeholder can show briefly before Glide hands it to the view.
        if (checkContext(context)) return
        if (context != null && imageView != null) {
            Glide.with(context).load(drawable).apply(getOptions()).into(imageView)
        }
    }

    /**
     * Skips getOptions and the fade-in, so this uses Glide's defaults: no placeholder, no error
     * drawable and Glide's default disk-cache strategy. The Referer header is still added.
     */
    fun displayNoapplyImage(context: Context?, url: String?, imageView: ImageView?) {
        if (checkContext(context)) return
        if (context != null && imageView != null) {
            Glide.with(context)
                .load(getImgHeadUrl(url ?: ""))
                .into(imageView)
        }
    }

    /**
     * asGif forces GIF decoding, so a source that is not a GIF fails to load. There is no
     * placeholder because getOptions is not applied, but the fade-in is.
     */
    fun displayGifImage(context: Context?, url: String?, imageView: ImageView?) {
        if (checkContext(context)) return
        if (context != null && imageView != null) {
            Glide.with(context)
                .asGif()
                .load(getImgHeadUrl(url ?: ""))
                .transition(genericTransitionOptions)
                .into(imageView)
        }
    }

    /**
     * resouceId is nullable. A null is passed to Glide as a null model, and the request then fails
     * without loading anything.
     */
    fun displayGifImage(context: Context?, resouceId: Int?, imageView: ImageView?) {
        if (checkContext(context)) return
        if (context != null && imageView != null) {
            Glide.with(context)
                .asGif()
                .load(resouceId)
                .into(imageView)
        }
    }

    /**
     * Local file load that overrides the grey defaults with default_show for both placeholder and
     * error, and fades in on success.
     */
    @JvmStatic
    fun displayImage(context: Context?, file: File, imageView: ImageView?) {
        if (checkContext(context)) return
        val options = getOptions()
            .placeholder(R.drawable.default_show)
            .error(R.drawable.default_show)
        if (context != null && imageView != null) {
            Glide.with(context).load(file).apply(options).transition(genericTransitionOptions)
                .into(imageView)
        }
    }

    /**
     * Same as the File overload above, but the file may be null, and the caller's defaultResId is
     * used for placeholder and error.
     */
    @JvmStatic
    fun displayImage(context: Context?, file: File?, imageView: ImageView?, @DrawableRes defaultResId: Int) {
        if (checkContext(context)) return
        val options = getOptions()
            .placeholder(defaultResId)
            .error(defaultResId)
        if (context != null && imageView != null) {
            Glide.with(context).load(file).apply(options).transition(genericTransitionOptions)
                .into(imageView)
        }
    }

    /**
     * downloadOnly fetches the original bytes into Glide's disk cache and hands the File to the
     * CustomTarget, with no decoding or transformation. The url is passed without getImgHeadUrl,
     * so this request has no Referer header. checkContext runs only when the request starts. The
     * callback later reads context.resources without checking again.
     */
    fun displaySubsamplingScaleImage(
        context: Context?,
        url: String?,
        imageView: SubsamplingScaleImageView?,
        @DrawableRes defaultResId: Int
    ) {
        if (checkContext(context)) return
        if (defaultResId == -1) {
            if (context != null && imageView != null) {
                Glide.with(context).downloadOnly().load(url).into(
                    object : CustomTarget<File>() {
                        override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                            // scale the image so that it fills the screen width
                            val options = BitmapFactory.Options()
                            // inJustDecodeBounds reads only the image's width and height into
                            // options, without allocating pixels. outWidth stays 0 or -1 if the
                            // file cannot be parsed, and the > 0 test then leaves the view's scale
                            // settings unchanged.
                            options.inJustDecodeBounds = true
                            BitmapFactory.decodeFile(resource.absolutePath, options)
                            val screenWidth = context.resources.displayMetrics.widthPixels
                            if (options.outWidth > 0) {
                                // The minimum zoom makes the image exactly as wide as the screen.
                                // For example, a 1080 px wide screen and a 2160 px wide image give
                                // 1080 / 2160 = 0.5, so the user cannot zoom out past the screen
                                // width.
                                val scale = screenWidth.toFloat() / options.outWidth
                                imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM)
                                imageView.minScale = scale
                            }
                            imageView.setImage(ImageSource.uri(Uri.fromFile(resource)))
                        }

                        // Nothing from the file is held by this target, so there is nothing to
                        // release when Glide clears the load.
                        override fun onLoadCleared(placeholder: Drawable?) {
                        }
                    }
                )
            }
        } else if (context != null && imageView != null) {
            Glide.with(context).downloadOnly().load(url).into(
                object : CustomTarget<File>() {
                    override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                        // scale the image so that it fills the screen width
                        val options = BitmapFactory.Options()
                        // Same bounds-only decode as the other branch: width is read without
                        // loading the bitmap, and a failed parse skips the scale change.
                        options.inJustDecodeBounds = true
                        BitmapFactory.decodeFile(resource.absolutePath, options)
                        val screenWidth = context.resources.displayMetrics.widthPixels
                        if (options.outWidth > 0) {
                            // The screen width divided by the image width becomes the custom
                            // minimum scale. For example, 720 / 1440 gives 0.5.
                            val scale = screenWidth.toFloat() / options.outWidth
                            imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM)
                            imageView.minScale = scale
                        }
                        imageView.setImage(ImageSource.uri(Uri.fromFile(resource)))
                    }

                    // The target keeps no reference to the downloaded file, so clearing needs no
                    // cleanup.
                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                }
            )
        }
    }

    /**
     * With the -1 sentinel the raw url string is loaded without getImgHeadUrl, so there is no
     * Referer header and Glide's default options apply. Otherwise the url is wrapped, and
     * defaultResId replaces both grey defaults.
     */
    @JvmStatic
    fun displayImage(context: Context?, url: String?, imageView: ImageView?, @DrawableRes defaultResId: Int) {
        if (checkContext(context)) return
        if (defaultResId == -1) {
            if (context != null && imageView != null) {
                Glide.with(context)
                    .load(url)
                    .transition(genericTransitionOptions)
                    .into(imageView)
            }
        } else {
            val options = getOptions()
                .placeholder(defaultResId)
                .error(defaultResId)
            if (context != null && imageView != null) {
                Glide.with(context)
                    .load(getImgHeadUrl(url ?: ""))
                    .apply(options)
                    .transition(genericTransitionOptions)
                    .into(imageView)
            }
        }
    }

    /**
     * transform(CenterCrop()) scales the image to fill the view and crops the overflow. The -1
     * branch keeps the grey placeholder and error image from getOptions, while the other branch
     * replaces both with defaultResId.
     */
    fun displayCenterCropImage(context: Context?, url: String?, imageView: ImageView?, @DrawableRes defaultResId: Int) {
        if (checkContext(context)) return
        if (defaultResId == -1) {
            val options = getOptions().transform(CenterCrop())
            if (context != null && imageView != null) {
                Glide.with(context)
                    .load(getImgHeadUrl(url ?: ""))
                    .apply(options)
                    .transition(genericTransitionOptions)
                    .into(imageView)
            }
        } else {
            val options = getOptions()
                .transform(CenterCrop())
                .placeholder(defaultResId)
                .error(defaultResId)

            if (context != null && imageView != null) {
                Glide.with(context)
                    .load(getImgHeadUrl(url ?: ""))
                    .apply(options)
                    .transition(genericTransitionOptions)
                    .into(imageView)
            }
        }
    }

    /**
     * Glide.with(fragment) ties the request to the fragment's lifecycle, so it pauses and clears
     * with the fragment. A fragment with no attached context makes checkContext return true, and
     * nothing loads.
     */
    @JvmStatic
    fun displayImage(fragment: Fragment?, url: String?, imageView: ImageView?) {
        if (checkContext(fragment?.context)) return
        if (fragment != null && imageView != null) {
            Glide.with(fragment)
                .load(getImgHeadUrl(url ?: ""))
                .apply(getOptions())
                .transition(genericTransitionOptions)
                .into(imageView)
        }
    }

    /**
     * Loads without getOptions, so no placeholder or error drawable is set. The listener's only
     * effect is on failure: it hides welfareContainer. It does not show the container again when a
     * later load succeeds.
     */
    fun displayImageErrorCallback(fragment: Fragment?
                                  , url: String?
                                  , imageView: ImageView?
                                  , welfareContainer: RelativeLayout?) {
        if (checkContext(fragment?.context)) return
        if (fragment != null && imageView != null) {
            Glide.with(fragment)
                .load(getImgHeadUrl(url ?: ""))
                .listener(object : RequestListener<Drawable> {
                    // Returning false tells Glide the failure was not consumed, so Glide still
                    // runs its normal error handling on the target.
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // hide the container when the image can't be loaded
                        welfareContainer?.visibility = View.GONE
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false lets Glide set the drawable on the ImageView and run the
                        // fade-in as usual.
                        return false
                    }
                })
                .transition(genericTransitionOptions)
                .into(imageView)
        }
    }

    /**
     * The -1 branch loads the raw url with no Referer header and Glide defaults. The other branch
     * uses the color resource color_f4f4f4 as the placeholder and defaultResId only as the error
     * image.
     */
    @JvmStatic
    fun displayImage(fragment: Fragment?, url: String?, imageView: ImageView?, @DrawableRes defaultResId: Int) {
        if (checkContext(fragment?.context)) return
        if (defaultResId == -1) {
            if (fragment != null && imageView != null) {
                Glide.with(fragment)
                    .load(url)
                    .transition(genericTransitionOptions)
                    .into(imageView)
            }
        } else {
            val options = getOptions()
                .placeholder(R.color.color_f4f4f4)
                .error(defaultResId)
            if (fragment != null && imageView != null) {
                Glide.with(fragment)
                    .load(getImgHeadUrl(url ?: ""))
                    .apply(options)
                    .transition(genericTransitionOptions)
                    .into(imageView)
            }
        }
    }


    /**
     * portrait must be null, empty or a decimal integer string, because any other text makes toInt
     * throw NumberFormatException. Null, empty and "0" all become 1, so "0" shows header_1 rather
     * than the default_icon that getHeadImgId maps 0 to. For example, "7" gives header_7, and "15"
     * falls to the else branch and gives header_1. The resolved drawable loads with
     * weidenglu_touxiang as placeholder and error.
     */
    fun displayHeadPortrait(context: Context?, portrait: String?, iv: ImageView?) {
        val headImgId =
            if (TextUtils.isEmpty(portrait) || TextUtils.equals(portrait, "0")) 1 else portrait!!.toInt()
        val resourceId = getHeadImgId(headImgId)
        displayImage(context, resourceId, iv, R.drawable.weidenglu_touxiang)
    }

    /**
     * Same index-to-drawable mapping as displayHeadPortrait, but the result is drawn through the
     * circle-cropping overload, with weidenglu_touxiang as placeholder and error.
     */
    fun displayCircleHeadPortrait(context: Context?, portrait: String?, iv: ImageView?) {
        val headImgId =
            if (TextUtils.isEmpty(portrait) || TextUtils.equals(portrait, "0")) 1 else portrait!!.toInt()
        val resourceId = getHeadImgId(headImgId)
        displayCircleImage(context, resourceId, iv, R.drawable.weidenglu_touxiang)
    }

    /**
     * CenterCrop runs first so the image fills the view's bounds, and CircleCrop then cuts a
     * circle from that result. Passing both to transform replaces any transformation set earlier.
     */
    @JvmStatic
    fun displayCircleImage(context: Context?, @DrawableRes resId: Int, imageView: ImageView?) {
        if (checkContext(context)) return
        val options = getOptions().transform(CenterCrop(), CircleCrop())
        if (context != null && imageView != null) {
            Glide.with(context).load(resId).apply(options).into(imageView)
        }
    }

    /**
     * Glide does not transform placeholder or error drawables, so defaultResId appears uncropped
     * while loading or after a failure.
     */
    @JvmStatic
    fun displayCircleImage(
        context: Context?,
        @DrawableRes resId: Int,
        imageView: ImageView?,
        @DrawableRes defaultResId: Int
    ) {
        if (checkContext(context)) return
        val options = getOptions()
            .placeholder(defaultResId)
            .error(defaultResId)
            .transform(CenterCrop(), CircleCrop())

        if (context != null && imageView != null) {
            Glide.with(context).load(resId).apply(options).into(imageView)
        }
    }

    /**
     * Circle crop for a remote url with the Referer header, the grey defaults and the fade-in.
     */
    @JvmStatic
    fun displayCircleImage(context: Context?, url: String?, imageView: ImageView?) {
        if (checkContext(context)) return
        val options = getOptions().transform(CenterCrop(), CircleCrop())
        if (context != null && imageView != null) {
            Glide.with(context).load(getImgHeadUrl(url ?: "")).apply(options)
                .transition(genericTransitionOptions).into(imageView)
        }
    }

    /**
     * Like the url circle overload above, but defaultResId replaces the grey placeholder and error
     * image.
     */
    @JvmStatic
    fun displayCircleImage(context: Context?, url: String?, imageView: ImageView?, @DrawableRes defaultResId: Int) {
        if (checkContext(context)) return
        val options = getOptions()
            .placeholder(defaultResId)
            .error(defaultResId)
            .transform(CenterCrop(), CircleCrop())

        if (context != null && imageView != null) {
            Glide.with(context)
                .load(getImgHeadUrl(url ?: ""))
                .apply(options)
                .transition(genericTransitionOptions)
                .into(imageView)
        }
    }

    /**
     * Fragment-scoped circle crop. The request follows the fragment's lifecycle and is skipped
     * when the fragment has no context.
     */
    @JvmStatic
    fun displayCircleImage(fragment: Fragment?, url: String?, imageView: ImageView?) {
        if (checkContext(fragment?.context)) return
        val options = getOptions().transform(CenterCrop(), CircleCrop())
        if (fragment != null && imageView != null) {
            Glide.with(fragment).load(getImgHeadUrl(url ?: "")).apply(options)
                .transition(genericTransitionOptions).into(imageView)
        }
    }

    /**
     * Fragment-scoped circle crop with defaultResId as placeholder and error image.
     */
    @JvmStatic
    fun displayCircleImage(fragment: Fragment?, url: String?, imageView: ImageView?, @DrawableRes defaultResId: Int) {
        if (checkContext(fragment?.context)) return
        val options = getOptions()
            .placeholder(defaultResId)
            .error(defaultResId)
            .transform(CenterCrop(), CircleCrop())

        if (fragment != null && imageView != null) {
            Glide.with(fragment)
                .load(getImgHeadUrl(url ?: ""))
                .apply(options)
                .transition(genericTransitionOptions)
                .into(imageView)
        }
    }

    /**
     * Passes a fixed value of 10 to GlideRoundTransform. No CenterCrop is added, so only that
     * transformation runs on the decoded image.
     */
    fun displayRoundImage(context: Context?, @DrawableRes resId: Int, imageView: ImageView?) {
        if (checkContext(context)) return
        val options = getOptions().transform(GlideRoundTransform(10))
        if (context != null && imageView != null) {
            Glide.with(context).load(resId).apply(options).into(imageView)
        }
    }

    /**
     * Same as the fixed-value overload, but the caller chooses the value handed to
     * GlideRoundTransform.
     */
    fun displayRoundImage(context: Context?, @DrawableRes resId: Int, imageView: ImageView?, radius: Int) {
        if (checkContext(context)) return
        val options = getOptions().transform(GlideRoundTransform(radius))
        if (context != null && imageView != null) {
            Glide.with(context).load(resId).apply(options).into(imageView)
        }
    }

    /**
     * The url overload uses a fixed value of 5 for GlideRoundTransform, unlike the value of 10 in
     * the resource-id overload.
     */
    fun displayRoundImage(context: Context?, url: String?, imageView: ImageView?) {
        if (checkContext(context)) return
        val options = getOptions().transform(GlideRoundTransform(5))
        if (context != null && imageView != null) {
            Glide.with(context).load(getImgHeadUrl(url ?: "")).apply(options)
                .transition(genericTransitionOptions).into(imageView)
        }
    }

    /**
     * Url load with a caller-chosen value for GlideRoundTransform, the Referer header and the
     * fade-in.
     */
    fun displayRoundImage(context: Context?, url: String?, imageView: ImageView?, radius: Int) {
        if (checkContext(context)) return
        val options = getOptions().transform(GlideRoundTransform(radius))
        if (context != null && imageView != null) {
            Glide.with(context).load(getImgHeadUrl(url ?: "")).apply(options)
                .transition(genericTransitionOptions).into(imageView)
        }
    }

    /**
     * share image
     */
    fun displayShareRoundImage(context: Context?, url: String?, imageView: ImageView?, radius: Int) {
        // Loads the raw url without getImgHeadUrl, so this request carries no Referer header.
        if (checkContext(context)) return
        val options = getOptions().transform(GlideRoundTransform(radius))
        if (context != null && imageView != null) {
            Glide.with(context).load(url).apply(options).transition(genericTransitionOptions)
                .into(imageView)
        }
    }

    /**
     * The ColorFilterTransformation tint is applied first and GlideRoundTransform runs on the
     * tinted bitmap. The raw url is loaded without the Referer header.
     */
    fun displayRoundColorImage(context: Context?, url: String?, imageView: ImageView?, radius: Int, color: Int) {
        if (checkContext(context)) return
        val options: RequestOptions =
            getOptions().transform(ColorFilterTransformation(color), GlideRoundTransform(radius))
        if (context != null && imageView != null) {
            Glide.with(context).load(url).apply(options).transition(genericTransitionOptions)
                .into(imageView)
        }
    }

    fun displayRoundStrokeImage(
        context: Context?,
        url: String?,
        imageView: ImageView?,
        @DrawableRes defaultResId: Int,
        @DrawableRes maskResId: Int
    ) {
        // The three transformations run in order. The image is center-cropped, cut to a circle,
        // and then masked with the drawable maskResId.
        if (checkContext(context)) return
        val options = getOptions()
            .placeholder(defaultResId)
            .error(defaultResId)
            .transform(CenterCrop(), CircleCrop(), MaskTransformation(maskResId))
        if (context != null && imageView != null) {
            Glide.with(context).load(getImgHeadUrl(url ?: "")).apply(options)
                .transition(genericTransitionOptions).into(imageView)
        }
    }

    /**
     * Drawable overload of the tint-then-round pipeline.
     */
    fun displayRoundColorImage(context: Context?, drawable: Drawable, imageView: ImageView?, radius: Int, color: Int) {
        if (checkContext(context)) return
        val options: RequestOptions =
            getOptions().transform(ColorFilterTransformation(color), GlideRoundTransform(radius))
        if (context != null && imageView != null) {
            Glide.with(context).load(drawable).apply(options).into(imageView)
        }
    }

    /**
     * This overload applies no color filter. It center-crops, circle-crops, and then passes the
     * circle to GlideRoundTransform.
     */
    fun displayRoundColorImage(context: Context?, drawable: Drawable, imageView: ImageView?, radius: Int) {
        if (checkContext(context)) return
        val options: RequestOptions =
            getOptions().transform(CenterCrop(), CircleCrop(), GlideRoundTransform(radius))
        if (context != null && imageView != null) {
            Glide.with(context).load(drawable).apply(options).into(imageView)
        }
    }

    /**
     * No transformation is set. The placeholder and error drawables match the ones getOptions
     * already sets.
     */
    fun displayRoundColorImage(context: Context?, drawable: Drawable, imageView: ImageView?) {
        if (checkContext(context)) return
        val options: RequestOptions =
            getOptions().placeholder(R.drawable.icon_color_f4f4f4).error(R.drawable.icon_color_f4f4f4)
        if (context != null && imageView != null) {
            Glide.with(context).load(drawable).apply(options).into(imageView)
        }
    }

    /**
     * Url load with defaultResId as placeholder and error, then GlideRoundTransform with the given
     * value.
     */
    fun displayRoundImage(context: Context?, url: String?, imageView: ImageView?, radius: Int, @DrawableRes defaultResId: Int) {
        if (checkContext(context)) return
        val options = getOptions()
            .placeholder(defaultResId)
            .error(defaultResId)
            .transform(GlideRoundTransform(radius))
        if (context != null && imageView != null) {
            Glide.with(context)
                .load(getImgHeadUrl(url ?: ""))
                .apply(options)
                .transition(genericTransitionOptions)
                .into(imageView)
        }
    }

    /**
     * Uses Glide's RoundedCorners, whose radius is in pixels and must be greater than 0, otherwise
     * its constructor throws IllegalArgumentException. There is no CenterCrop, so the corners are
     * rounded on the image as decoded rather than on a cropped fill.
     */
    fun displayNoCenterCropRoundImage(
        context: Context?,
        url: String?,
        imageView: ImageView?,
        radius: Int,
        @DrawableRes defaultResId: Int
    ) {
        if (checkContext(context)) return
        val options = getOptions()
            .placeholder(defaultResId)
            .error(defaultResId)
            .transform(RoundedCorners(radius))
        if (context != null && imageView != null) {
            Glide.with(context)
                .load(getImgHeadUrl(url ?: ""))
                .apply(options)
                .transition(genericTransitionOptions)
                .into(imageView)
        }
    }

    /**
     * Fragment-scoped version of the url round-image load with the grey defaults.
     */
    fun displayRoundImage(fragment: Fragment?, url: String?, imageView: ImageView?, radius: Int) {
        if (checkContext(fragment?.context)) return
        val options = getOptions().transform(GlideRoundTransform(radius))
        if (fragment != null && imageView != null) {
            Glide.with(fragment).load(getImgHeadUrl(url ?: "")).apply(options)
                .transition(genericTransitionOptions).into(imageView)
        }
    }

    /**
     * Fragment-scoped round-image load with defaultResId as placeholder and error.
     */
    fun displayRoundImage(
        fragment: Fragment?, url: String?,
        imageView: ImageView?,
        radius: Int, @DrawableRes defaultResId: Int
    ) {
        if (checkContext(fragment?.context)) return
        val options = getOptions()
            .placeholder(defaultResId)
            .error(defaultResId)
            .transform(GlideRoundTransform(radius))
        if (fragment != null && imageView != null) {
            Glide.with(fragment)
                .load(getImgHeadUrl(url ?: ""))
                .apply(options)
                .transition(genericTransitionOptions)
                .into(imageView)
        }
    }

    /**
     * Takes the default as a Drawable object instead of a resource id, for a default that is
     * created at run time.
     */
    fun displayRoundImage(
        context: Context?,
        url: String?,
        imageView: ImageView?,
        radius: Int,
        defaultResId: Drawable
    ) {
        if (checkContext(context)) return
        val options = getOptions()
            .placeholder(defaultResId)
            .error(defaultResId)
            .transform(GlideRoundTransform(radius))

        if (context != null && imageView != null) {
            Glide.with(context)
                .load(getImgHeadUrl(url ?: ""))
                .apply(options)
                .transition(genericTransitionOptions)
                .into(imageView)
        }
    }

    /**
     * Center-crops first so RoundedCorners rounds the corners of the cropped bounds. The radius
     * must be greater than 0, as RoundedCorners requires.
     */
    fun displayDefaultRoundImage(context: Context?, url: String?, imageView: ImageView?, radius: Int) {
        if (checkContext(context)) return
        val options = getOptions().transform(CenterCrop(), RoundedCorners(radius))
        if (context != null && imageView != null) {
            Glide.with(context).load(getImgHeadUrl(url ?: "")).apply(options)
                .transition(genericTransitionOptions).into(imageView)
        }
    }

    /**
     * 缩略图
     *
     * @param context       Context
     * @param resId         图片资源id
     * @param imageView     imageView
     * @param thumbnailSize 参数表示缩略图大小占总图的比例
     */
    fun displayThumbnailImage(context: Context?, @DrawableRes resId: Int, imageView: ImageView?, thumbnailSize: Float) {
        // thumbnail(thumbnailSize) starts a second load of the same model at that fraction of the
        // target size and shows it until the full image arrives. Glide rejects values outside 0 to
        // 1. For example, 0.1 on a 400x400 view gives a 40x40 preview.
        if (checkContext(context)) return
        if (context != null && imageView != null) {
            Glide.with(context).load(resId).apply(getOptions()).thumbnail(thumbnailSize)
                .into(imageView)
        }
    }

    /**
     * 缩略图
     *
     * @param context       Context
     * @param url         图片的uri
     * @param imageView     imageView
     * @param thumbnailSize 参数表示缩略图大小占总图的比例
     */
    fun displayThumbnailImage(context: Context?, url: String?, imageView: ImageView?, thumbnailSize: Float) {
        // Url version of the thumbnail load, with the Referer header and the fade-in on the final
        // image.
        if (checkContext(context)) return
        if (context != null && imageView != null) {
            Glide.with(context)
                .load(getImgHeadUrl(url ?: ""))
                .apply(getOptions())
                .thumbnail(thumbnailSize)
                .transition(genericTransitionOptions)
                .into(imageView)
        }
    }

    /**
     * 缩略图
     *
     * @param context         Context
     * @param url           图片的uri
     * @param imageView       imageView
     * @param thumbnailSize   参数表示缩略图大小占总图的比例
     * @param defaultResId 默认图显示在实际url图地址库之间
     */
    fun displayThumbnailImage(
        context: Context?, url: String?,
        imageView: ImageView?,
        thumbnailSize: Float,
        @DrawableRes defaultResId: Int
    ) {
        // Like the url thumbnail overload above, but defaultResId replaces the grey placeholder
        // and error image.
        if (checkContext(context)) return
        val options = getOptions()
            .placeholder(defaultResId)
            .error(defaultResId)
        if (context != null && imageView != null) {
            Glide.with(context)
                .load(getImgHeadUrl(url ?: ""))
                .apply(options)
                .thumbnail(thumbnailSize)
                .transition(genericTransitionOptions)
                .into(imageView)
        }
    }

    /**
     * 缩略图
     *
     * @param fragment      Fragment
     * @param url         图片的uri
     * @param imageView     imageView
     * @param thumbnailSize 参数表示缩略图大小占总图的比例
     */
    fun displayThumbnailImage(fragment: Fragment?, url: String?, imageView: ImageView?, thumbnailSize: Float) {
        // Fragment-scoped thumbnail load. The request is skipped when the fragment has no context.
        if (checkContext(fragment?.context)) return
        if (fragment != null && imageView != null) {
            Glide.with(fragment)
                .load(getImgHeadUrl(url ?: ""))
                .apply(getOptions())
                .thumbnail(thumbnailSize)
                .transition(genericTransitionOptions)
                .into(imageView)
        }
    }


    /**
     * 缩略图
     *
     * @param fragment        Fragment
     * @param url           图片的uri
     * @param imageView       imageView
     * @param thumbnailSize   参数表示缩略图大小占总图的比例
     * @param defaultResId 默认图显示在实际url图地址库之间
     */
    fun displayThumbnailImage(
        fragment: Fragment?, url: String?,
        imageView: ImageView?, thumbnailSize: Float, @DrawableRes defaultResId: Int
    ) {
        // Fragment-scoped thumbnail load with defaultResId as placeholder and error image.
        if (checkContext(fragment?.context)) return
        val options = getOptions()
            .placeholder(defaultResId)
            .error(defaultResId)
        if (fragment != null && imageView != null) {
            Glide.with(fragment)
                .load(getImgHeadUrl(url ?: ""))
                .apply(options)
                .thumbnail(thumbnailSize)
                .transition(genericTransitionOptions)
                .into(imageView)
        }
    }

    /**
     * BlurTransformation(25, 3) uses a blur radius of 25 after downsampling by a factor of 3.
     * bitmapTransform builds options that set only the transformation, so apply keeps the
     * placeholder and error drawables set just before it.
     */
    fun displayBlurImage(context: Context?, url: String?, imageView: ImageView?, @DrawableRes defaultResId: Int) {
        if (checkContext(context)) return
        if (context != null && imageView != null) {
            Glide.with(context)
                .load(getImgHeadUrl(url ?: ""))
                .placeholder(defaultResId)
                .error(defaultResId)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(bitmapTransform(BlurTransformation(25, 3)))
                .transition(genericTransitionOptions)
                .into(imageView)
        }
    }

    /**
     * url is non-null here and goes straight to getImgHeadUrl. The blur runs first and the color
     * filter tints the blurred bitmap. No transition is set, so the result appears without the
     * fade-in.
     */
    fun displayBlurImage(
        context: Context?, url: String, imageView: ImageView?, color: Int,
        @DrawableRes defaultResId: Int
    ) {
        if (checkContext(context)) return
        if (context != null && imageView != null) {
            Glide.with(context)
                .load(getImgHeadUrl(url))
                .placeholder(defaultResId)
                .error(defaultResId)
                .skipMemoryCache(false)
                .transform(BlurTransformation(25, 3), ColorFilterTransformation(color))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView)
        }
    }

    /**
     * Returns a new RequestOptions on each call. Callers chain placeholder, error and transform
     * onto the returned object, so a shared instance would carry one call's settings into the next
     * request.
     */
    fun getOptions(): RequestOptions {
        val options: RequestOptions = RequestOptions()
            .placeholder(R.drawable.icon_color_f4f4f4) // 占位图
            .error(R.drawable.icon_color_f4f4f4) // 错误图
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.ALL)

        return options
    }

    /**
     * Maps an avatar index to a bundled drawable. 0 gives default_icon, 1 to 12 give header_1 to
     * header_12, and any other value, such as 13 or -1, gives header_1.
     */
    fun getHeadImgId(head: Int): Int {
        return when (head) {
            0 -> R.drawable.default_icon
            1 -> R.drawable.header_1
            2 -> R.drawable.header_2
            3 -> R.drawable.header_3
            4 -> R.drawable.header_4
            5 -> R.drawable.header_5
            6 -> R.drawable.header_6
            7 -> R.drawable.header_7
            8 -> R.drawable.header_8
            9 -> R.drawable.header_9
            10 -> R.drawable.header_10
            11 -> R.drawable.header_11
            12 -> R.drawable.header_12
            else -> R.drawable.header_1
        }
    }

    fun photoGridImg(
        glide: RequestManager, localResId: Int, errorResId: Int,
        imageView: ImageView?, file: File
    ) {
        // The caller supplies the RequestManager, so the request follows whatever lifecycle that
        // manager belongs to, and no checkContext guard runs. dontAnimate turns off any
        // transition. thumbnail(0.5f) shows a half-size preview first.
        val options = RequestOptions()
            .centerCrop()
            .dontAnimate()
            .placeholder(localResId)
            .error(errorResId)
        if (imageView != null) {
            glide.load(file).apply(options).thumbnail(0.5f).into(imageView)
        }
    }

    fun photoGridImgTwo(
        glide: RequestManager, localResId: Int, errorResId: Int,
        imageView: ImageView?, uri: Uri
    ) {
        // Same as photoGridImg but for a Uri and without centerCrop, so the view's own scale type
        // decides the fit.
        val options = RequestOptions()
            .dontAnimate()
            .placeholder(localResId)
            .error(errorResId)
        if (imageView != null) {
            glide.load(uri).apply(options).thumbnail(0.5f).into(imageView)
        }
    }

    fun photoSetImage(context: Context?, url: String, localResId: Int, errorResId: Int, imageView: ImageView?) {
        if (checkContext(context)) return
        // Starts from a fresh RequestOptions instead of getOptions, so Glide's default disk-cache
        // strategy applies. thumbnail(0.1f) shows a one-tenth-size preview before the full image.
        val options = RequestOptions()
            .placeholder(localResId)
            .error(errorResId)
            .centerCrop()
        if (context != null && imageView != null) {
            Glide.with(context)
                .load(getImgHeadUrl(url))
                .apply(options)
                .thumbnail(0.1f)
                .into(imageView)
        }
    }

    fun photoSetUriImage(context: Context?, url: Uri?, localResId: Int, errorResId: Int, imageView: ImageView?) {
        if (checkContext(context)) return
        // Uri variant of photoSetImage. The Uri is loaded as given, with no Referer header.
        val options = RequestOptions()
            .placeholder(localResId)
            .error(errorResId)
            .centerCrop()
        if (context != null && imageView != null) {
            Glide.with(context)
                .load(url)
                .apply(options)
                .thumbnail(0.1f)
                .into(imageView)
        }
    }

    /**
     * An empty url gives a null model, which makes Glide fail the request at once. A non-empty url
     * gets a GlideUrl whose Headers lambda supplies a Referer entry when Glide asks for headers.
     * GlideUrl's cache key is the url string alone, so the header does not change caching.
     */
    private fun getImgHeadUrl(url: String): GlideUrl? {
        return if (!TextUtils.isEmpty(url)) GlideUrl(url, Headers {
            mapOf("Referer" to "http://referer.example")
        }) else null
    }

    fun getCacheSize(context: Context): String? {
        try {
            // image_manager_disk_cache is the folder name Glide uses for its internal disk cache,
            // so this measures that cache under cacheDir. Any exception is printed and the method
            // returns an empty string.
            val size = getFolderSize(File(context.cacheDir.toString() + "/image_manager_disk_cache")).toDouble()
            return getFormatSize(size)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Sums file lengths recursively, descending into subdirectories. If the path cannot be listed,
     * the exception is caught and the total gathered so far is returned, which is 0 for an
     * unreadable top folder.
     */
    private fun getFolderSize(file: File): Long {
        var size: Long = 0
        try {
            val fileLits = file.listFiles()
            for (i in fileLits.indices) {
                size = if (fileLits[i].isDirectory) {
                    size + getFolderSize(fileLits[i])
                } else {
                    size + fileLits[i].length()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return size
    }

    private fun getFormatSize(size: Double): String? {
        // Divides by 1024 step by step until the value drops below 1 at the next unit. For
        // example, 500 gives "500.0B" from Double.toString, 1536 gives 1.5 KB and "1.50KB", and
        // 5242880 gives "5.00MB".
        val kbSize = size / 1024
        if (kbSize < 1) {
            return size.toString() + "B"
        }
        val mbSize = kbSize / 1024
        if (mbSize < 1) {
            val result1 =
                BigDecimal(kbSize.toString())
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + "KB"
        }
        val gbSize = mbSize / 1024
        if (gbSize < 1) {
            val result2 =
                BigDecimal(mbSize.toString())
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + "MB"
        }
        val tbSize = gbSize / 1024
        if (tbSize < 1) {
            val result3 =
                BigDecimal(gbSize.toString())
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + "GB"
        }
        val result4 = BigDecimal(tbSize)
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP)
            .toPlainString() + "TB"
    }

    /**
     * Must run on the main thread because clearMemoryCache calls Glide.clearMemory, which asserts
     * it. Called from the main thread, the disk clear is handed to a worker thread and may still
     * be running when this returns. The last step deletes a folder of the same name under
     * externalCacheDir, which is separate from the internal cacheDir folder that getCacheSize
     * measures.
     */
    fun clearImageAllCache(context: Context) {
        clearDiskCache(context)
        clearMemoryCache(context)
        val downloadDir = context.externalCacheDir.toString() + "/image_manager_disk_cache"
        deleteFolderFile(downloadDir, true)
    }

    /**
     * Deletes depth first. Each child is removed recursively with deleteThisPath true, and then
     * the folder itself is deleted only if it ended up empty. With deleteThisPath false, only the
     * contents are removed. An exception at any level is printed and ends the walk at that level,
     * leaving the remaining entries in place.
     */
    private fun deleteFolderFile(filePath: String, deleteThisPath: Boolean) {
        if (!TextUtils.isEmpty(filePath)) {
            try {
                val file = File(filePath)
                if (file.isDirectory) {
                    // 如果下面还有文件
                    for (fi in file.listFiles()) {
                        deleteFolderFile(fi.absolutePath, true)
                    }
                }
                if (deleteThisPath) {
                    if (!file.isDirectory) { // 如果是文件，删除
                        file.delete()
                    } else { // 目录
                        if (file.listFiles().isEmpty()) { // 目录下没有文件或者目录，删除
                            file.delete()
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}

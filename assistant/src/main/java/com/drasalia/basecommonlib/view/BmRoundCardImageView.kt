/*
 * Builds an app icon inside a CardView with four small corner-tag images, all from one inflated
 * layout. The icon setters load through BmImageLoader, and the radius setters change the CardView
 * corners before loading the icon. setTagImage maps a tag list onto the four tag views in order,
 * showing one view per entry and hiding the rest.
 */
package com.drasalia.basecommonlib.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.cardview.widget.CardView

import com.drasalia.basecommonlib.R
import com.drasalia.basecommonlib.bean.AppCornerMarkEntity
import com.drasalia.basecommonlib.utils.BmImageLoader

class BmRoundCardImageView : FrameLayout {

    private var iconImage: ImageView? = null
    private var tagOneImage: ImageView? = null
    private var tagTwoImage: ImageView? = null
    private var tagThreeImage: ImageView? = null

    private var tagFourImage: ImageView? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initView()
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        initView()
    }

    /**
     * Every constructor calls this, so all view fields are set before any public setter can run.
     */
    private fun initView() {
        inflate(context, R.layout.common_bm_item_appicon, this)
        iconImage = findViewById(R.id.app_icon)
        tagOneImage = findViewById(R.id.app_left_icon)
        tagTwoImage = findViewById(R.id.app_right_icon)
        tagThreeImage = findViewById(R.id.app_top_icon)
        tagFourImage = findViewById(R.id.app_buttom_icon)
        cardviewImage = findViewById(R.id.cardviewImage)
    }

    /**
     * This is declared after the constructors, but Kotlin runs this null initializer before any
     * constructor body, so it does not undo the assignment made in initView.
     */
    private var cardviewImage: CardView? = null


    /**
     * A null or empty URL falls back to the default_icon drawable instead of being passed to the
     * loader.
     */
    fun setIconImage(url: String?) {
        if (!TextUtils.isEmpty(url)) {
            BmImageLoader.displayImage(context, url, iconImage)
        } else {
            BmImageLoader.displayImage(context, R.drawable.default_icon, iconImage)
        }
    }

    fun setIconCenterCrop(url: String?) {
        BmImageLoader.displayCenterCropImage(context, url, iconImage, -1)
    }

    fun setIconImage(icon: Int) {
        BmImageLoader.displayImage(context, icon, iconImage)
    }

    fun getIconImageView(): ImageView? {
        return iconImage
    }

    /**
     * Replaces the icon's layout params with a fresh set that carries only the given size, so any
     * margins or gravity from the layout are dropped.
     */
    fun setCardCornerWidthAndHeight(width: Int, height: Int) {
        val layoutParams: LayoutParams = LayoutParams(width, height)
        iconImage?.layoutParams = layoutParams
    }

    /**
     * The radius is applied in pixels before the icon loads.
     */
    fun setCardCornerRadius(icon: Int, radius: Int) {
        cardviewImage?.setRadius(radius.toFloat())
        setIconImage(icon)
    }

    fun setCardCornerRadius( url: String?, radius: Int) {
        cardviewImage?.setRadius(radius.toFloat())
        setIconImage(url)
    }


    fun setTagImage(tagList: List<AppCornerMarkEntity>?) {
        if (tagList == null || tagList.isEmpty()) {
            tagOneImage?.visibility = View.GONE
            tagTwoImage?.visibility = View.GONE
            tagThreeImage?.visibility = View.GONE
            tagFourImage?.visibility = View.GONE
        } else {
            val size = tagList.size
            // Tags two to four are hidden first, so a shorter list clears views left visible by an
            // earlier call. Tag one needs no reset because a non-empty list always shows it.
            tagTwoImage?.visibility = View.GONE
            tagThreeImage?.visibility = View.GONE
            tagFourImage?.visibility = View.GONE
            // Only indices 0 to 3 have a view, so entries past the fourth are skipped. A list of
            // two shows tags one and two and leaves three and four hidden.
            for (i in 0 until size) {
                when (i) {
                    0 -> {
                        tagOneImage?.visibility = View.VISIBLE
                        BmImageLoader.displayNoapplyImage(
                            context,
                            tagList[i].cornerMarkUrl,
                            tagOneImage
                        )
                    }
                    1 -> {
                        tagTwoImage?.visibility = View.VISIBLE
                        BmImageLoader.displayNoapplyImage(
                            context,
                            tagList[i].cornerMarkUrl,
                            tagTwoImage
                        )
                    }
                    2 -> {
                        tagThreeImage?.visibility = View.VISIBLE
                        BmImageLoader.displayNoapplyImage(
                            context,
                            tagList[i].cornerMarkUrl,
                            tagThreeImage
                        )
                    }
                    3 -> {
                        tagFourImage?.visibility = View.VISIBLE
                        BmImageLoader.displayNoapplyImage(
                            context,
                            tagList[i].cornerMarkUrl,
                            tagFourImage
                        )
                    }
                }
            }
        }
    }
}

/*
 * Builds the tab titles and underline indicator for a MagicIndicator common navigator from the
 * activity's title_2 and number lists. The tab count is the size of title_2. Each title is a bold
 * text view wrapped in a badge container, and a click on it goes to TitleClickListener with its
 * index. A nonzero entry in number at the same index adds a bubble badge, so number must have at
 * least as many entries as title_2.
 */
package com.lanberix.assistant.ui.activity.appdetail

import android.content.Context
import android.text.TextPaint
import android.view.LayoutInflater
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.lanberix.assistant.R
import com.lanberix.assistant.widget.BmAppDetailTransitionPagerTitleView
import com.lanberix.assistant.widget.BmSimplePagerTitleView

import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule

class MagicIndicatorAdapter(private val activity: BmAppDetailActivity?) : CommonNavigatorAdapter() {

    override fun getCount(): Int {
        return activity!!.title_2.size
    }

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val badgePagerTitleView = BadgePagerTitleView(context)
        val simplePagerTitleView = BmAppDetailTransitionPagerTitleView(context) as BmSimplePagerTitleView
        val len = activity!!.title_2.size
        var padding: Int
        // Horizontal padding narrows for crowded bars: 4 tabs get 23dp on each side, 5 tabs get
        // 19dp, and any other count gets 30dp.
        padding = when (len) {
            4 -> UIUtil.dip2px(context, 23.0)
            5 -> UIUtil.dip2px(context, 19.0)
            else -> UIUtil.dip2px(context, 30.0)
        }
        simplePagerTitleView.setPadding(padding, 0, padding, 0)
        simplePagerTitleView.text = activity.title_2[index]
        // Normal and selected colours are equal, so selecting a tab does not change its text
        // colour.
        simplePagerTitleView.setNormalColor(ContextCompat.getColor(activity, R.color.color_323232))
        simplePagerTitleView.setSelectedColor(ContextCompat.getColor(activity, R.color.color_323232))
        val textPaint: TextPaint = simplePagerTitleView.getPaint()
        textPaint.setFakeBoldText(true)

        simplePagerTitleView.setOnClickListener(TitleClickListener(this, index))
        badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView)
        // A zero count shows no badge. A badge sits 3dp left of the text's right edge and 5dp
        // above its top, and with auto-cancel off it stays after the tab is selected.
        if (activity.number[index] != 0) {
            val tv: TextView = LayoutInflater.from(context).inflate(R.layout.elliptical_bubble_layout, null) as TextView
            tv.text = activity.number[index].toString()
            badgePagerTitleView.setBadgeView(tv)

            badgePagerTitleView.setXBadgeRule(BadgeRule(BadgeAnchor.CONTENT_RIGHT, UIUtil.dip2px(context, -3.0)))
            badgePagerTitleView.setYBadgeRule(BadgeRule(BadgeAnchor.CONTENT_TOP, UIUtil.dip2px(context, -5.0)))
            badgePagerTitleView.isAutoCancelBadge = false
        }
        return badgePagerTitleView
    }

    override fun getIndicator(context: Context): IPagerIndicator {
        val indicator = LinePagerIndicator(context)
        indicator.roundRadius = 10f
        // MODE_EXACTLY fixes the line at 16dp by 4dp whatever the title width, with a corner
        // radius of 10px.
        indicator.mode = LinePagerIndicator.MODE_EXACTLY

        indicator.lineWidth = UIUtil.dip2px(context, 16.0).toFloat()
        indicator.lineHeight = UIUtil.dip2px(context, 4.0).toFloat()
        indicator.setColors(ContextCompat.getColor(activity!!, R.color.color_F67B29))
        return indicator
    }
}

/*
 * Shows three open-server tabs in a ViewPager with a MagicIndicator tab strip above it. initView
 * sets up the title bar with a back button, then builds the fragments before binding the
 * indicator. Titles from CHANNELS and fragments are paired by list position. Unlike the new-game
 * screen, it reads no intent extras and registers for no events, so it always opens on the first
 * tab.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.activity

import android.content.Context
import android.graphics.Color
import android.view.View

import androidx.fragment.app.Fragment

import com.angel.nrzs.R
import com.lanberix.assistant.databinding.ActivityOpenServiceBinding
import com.torvenix.downframework.ui.adapter.SectionsPagerAdapter
import com.zaldetec.kaifaban.guagua.activity.bt.fragment.openService.OpenServiceListFragment
import com.zaldetec.kaifaban.guagua.activity.bt.fragment.openService.OpenServiceTodayFragment
import com.drasalia.basecommonlib.base.activity.BmBaseActivity

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

/**
 * 开服表
 */
class OpenServiceActivity : BmBaseActivity<ActivityOpenServiceBinding>() {
    private var mCommonNavigator: CommonNavigator? = null
    /**
     * Pairs with fragments by index; a title click sets currentItem to that index.
     */
    val mTitleList = listOf(*CHANNELS)
    /**
     * Allocated with the activity and filled only in initFragments; running that method twice
     * would append a second set of pages.
     */
    private val fragments: MutableList<Fragment> = ArrayList()
    override fun getClassName(): String {
        return getString(R.string.bm_open_service_page)
    }

    override fun getLayoutId(): Int? {
        return R.layout.activity_open_service
    }

    override fun initView() {
        binding?.titleView?.apply {
            setMiddleTitle("开服表", R.color.black_000000)
            setBackBtnResource(R.drawable.back_black)
            backBtn?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    finish()
                }
            })
        }
        initFragments()
        initMagicIndicator()
    }

    private fun initFragments() {
        // Pages in order: the today fragment, then the list fragment given 2, then the list
        // fragment given 1, matching the three titles by position.
        fragments.add(OpenServiceTodayFragment.newInstance());
        fragments.add(OpenServiceListFragment.newInstance(2));
        fragments.add(OpenServiceListFragment.newInstance(1));
        val pagerAdapter = SectionsPagerAdapter(supportFragmentManager)
        pagerAdapter.setFragmentList(fragments)
        // With three pages, a limit of 2 keeps all of them alive once created.
        binding?.vpOpenService?.offscreenPageLimit = 2
        binding?.vpOpenService?.adapter = pagerAdapter
    }

    private fun initMagicIndicator() {
        val magicIndicator: MagicIndicator = findViewById(R.id.magic_indicator_open_service)
        mCommonNavigator = CommonNavigator(this)
        // Title count comes from mTitleList. Each title fades between grey and black while
        // scrolling, and a tap selects its page.
        mCommonNavigator?.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mTitleList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val colorTransitionPagerTitleView: SimplePagerTitleView =
                    ColorTransitionPagerTitleView(context)
                colorTransitionPagerTitleView.text = mTitleList[index]
                colorTransitionPagerTitleView.textSize = 14F
                colorTransitionPagerTitleView.normalColor = Color.parseColor("#909090")
                colorTransitionPagerTitleView.selectedColor = Color.parseColor("#000000")
                colorTransitionPagerTitleView.setOnClickListener {
                    binding?.vpOpenService?.currentItem= index
                }
                return colorTransitionPagerTitleView
            }

            // Orange underline with a fixed width of 20dp, a height of 3dp and rounded ends.
            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.setColors(Color.parseColor("#F67B29"))
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.roundRadius= 10F
                indicator.lineWidth = UIUtil.dip2px(context, 20.0).toFloat()
                indicator.lineHeight= UIUtil.dip2px(context, 3.0).toFloat()
                return indicator
            }
        }
        // Adjust mode gives each of the three titles an equal share of the bar's width.
        mCommonNavigator?.isAdjustMode = true
        magicIndicator.navigator = mCommonNavigator
        // Keeps the indicator in step with swipes on the pager, not only with taps.
        ViewPagerHelper.bind(magicIndicator, binding?.vpOpenService)
    }

    /**
     * Left empty because initView does all the setup.
     */
    override fun loadData() {
    }

    companion object {
        /**
         * Order fixes the tab positions: today, upcoming, history.
         */
        private val CHANNELS = arrayOf("今日开服", "即将开服", "历史开服")
    }
}

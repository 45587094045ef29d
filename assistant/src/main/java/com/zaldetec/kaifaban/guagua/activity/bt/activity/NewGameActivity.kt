/*
 * Shows three new-game tabs in a ViewPager under a MagicIndicator tab strip, and keeps the action
 * bar's download marker in sync with the download manager. initView registers with EventBus and
 * reads two optional ids from the intent. It then builds the fragments, which receive those ids,
 * and binds the indicator. Last, it picks the starting page from the "tab" extra, which only works
 * once the pager has its adapter. The download marker is recomputed on create and again whenever
 * an app-delete or download-start event arrives, until onDestroy unregisters.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View

import androidx.fragment.app.Fragment

import com.angel.nrzs.R
import com.lanberix.assistant.databinding.ActivityNewGameBinding
import com.torvenix.bamenshenqi.mvp.ui.activity.download.DownloadManagerActivity
import com.torvenix.downframework.android.interfaces.NotifyAppStartDownEvent
import com.torvenix.downframework.service.BMDownloadService
import com.torvenix.downframework.ui.adapter.SectionsPagerAdapter
import com.zaldetec.kaifaban.guagua.activity.bt.fragment.newGame.NewGameAppointmentFragment
import com.zaldetec.kaifaban.guagua.activity.bt.fragment.newGame.NewGameStartFragment
import com.zaldetec.kaifaban.guagua.activity.bt.fragment.newGame.NewGameTopFragment
import com.drasalia.basecommonlib.base.activity.BmBaseActivity
import com.drasalia.basecommonlib.forum.event.NotifyAppDeleteEvent
import com.drasalia.basecommonlib.interfaces.NoDoubleClickListener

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

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 新游
 */
class NewGameActivity : BmBaseActivity<ActivityNewGameBinding>() {
    /**
     * Titles are matched to fragments by position, so this order must follow the order in
     * initFragments; a title click sets currentItem to its index.
     */
    val mTitleList = listOf(*CHANNELS)
    private var mCommonNavigator: CommonNavigator? = null
    /**
     * Stays null until initFragments fills it with exactly three pages.
     */
    private var fragments: MutableList<Fragment>? = null
    private var mRankDataId: String? = null
    private var mSubscriptionDataId: String? = null

    override fun getClassName(): String {
        return getString(R.string.new_game)
    }

    override fun getLayoutId(): Int? {
        return R.layout.activity_new_game
    }

    override fun initView() {
        // Must pair with the unregister in onDestroy; both onEvent handlers only fire while
        // registered.
        EventBus.getDefault().register(this)
        binding?.bamenActionBar?.apply {
            setMiddleTitle(getString(R.string.new_game), R.color.black_000000)
            setBackBtnResource(R.drawable.back_black)
            backBtn?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    finish()
                }
            })
            setRightBtnResource(R.drawable.ic_download_black)
            rightBtn?.setOnClickListener(object : NoDoubleClickListener() {
                override fun onNoDoubleClick(v: View?) {
                    startActivity(Intent(this@NewGameActivity, DownloadManagerActivity::class.java))
                }
            })
        }
        // Read before initFragments because the ids are passed into the top and appointment
        // fragments; an absent extra gives null.
        intent?.let {
            mRankDataId = intent.getStringExtra("rankDateId")
            mSubscriptionDataId = intent.getStringExtra("subscriptionDataId")
        }
        initDownStatus()
        initFragments()
        initMagicIndicator()
        // The "tab" values "1", "2" and "3" map to pages 0, 1 and 2. Any other value, or no value,
        // leaves the pager on its first page.
        intent?.let {
            if ("1" == intent.getStringExtra("tab")) {
                binding?.vpNewGame?.currentItem = 0
            } else if ("2" == intent.getStringExtra("tab")) {
                binding?.vpNewGame?.currentItem = 1
            } else if ("3" == intent.getStringExtra("tab")) {
                binding?.vpNewGame?.currentItem = 2
            }
        }

    }

    /**
     * 下载状态刷新
     */
    private fun initDownStatus() {
        // Becomes true if at least one download entry qualifies; a null or empty list leaves it
        // false.
        var state: Boolean = false
        val appInfoList =
            BMDownloadService.getDownloadManager(applicationContext).downloadInfoList
        if (appInfoList != null) {
            for (i in appInfoList.indices) {
                // An entry qualifies when its state is 0 to 4 inclusive or its appstatus is 3,
                // unless its package is one of the two excluded names. For example, state 2 for
                // any other package sets the flag, while state 5 with appstatus 0 does not.
                if ((appInfoList[i].state >= 0 && appInfoList[i].state <= 4) ||
                    appInfoList[i].appstatus == 3
                ) {
                    if (!TextUtils.equals(
                            "com.google.android.gms",
                            appInfoList[i].apppackagename
                        ) && !TextUtils.equals(
                            "com.android.vending",
                            appInfoList[i].apppackagename
                        )
                    ) {
                        state = true
                    }
                }
            }
        }
        // Both branches are needed because this runs repeatedly; a later call must clear the
        // marker once no entry qualifies.
        if (state) {
            binding?.bamenActionBar?.setHasDownload(true)
        } else {
            binding?.bamenActionBar?.setHasDownload(false)
        }
    }

    private fun initMagicIndicator() {
        val magicIndicator: MagicIndicator = findViewById(R.id.magic_indicator_new_game)
        mCommonNavigator = CommonNavigator(this)
        // Title count comes from mTitleList. Each title fades between grey and black as pages
        // scroll, and tapping it jumps the pager to that index.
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
                    binding?.vpNewGame?.currentItem = index
                }
                return colorTransitionPagerTitleView
            }

            // Orange underline with a fixed width of 20dp, a height of 3dp and rounded ends.
            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.setColors(Color.parseColor("#F67B29"))
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.roundRadius = 10F
                indicator.lineWidth = UIUtil.dip2px(context, 20.0).toFloat()
                indicator.lineHeight = UIUtil.dip2px(context, 3.0).toFloat()
                return indicator
            }
        }
        // Adjust mode spreads the titles evenly across the bar instead of making them scroll.
        mCommonNavigator?.isAdjustMode = true
        magicIndicator.navigator = mCommonNavigator
        // Forwards the pager's scroll and selection callbacks so the indicator follows swipes as
        // well as taps.
        ViewPagerHelper.bind(magicIndicator, binding?.vpNewGame)
    }

    private fun initFragments() {
        fragments = mutableListOf<Fragment>()
        fragments?.add(NewGameStartFragment.newInstance())
        fragments?.add(NewGameTopFragment.newInstance(mRankDataId))
        fragments?.add(NewGameAppointmentFragment.newInstance(mSubscriptionDataId))
        val pagerAdapter = SectionsPagerAdapter(supportFragmentManager)
        fragments?.let { pagerAdapter.setFragmentList(it) }
        // With three pages, a limit of 2 keeps every fragment alive once created, so switching
        // tabs does not recreate them.
        binding?.vpNewGame?.offscreenPageLimit = 2
        binding?.vpNewGame?.adapter = pagerAdapter
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 应用移除
     */
    @Subscribe
    fun onEvent(event: NotifyAppDeleteEvent?) {
        // Re-scans the download list so the marker can turn off after an app is removed.
        initDownStatus()
    }

    /**
     * 开始下载game
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: NotifyAppStartDownEvent?) {
        // Delivered on the main thread; the re-scan turns the marker on once a qualifying download
        // exists.
        initDownStatus()
    }

    /**
     * Nothing to load here; all setup happens in initView.
     */
    override fun loadData() {
    }

    companion object {
        /**
         * Position order: first-release tab, top-list tab, appointment tab, matching the fragment
         * order.
         */
        private val CHANNELS = arrayOf("新游首发", "新游top榜", "新游预约")
    }

}

/*
 * Shows a two-tab pager of coupon and card pages, with a tab strip above it and a buy-card entry
 * whose visibility depends on server switches and the cached user. `loadData` sends two requests
 * through `CouponPackageVM`. Each page fragment gets the same activity-scoped view model and
 * redraws its list whenever `cardWrap` changes. `observe` reacts to `switch` by showing or hiding
 * `txtBuyCard`/`viewCard`. EventBus registration starts in `initView` and ends in `onDestroy`.
 * While registered, a `BamenPeas` event updates the cached points and re-posts the user cache.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.activity

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.lifecycle.ViewModelProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import com.angel.nrzs.R
import com.lanberix.assistant.databinding.ActivityCouponPackageBinding
import com.zaldetec.kaifaban.guagua.activity.bt.adapter.BmBeanCardAdapter
import com.zaldetec.kaifaban.guagua.activity.bt.vm.CouponPackageVM
import com.drasalia.basecommonlib.base.activity.BmBaseActivity
import com.drasalia.basecommonlib.base.DataBindingConfig
import com.drasalia.basecommonlib.bean.BamenPeas
import com.drasalia.basecommonlib.bean.CashCouponBean
import com.drasalia.basecommonlib.constant.BmConstants
import com.drasalia.basecommonlib.download.utils.SystemUserCache
import com.drasalia.basecommonlib.utils.PageJumpUtil
import com.drasalia.basecommonlib.utils.PublicParamsUtils
import com.drasalia.basecommonlib.utils.TDBuilder

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 *   卡券包
 */
class CouponPackageActivity : BmBaseActivity<ActivityCouponPackageBinding>() {
    /**
     * Scoped to this activity, so a fragment calling `ViewModelProvider(requireActivity())`
     * receives this same instance; it is created on first access, whichever of
     * `getDataBindingConfig`, `loadData` or `observe` touches it first.
     */
    val viewModel by lazy { ViewModelProvider(this).get(CouponPackageVM::class.java) }
    /**
     * Filled once by `initViewPager`; the pager adapter reads it by position, so the order of the
     * `add` calls fixes the page order (index 0 cards, index 1 vouchers).
     */
    private val fragments: MutableList<Fragment> = mutableListOf()

    override fun getLayoutId(): Int? {
        return R.layout.activity_coupon_package
    }

    override fun initView() {
        // Registration happens before any view setup so `setBmPeas` can receive events for the
        // whole life of the screen; the matching unregister is in `onDestroy`.
        EventBus.getDefault().register(this)
        initActionBar()
        initViewPager()
        initMagicIndicator()
    }

    private fun initActionBar() {
        binding?.actionBar?.setMiddleTitle(R.string.card_wrap_title, "#000000")
        binding?.actionBar?.setRightTitle(R.string.explain, "#000000")
        binding?.actionBar?.setActionBarBackgroundColor("#ffffff")
        binding?.actionBar?.setBackBtnResource(R.drawable.back_black)
        binding?.actionBar?.backBtn?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
        binding?.actionBar?.rightTitle?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                TDBuilder.onEvent(this@CouponPackageActivity, "我的-卡券包", "说明")
                val bundle = Bundle()
                bundle.putString("url", BmConstants.CARDINTR_URL)
                bundle.putString("title",getString(R.string.description_card_voucher))
                PageJumpUtil.goNewWebView(this@CouponPackageActivity, bundle)
            }
        })
    }

    private fun initViewPager() {
        // A limit of 2 keeps both pages alive when switching. With
        // `BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT`, only the visible page is resumed.
        binding?.viewPager?.offscreenPageLimit = 2
        // The `"cards"` flag makes this page list cards. The second page has no arguments, so its
        // `arguments?.getBoolean("cards") == true` check is false and it lists vouchers.
        fragments.add(CardVoucherPageFragment().apply { arguments = Bundle().apply { putBoolean("cards", true) } })
        fragments.add(CardVoucherPageFragment())
        binding?.viewPager?.adapter = object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount(): Int = fragments.size
            override fun getItem(position: Int): Fragment = fragments[position]
        }
    }

    private fun initMagicIndicator() {
        val context = this
        val commonNavigator = CommonNavigator(context)
        // The tab count follows this array's size, not `fragments.size`. A title click sets
        // `currentItem = index`, so the array and `fragments` must stay the same length for each
        // tab to reach a page.
        val stringArray = resources.getStringArray(R.array.str_array_my_coupon_tab)
        // Adjust mode spreads the tabs evenly over the strip's width instead of letting it scroll.
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return stringArray.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView? {
                val colorTransitionPagerTitleView = ColorTransitionPagerTitleView(context)
                colorTransitionPagerTitleView.text = stringArray[index]
                colorTransitionPagerTitleView.normalColor =
                    ContextCompat.getColor(this@CouponPackageActivity, R.color.gray_808080)
                colorTransitionPagerTitleView.selectedColor =
                    ContextCompat.getColor(this@CouponPackageActivity, R.color.main_color)
                colorTransitionPagerTitleView.setOnClickListener {
                    binding?.viewPager?.currentItem = index
                }
                return colorTransitionPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                val linePagerIndicator = LinePagerIndicator(context)
                linePagerIndicator.startInterpolator = AccelerateInterpolator()
                linePagerIndicator.endInterpolator = DecelerateInterpolator(1.6f)
                linePagerIndicator.roundRadius = 10f
                // `MODE_EXACTLY` draws the underline at the fixed `lineWidth` (40dp) whatever the
                // title text width is.
                linePagerIndicator.mode = LinePagerIndicator.MODE_EXACTLY
                linePagerIndicator.lineWidth = UIUtil.dip2px(context, 40.0).toFloat()
                linePagerIndicator.setColors(
                    ContextCompat.getColor(
                        this@CouponPackageActivity,
                        R.color.main_color
                    )
                )
                return linePagerIndicator
            }
        }
        binding?.magicIndicator?.setNavigator(commonNavigator)
        val titleContainer = commonNavigator.titleContainer // must after setNavigator
        titleContainer.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE // 显示中间分割线

        titleContainer.dividerPadding =
            UIUtil.dip2px(context, 15.0) // 边距

        // Forwards the pager's scroll and page-selection callbacks to the indicator, so swiping
        // moves the underline and title colors; the title click listeners cover the opposite
        // direction.
        ViewPagerHelper.bind(binding?.magicIndicator, binding?.viewPager)
    }

    override fun loadData() {
        // One public-parameter map is built and shared by both requests.
        val oldParameter = PublicParamsUtils.getOldParameter(this)
        viewModel.manage(oldParameter)
        viewModel.cardVoucher(oldParameter)
    }

    override fun observe() {
        viewModel.switch.observe(this, Observer {
            // A null emission is skipped by `?.apply`, leaving the buy-card views as they were.
            it?.apply {

                val systemUserCache = SystemUserCache.systemUserCache
                // Only when a cached user exists with `discountPlan` equal to `COMMON_ZERO` does
                // the `bmbCard` switch decide visibility and get saved through `putShowBuyCard`.
                // Otherwise the entry is always shown with the `to_cash_card` text and the saved
                // flag is left untouched.
                if (systemUserCache != null && systemUserCache.discountPlan == BmConstants.COMMON_ZERO) {
                    // `TextUtils.equals` handles null, so a missing `bmbCard`, or any value other
                    // than `switch_open`, takes the hide branch.
                    if (TextUtils.equals(BmConstants.switch_open, bmbCard)) {
                        SystemUserCache.putShowBuyCard(true)
                        binding?.txtBuyCard?.visibility = View.VISIBLE
                        binding?.viewCard?.visibility = View.VISIBLE
                    } else {
                        SystemUserCache.putShowBuyCard(false)
                        binding?.txtBuyCard?.visibility = View.GONE
                        binding?.viewCard?.visibility = View.GONE
                    }
                } else {
                    binding?.txtBuyCard?.visibility = View.VISIBLE
                    binding?.viewCard?.visibility = View.VISIBLE
                    binding?.txtBuyCard?.setText(getString(R.string.to_cash_card))
                }

            }
        })
    }

    /**
     * With the default thread mode this runs on the thread that posted the event. It stores the
     * new points first so the re-posted user cache already carries them for other subscribers.
     */
    @Subscribe
    fun setBmPeas(bamenPeas: BamenPeas) {
        SystemUserCache.putPoints(bamenPeas.points);
        EventBus.getDefault().post(SystemUserCache.systemUserCache)
    }

    override fun getClassName(): String {
        return getString(R.string.card_wrap_title)
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        val config = DataBindingConfig(getLayoutId(), viewModel)
        // The view model is also bound under a numeric binding variable id, in addition to being
        // passed to the config constructor.
        config.addBindingParam(19, viewModel)
        return config
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here pairs with the register in `initView`, so no event reaches the
        // activity after it is destroyed.
        EventBus.getDefault().unregister(this)
    }
}

/**
 * A page of 卡券包: the 八门币卡 (argument "cards") or the 代金券 of the activity's cardVoucher answer,
 * or 暂无数据 when there are none.
 */
class CardVoucherPageFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The page view is a bare `RecyclerView` built in code, with no layout file.
        val list = RecyclerView(inflater.context)
        list.layoutManager = LinearLayoutManager(inflater.context)
        val cards = arguments?.getBoolean("cards") == true
        // The observer is tied to `viewLifecycleOwner`, so it stops when the page's view is
        // destroyed and is added again when the view is recreated. Every emission builds a fresh
        // adapter.
        ViewModelProvider(requireActivity()).get(CouponPackageVM::class.java).cardWrap.observe(viewLifecycleOwner, Observer {
            val adapter = if (cards) BmBeanCardAdapter(it?.bmbCards?.toMutableList(), 1, true)
            else object : BaseQuickAdapter<CashCouponBean, BaseViewHolder>(android.R.layout.simple_list_item_1, it?.vouchers?.toMutableList()) {
                override fun convert(holder: BaseViewHolder, item: CashCouponBean) {
                    // Null parts are dropped before joining. For example, `faceAmountStr` "10元"
                    // with a null `name` gives "10元", and with `name` "新人券" it gives "10元 新人券".
                    holder.setText(android.R.id.text1, listOfNotNull(item.faceAmountStr, item.name).joinToString(" "))
                }
            }
            // The empty view is inflated with the list as parent for layout params but not
            // attached; the adapter shows it when its data is empty.
            adapter.setEmptyView(inflater.inflate(R.layout.view_default_page_no_data, list, false))
            list.adapter = adapter
        })
        return list
    }
}

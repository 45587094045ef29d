/*
 * Shows the exchange screen in one of two layouts, chosen by a single boolean extra. Without it, a
 * pager fed by MyExchangePageAdapter is bound to the sliding tabs. With it, the tabs and pager are
 * hidden and one ExchangeFragment of TYPE_RECORD is placed in fl_record.
 */
package com.drasalia.usercenter.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.drasalia.basecommonlib.base.BaseActivity;
import com.drasalia.basecommonlib.view.actionbar.BamenActionBar;
import com.drasalia.usercenter.R;
import com.drasalia.usercenter.adapter.MyExchangePageAdapter;
import com.drasalia.usercenter.fragment.ExchangeFragment;
import com.flyco.tablayout.SlidingTabLayout;

/**
 * The user's exchange codes in two tabs (convertible, redeemed), or with extra record the points
 * exchange records (IntegralMallActivity opens both).
 */
public class MyExchangeActivity extends BaseActivity {

    /**
     * The key IntegralMallActivity sets to true for the exchange records.
     */
    public static final String EXTRA_RECORD = "record";

    @Override
    public int layoutId() {
        return R.layout.activity_my_exchange;
    }

    @Override
    public void initViews() {
        // A missing extra reads as false, which gives the exchange-code tabs.
        boolean record = getIntent().getBooleanExtra(EXTRA_RECORD, false);
        BamenActionBar actionBar = findViewById(R.id.action_bar);
        actionBar.setBackBtnResource(R.drawable.back_black);
        actionBar.setMiddleTitle(record ? "兑换记录" : "我的兑换码", "#000000");
        actionBar.getBackBtn().setOnClickListener(v -> finish());
        SlidingTabLayout tabLayout = findViewById(R.id.tab_layout);
        ViewPager vpExchange = findViewById(R.id.vp_exchange);
        // Both the tabs and the pager are hidden, so only the fragment container shows.
        if (record) {
            tabLayout.setVisibility(View.GONE);
            vpExchange.setVisibility(View.GONE);
            ExchangeFragment fragment = new ExchangeFragment();
            // The type is set before the fragment is attached.
            fragment.setType(ExchangeFragment.TYPE_RECORD);
            // commitNow adds the fragment synchronously, before initViews returns.
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_record, fragment).commitNow();
        } else {
            vpExchange.setAdapter(new MyExchangePageAdapter(getSupportFragmentManager()));
            // The tabs take their titles and count from the pager's adapter, so the adapter is set
            // first.
            tabLayout.setViewPager(vpExchange);
        }
    }
}

/*
 * Opens a tabbed pager of promotion income pages, started through one of two static helpers that
 * put a mode index in the intent. initViews sets up the action bar, attaches
 * PromoteIncomePageAdapter to the ViewPager and tab strip, then passes the index to the adapter as
 * its select mode. The tab strip and divider show only when buy-alone scripts are shown.
 */
package com.drasalia.usercenter.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.drasalia.basecommonlib.base.BaseActivity;
import com.drasalia.basecommonlib.utils.AppUtils;
import com.drasalia.basecommonlib.view.actionbar.BamenActionBar;
import com.drasalia.usercenter.R;
import com.drasalia.usercenter.adapter.PromoteIncomePageAdapter;

public class PromoteIncomeActivity extends BaseActivity {

    private static final String TAB_INDEX = "Index";
    private static final String INTENT_TYPE = "type";

    /**
     * Compared with the "jumpType" extra. Neither start helper sets that extra, so only callers
     * that add it themselves can select the second tab.
     */
    public static final String TYPE_ALONE = "ALONE";

    public static void startPromoteIncome(Context context) {
        Intent intent = new Intent(context, PromoteIncomeActivity.class);
        // Index 0 selects the income mode and 1 the people mode. It goes to the adapter, not to
        // the visible tab.
        intent.putExtra(TAB_INDEX, 0);
        context.startActivity(intent);
    }

    /**
     * Same as startPromoteIncome, but index 1 opens the adapter in people mode.
     */
    public static void startPromotePeople(Context context) {
        Intent intent = new Intent(context, PromoteIncomeActivity.class);
        intent.putExtra(TAB_INDEX, 1);
        context.startActivity(intent);
    }

    @Override
    public void initViews() {
        BamenActionBar actionBar = findViewById(R.id.action_bar);
        actionBar.setActionBarBackgroundColor("#ffffff");
        actionBar.setBackBtnResource(R.drawable.back_black);
        actionBar.setMiddleTitle("积分收益", "#000000");
        actionBar.getBackBtn().setOnClickListener(view -> finish());

        SlidingTabLayout tabLayout = findViewById(R.id.tab_layout);
        ViewPager vpExchange = findViewById(R.id.vp_exchange);
        PromoteIncomePageAdapter adapter = new PromoteIncomePageAdapter(getSupportFragmentManager());
        vpExchange.setAdapter(adapter);
        // The adapter is set before setViewPager, because the tab strip builds its tabs from the
        // pager's adapter.
        tabLayout.setViewPager(vpExchange);
        // A missing extra reads as 0, which is the income mode.
        int tabIndex = getIntent().getIntExtra(TAB_INDEX, 0);
        String type = getIntent().getStringExtra("jumpType");
        adapter.setSelectMode(tabIndex);
        // The second tab is selected only when the "jumpType" extra is "ALONE" and buy-alone
        // scripts are shown.
        if (TYPE_ALONE.equals(type) && AppUtils.isShowBuyAloneScript()) {
            tabLayout.setCurrentTab(1);
        }
        // The divider and tabs appear only when buy-alone scripts are shown.
        findViewById(R.id.v_line).setVisibility(AppUtils.isShowBuyAloneScript() ? View.VISIBLE : View.GONE);
        tabLayout.setVisibility(AppUtils.isShowBuyAloneScript() ? View.VISIBLE : View.GONE);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_promote_income;
    }

}

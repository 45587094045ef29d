/*
 * Supplies PromoteIncomeFragment pages to a ViewPager. Page 0, the income-detail page, is always
 * present. A second, single-sale page is added only when AppUtils.isShowBuyAloneScript() is true
 * at construction.
 */
package com.drasalia.usercenter.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.drasalia.basecommonlib.utils.AppUtils;
import com.drasalia.usercenter.fragment.PromoteIncomeFragment;

public class PromoteIncomePageAdapter extends FragmentPagerAdapter {
    /**
     * Always holds two titles. When only one fragment exists, getCount is 1, so only the first
     * title is ever requested.
     */
    private String[] titles = {"推广有奖","单卖收益"};
    private Fragment[] fragments;
    public PromoteIncomePageAdapter(FragmentManager fm) {
        super(fm);
        PromoteIncomeFragment  promoteIncomeFragment = new PromoteIncomeFragment();
        promoteIncomeFragment.setType("incomeDetail");

        PromoteIncomeFragment  promoteIncomeFragment2 = new PromoteIncomeFragment();
        promoteIncomeFragment2.setType("incomeAlone");
        // The flag is read once here, so a change afterwards takes effect only with a new adapter.
        if (AppUtils.isShowBuyAloneScript()){
            this.fragments = new Fragment[2];
            this.fragments[1] = promoteIncomeFragment2;
        }else {
            this.fragments = new Fragment[1];
        }
        this.fragments[0] = promoteIncomeFragment;

    }
    /**
     * Only page 0 receives the mode. The cast holds because index 0 is always a
     * PromoteIncomeFragment, whichever branch built the array.
     */
    public void setSelectMode(int mode){
        PromoteIncomeFragment  fragment = (PromoteIncomeFragment)this.fragments[0];
        fragment.setMode(mode);
    }
    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return this.fragments.length;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}

/*
 * Supplies two ExchangeFragment pages to a ViewPager. Position 0 is the convertible list and
 * position 1 is the redeemed list, which matches the order of the title array.
 */
package com.drasalia.usercenter.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.drasalia.usercenter.fragment.ExchangeFragment;

public class MyExchangePageAdapter extends FragmentPagerAdapter {
   private String[] title = {"可兑换","已兑换"};
   /**
    * Typed as plain Fragment. getItem returns these instances as they are.
    */
   private Fragment[] fragments;
    public MyExchangePageAdapter(FragmentManager fn) {
        super(fn);
        this.fragments = new Fragment[2];
        // The redeemed page is built first but stored at index 1. Array position, not creation
        // order, sets the page order, and it must line up with title.
        ExchangeFragment redeemed = new ExchangeFragment();
        redeemed.setType("Redeemed");

        ExchangeFragment convertible = new ExchangeFragment();
        convertible.setType("Convertible");

        this.fragments[0] = convertible;
        this.fragments[1] = redeemed;
    }
    @NonNull
    @Override
    public Fragment getItem(int position) {
        return this.fragments[position];
    }

    @Override
    public int getCount() {
        return this.fragments.length;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return title[position];
    }
}

/*
 * Gives a ViewPager three tabs, with titles taken from titles. Each page is a plain Fragment that
 * inflates the no-data layout.
 */
package com.drasalia.usercenter.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.drasalia.usercenter.R;

public class VipAdapter extends FragmentPagerAdapter {
    private final String[] titles = {"CIP会员","VIP会员","SVIP会员"};
    public VipAdapter(FragmentManager fm) {
        super(fm);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Builds a new Fragment per call. FragmentPagerAdapter calls getItem only when the
        // FragmentManager does not already hold a fragment for that position.
        return  new Fragment(R.layout.include_nodata);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getCount() {
        // The page count follows the title array, so adding a title adds a page.
        return titles.length;
    }
}

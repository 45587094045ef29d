/*
 * Builds the pages of a my-scripts pager: a recent-runs page always, and a purchased page only
 * when AppUtils.isShowBuyAloneScript returns true.
 */
package com.lanberix.assistant.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lanberix.assistant.ui.fragment.MyScriptFragment;
import com.drasalia.basecommonlib.utils.AppUtils;

public class MyScriptAdapter extends FragmentPagerAdapter {

    private final String[] titles;
    private final Fragment[] fragments;

    public MyScriptAdapter(@NonNull FragmentManager fm) {
        super(fm);
        // Both titles are always defined, but getCount follows the fragment array, so the second
        // title is used only when its page exists.
        titles = new String[]{"最近运行", "已购买"};
        // The flag is read once here, so later changes do not add or remove a page.
        boolean showBuyAloneScript = AppUtils.isShowBuyAloneScript();
        fragments = new Fragment[showBuyAloneScript ? 2 : 1];
        // The first page keeps MyScriptFragment's default type, and the second is set to type 1.
        fragments[0] = new MyScriptFragment();
        if (showBuyAloneScript) {
            MyScriptFragment fragment = new MyScriptFragment();
            fragment.setType(1);
            fragments[1] = fragment;
        }
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}

/*
 * Supplies a two-tab pager of JoinGroupRecordFragment pages, one for records the user started and
 * one for records the user joined.
 */
package com.lanberix.assistant.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lanberix.assistant.ui.fragment.JoinGroupRecordFragment;

public class JoinGroupRecordPageAdapter extends FragmentPagerAdapter {

    private final String[] title;
    private final JoinGroupRecordFragment[] fragments;

    public JoinGroupRecordPageAdapter(@NonNull FragmentManager fm) {
        super(fm);
        title = new String[]{"我发起的", "我参与的"};
        // Both fragments are created up front and kept, so getItem returns the same instance each
        // time. Record type 0 is the started tab and 1 the joined tab, matching the title order.
        fragments = new JoinGroupRecordFragment[2];
        JoinGroupRecordFragment fragment = new JoinGroupRecordFragment();
        fragment.setRecordType(0);
        fragments[0] = fragment;
        fragment = new JoinGroupRecordFragment();
        fragment.setRecordType(1);
        fragments[1] = fragment;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Position must be 0 or 1, the only indices of both arrays.
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return title[position];
    }
}

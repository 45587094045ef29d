/*
 * Supplies three IntegralDetailFragment pages to a ViewPager, for all, income and expenditure
 * records, with tab titles in the same order. Each fragment gets its type string when the adapter
 * is built, and setIntegralType pushes one integral type to all three pages.
 */
package com.drasalia.usercenter.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.drasalia.usercenter.fragment.IntegralDetailFragment;

public class IntegralPageAdapter extends FragmentPagerAdapter {
    /**
     * Indexed by the same position as fragments, so both arrays must keep the same order and
     * length.
     */
    private String[] title = {"全部","收入","支出"};
    private IntegralDetailFragment[] fragments;

    public IntegralPageAdapter(FragmentManager fm) {
        super(fm);
        this.fragments = new IntegralDetailFragment[3];

        IntegralDetailFragment allFragment = new IntegralDetailFragment();
        // The "income" and "expenditure" strings are the same transaction flags that
        // IntegralDetailAdapter checks when it draws rows.
        allFragment.setType("all");
        this.fragments[0] = allFragment;

        IntegralDetailFragment incomeFragment = new IntegralDetailFragment();
        incomeFragment.setType("income");
        this.fragments[1] = incomeFragment;
        IntegralDetailFragment expenditureFragment =  new IntegralDetailFragment();
        expenditureFragment.setType("expenditure");
        this.fragments[2] = expenditureFragment;
    }
    /**
     * Applies the type to every page, not just the visible one.
     */
    public void setIntegralType(int type){
        for (int i = 0 ; i <fragments.length ; i++){
            fragments[i].setIntegralType(type);
        }
    }
    @NonNull
    @Override
    public Fragment getItem(int position) {
        return this.fragments[position];
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The superclass may hand back a fragment the FragmentManager already holds, for example
        // after state restore, instead of calling getItem. Storing that instance means
        // setIntegralType reaches the fragment that is actually shown, not only the one built in
        // the constructor.
        Object item = super.instantiateItem(container, position);
        if (item instanceof IntegralDetailFragment) {
            this.fragments[position] = (IntegralDetailFragment) item;
        }
        return item;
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

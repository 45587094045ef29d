/*
 * Serves a list of fragments to a ViewPager and keeps every page's fragment attached. It switches
 * pages between hidden and shown with its own transactions on the stored FragmentManager, instead
 * of letting the base state adapter remove and rebuild them. setFragmentList swaps the list and
 * tells the pager to refresh. getCount and getItem read that list and fall back to a blank
 * Fragment. Exceptions from the transactions, from primary-item switching and from state
 * restoration are swallowed or printed, so the pager keeps running.
 */
package com.torvenix.downframework.ui.adapter

import android.os.Parcelable
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class SectionsPagerAdapter : FragmentStatePagerAdapter {

    /**
     * Null until setFragmentList is called, so the pager reports zero pages until then.
     */
    private var fragmentList:List<Fragment>? = null

    /**
     * Kept here so this class can run its own hide and show transactions against the same manager
     * the base adapter uses.
     */
    private var fm: FragmentManager? = null

    constructor(fm: FragmentManager) : super(fm) {
        this.fm = fm
    }

    constructor(fm: FragmentManager, behavior: Int) : super(fm, behavior) {
        this.fm = fm
    }

    fun setFragmentList(fragmentList:List<Fragment>){
        this.fragmentList = fragmentList
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): Fragment {
        // Positions past the end get a new empty Fragment. With three fragments, position 3
        // returns a blank page instead of throwing.
        var fragment = if (position < fragmentList?.size ?: 0) {
            fragmentList?.get(position)?:Fragment()
        } else Fragment()
        return fragment
    }

    override fun getCount(): Int {
        return fragmentList?.size?:0
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        try {
            // Uses the same list index as instantiateItem, so the fragment hidden here is the one
            // shown again later.
            val item: Fragment? = fragmentList?.get(position)
            if (item != null) {
                // the page's fragment is only hidden, not removed
                fm?.beginTransaction()?.hide(item)?.commitAllowingStateLoss()
            }
        } catch (_: Exception) {
        }

    }

    override fun instantiateItem(container: ViewGroup, position: Int): Fragment {
        var fragment: Fragment?= fragmentList?.get(position)
        // The base adapter adds a fragment through its own transaction only when it is not
        // attached yet; its return value is ignored in favour of the list's instance.
        if (fragment == null || !fragment.isAdded) {
            super.instantiateItem(container, position)
        }
        try {
            if (fragment != null) {
                // Reverses the hide done in destroyItem when the page scrolls back into range.
                fm?.beginTransaction()?.show(fragment)?.commitAllowingStateLoss()
            }
        }catch (_ :Exception){
        }
        return fragment ?: Fragment()
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        try {
            val fragment = `object` as Fragment?
            if (fragment!!.fragmentManager != null) {
                super.setPrimaryItem(container, position, `object`)
            }
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
        try {
            // A failed restore is printed and the adapter keeps whatever state it already had.
            super.restoreState(state, loader)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}

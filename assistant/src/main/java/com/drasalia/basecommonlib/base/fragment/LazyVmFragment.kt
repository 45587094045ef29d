/*
 * Defers a subclass's first data load until the fragment is resumed and visible.
 */
package com.drasalia.basecommonlib.base.fragment

import androidx.databinding.ViewDataBinding

/**
 * A BaseVmFragment that defers its work until it is first shown: lazyInit runs once, at the
 * first onResume while not hidden, and again after the view has been rebuilt.
 */
abstract class LazyVmFragment<T : ViewDataBinding> : BaseVmFragment<T>() {

    private var isLoaded = false

    override fun onResume() {
        super.onResume()
        // A fragment resumed while hidden skips lazyInit here. Showing it later does not call
        // this, so it loads at its next onResume.
        if (!isLoaded && !isHidden) {
            isLoaded = true
            lazyInit()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isLoaded = false
    }

    open fun lazyInit() {}
}

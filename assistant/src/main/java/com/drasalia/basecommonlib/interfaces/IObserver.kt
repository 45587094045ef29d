/*
 * Interface with a single method that takes a nullable LifecycleOwner.
 */
package com.drasalia.basecommonlib.interfaces

import androidx.lifecycle.LifecycleOwner

/**
 * @describe BaseActivity,BaseFragment 抽象出来的方法
 **/
interface IObserver {
    fun observerClean(owner: LifecycleOwner?)
}

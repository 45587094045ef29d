/*
 * Holds cache keys and in-memory lists of app entries, shared across pages; CacheManagerVM loads
 * the disk cache under each key into the matching list.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.appcache

import com.drasalia.basecommonlib.bean.AppInfoEntity

object CacheManager {
    /**
     * Each key matches the list field for the same page below.
     */
    const val GET_COUPONS_HAVE_KEY = "collectCoupons"//领券页面有缓存的数据
    const val ONE_YUAN_HAVE_KEY = "oneYuan"//一元购页面有缓存的数据
    const val COUNTING_COUPONS_KEY = "countingCoupons"//软件页面有缓存的数据

    var GET_COUPONS_HAVE_DATA: MutableList<AppInfoEntity>? = null//领券页面有缓存的数据
    var ONE_YUAN_HAVE_DATA: MutableList<AppInfoEntity>? = null//一元购页面有缓存的数据
    var COUNTING_COUPONS_DATA: MutableList<AppInfoEntity>? = null//软件页面有缓存的数据
}

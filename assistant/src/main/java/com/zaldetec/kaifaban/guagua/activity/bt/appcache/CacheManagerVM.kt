/*
 * Saves and reads lists of objects in ACache under string keys; getAllCacheData fills the three
 * shared lists in CacheManager using the keys CacheManager defines.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.appcache

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.drasalia.basecommonlib.download.utils.ACache
import java.io.Serializable
import kotlinx.coroutines.launch

class CacheManagerVM : ViewModel() {

    fun <T> saveCacheData(context: Context, key: String, data: MutableList<T>?) {
        viewModelScope.launch {
            val aCache = ACache.get(context)
            // A null list causes no write, so any earlier entry under the key stays as it was.
            if (data == null) return@launch
            aCache.put(key, data as Serializable)
        }
    }


    //  缓存数据读取
    fun <T> getCacheData(context: Context, key: String): MutableList<T>? {
        var data: MutableList<T>? = null
        viewModelScope.launch {
            val aCache = ACache.get(context)
            // The as? cast gives null when nothing is stored under the key or the stored object is
            // not a MutableList; element types are not checked.
            data = (aCache.getAsObject(key) as? MutableList<T>)
        }
        return data
    }


    //  获取所有缓存数据
    fun getAllCacheData(context: Context) {
        // Each list is filled from the key for the same page.
        CacheManager.GET_COUPONS_HAVE_DATA = getCacheData(context, CacheManager.GET_COUPONS_HAVE_KEY)
        CacheManager.COUNTING_COUPONS_DATA = getCacheData(context, CacheManager.COUNTING_COUPONS_KEY)
        CacheManager.ONE_YUAN_HAVE_DATA = getCacheData(context, CacheManager.ONE_YUAN_HAVE_KEY)
    }

}

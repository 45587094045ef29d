/*
 * Fetches app lists, search labels and banners from a lazily created BmSearchRepo and publishes
 * each result to LiveData for the UI to observe. Each public fetch method launches a coroutine in
 * viewModelScope, collects the repository Flow and posts every list it emits. When the Flow
 * throws, the error goes to handlerError and null is posted, so observers must accept null. Paged
 * loading goes through loadRequest, which reads the base class's page value and the shared
 * appCommonParams map.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.vm

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zaldetec.kaifaban.guagua.activity.bt.repo.BmSearchRepo
import com.drasalia.basecommonlib.base.BasePageLoadViewModel
import com.drasalia.basecommonlib.bean.AppInfoEntity
import com.drasalia.basecommonlib.bean.BannerBean
import com.drasalia.basecommonlib.bean.HomeSearchLabel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class AppCommonVM : BasePageLoadViewModel<AppInfoEntity>() {
    private val repo by lazy { BmSearchRepo() }
    var isShowError = false
    /**
     * Both getCommonList and getAppSearchList post here, so an observer sees whichever request
     * posted last and cannot tell the two apart.
     */
    val commonListLD = MutableLiveData<List<AppInfoEntity>>()
    val searchLabelLD = MutableLiveData<List<HomeSearchLabel>>()
    val bannerList = MutableLiveData<List<BannerBean>>()

    var indexPage = 1
    /**
     * Callers fill this map before paging starts. loadRequest writes "pageNum" into it on every
     * call, replacing any earlier value.
     */
    var appCommonParams: MutableMap<String, Any> = HashMap()

    fun getCommonList(params: Map<String, Any>) {
        viewModelScope.launch {
            repo.getCommonList(params)
                .catch {
                    handlerError(it)
                    // postValue can be called from a background thread. Posting null here marks a
                    // failed request.
                    commonListLD.postValue(null)
                }
                .collect {
                    commonListLD.postValue(it)
                }
        }
    }

    fun getAppSearchList(params: Map<String, Any>) {
        viewModelScope.launch {
            repo.getAppSearchList(params)
                .catch {
                    handlerError(it)
                    commonListLD.postValue(null)
                }
                .collect {
                    commonListLD.postValue(it)
                }
        }
    }

    fun getBannerList(params: Map<String, Any>) {
        viewModelScope.launch {
            repo.getBannerList(params)
                .catch {
                    handlerError(it)
                    bannerList.postValue(null)
                }
                .collect {
                    bannerList.postValue(it)
                }
        }
    }

    override suspend fun loadRequest(): Flow<List<AppInfoEntity>> {
        // The page number is stored as a string, so page 3 is sent as "3".
        appCommonParams["pageNum"] = page.toString()
        Log.w("getCommonList", "params22222: $appCommonParams")
        return repo.getCommonList(appCommonParams)
    }

    fun fuzzySearch(params: Map<String, Any>) {
        viewModelScope.launch {
            repo.fuzzySearch(params)
                .catch {
                    handlerError(it)
                    searchLabelLD.postValue(null)
                }
                .collect {
                    searchLabelLD.postValue(it)
                }
        }
    }
}

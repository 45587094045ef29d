/*
 * Loads tag lists, child classifications and app lists from ThreeClassificationRepo and hands each
 * result to the UI as LiveData. Every call starts a coroutine in viewModelScope, collects the
 * repository flow and posts each emitted value. On failure it reports through handlerError and
 * posts null. Each call returns its own new LiveData, so callers must observe the instance they
 * get back.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.vm

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zaldetec.kaifaban.guagua.activity.bt.homepage.BmIndicatorChildEntity
import com.zaldetec.kaifaban.guagua.activity.bt.homepage.TagListEntity
import com.zaldetec.kaifaban.guagua.activity.bt.repo.ThreeClassificationRepo
import com.drasalia.basecommonlib.base.BaseViewModel
import com.drasalia.basecommonlib.bean.AppInfoEntity
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class ThreeClassificationVM : BaseViewModel() {

    /**
     * Built on first use and shared by all three loaders.
     */
    private val repo by lazy { ThreeClassificationRepo() }

    fun getTabByCode(params: Map<String, Any>): MutableLiveData<List<TagListEntity>> {
        // A fresh holder per call, so observers of an earlier call never see later loads.
        val tagListEntityLD = MutableLiveData<List<TagListEntity>>()
        viewModelScope.launch {
            repo.getTabByCode(params)
                .catch {
                    handlerError(it)
                    // Observers get null on failure and must handle it.
                    tagListEntityLD.postValue(null)
                }
                .collect {
                    tagListEntityLD.postValue(it)
                    Log.w("initLoadService", "collect")
                }
        }
        return tagListEntityLD
    }

    fun getClassifyByParentId(params: Map<String, Any>): MutableLiveData<List<BmIndicatorChildEntity>> {
        val data = MutableLiveData<List<BmIndicatorChildEntity>>()
        viewModelScope.launch {
            repo.getClassifyByParentId(params)
                .catch {
                    handlerError(it)
                    data.postValue(null)
                }
                .collect {
                    data.postValue(it)
                }
        }
        return data
    }

    /**
     * Same flow as above, but backed by the repository's getCommonList.
     */
    fun getInfiniteAppList(params: MutableMap<String, Any>): MutableLiveData<List<AppInfoEntity>> {
        val data = MutableLiveData<List<AppInfoEntity>>()
        viewModelScope.launch {
            repo.getCommonList(params)
                .catch {
                    handlerError(it)
                    data.postValue(null)
                }
                .collect {
                    data.postValue(it)
                }
        }
        return data
    }

}

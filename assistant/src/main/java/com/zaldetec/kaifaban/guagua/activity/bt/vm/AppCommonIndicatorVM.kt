/*
 * Exposes two repository flows to the UI as LiveData: each call creates a new LiveData, launches a
 * coroutine in viewModelScope that collects the repository flow and posts each emitted value, then
 * returns the LiveData at once, before any value arrives. Flow errors go to handlerError, and the
 * repository is built lazily on first use.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.vm

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zaldetec.kaifaban.guagua.activity.bt.homepage.BmIndicatorEntity
import com.zaldetec.kaifaban.guagua.activity.bt.homepage.TagListEntity
import com.zaldetec.kaifaban.guagua.activity.bt.repo.AppCommonIndicatorRepo
import com.drasalia.basecommonlib.base.BaseViewModel
import com.drasalia.basecommonlib.utils.PublicParamsUtils
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class AppCommonIndicatorVM : BaseViewModel() {

    private val repo by lazy {
        AppCommonIndicatorRepo()
    }

    fun getTagsList(context: Context, tagId: Int): MutableLiveData<List<TagListEntity>> {
        val tagsListLiveData = MutableLiveData<List<TagListEntity>>()
        val pMaps = PublicParamsUtils.getPublicParamsString(context)
        // The tag id is put into the public parameter map under the key "id" as a string, so 7
        // becomes "7".
        pMaps.put("id", tagId.toString())
        viewModelScope.launch {
            repo.getTagsList(
                pMaps
            )
                .catch {
                    handlerError(it)
                }.collect {
                    tagsListLiveData.postValue(it)
                }
        }
        return tagsListLiveData
    }

    fun getTabIndicatorList(
        pageCode: String
    ): MutableLiveData<BmIndicatorEntity> {
        val bmIndicatorLiveData = MutableLiveData<BmIndicatorEntity>()
        viewModelScope.launch {
            repo.getTabIndicatorList(pageCode)
                .catch {
                    handlerError(it)
                    // Unlike getTagsList, a failure here also posts null, so observers get a value
                    // on error and must handle null.
                    bmIndicatorLiveData.postValue(null)
                }.collect {
                    bmIndicatorLiveData.postValue(it)
                }
        }
        return bmIndicatorLiveData
    }

}

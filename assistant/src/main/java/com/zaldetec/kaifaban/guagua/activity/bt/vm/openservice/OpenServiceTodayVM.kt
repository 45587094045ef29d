/*
 * Runs the repository flow for the given query map inside viewModelScope and returns a LiveData
 * that receives each emitted entity, or null after an error.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.vm.openservice

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.zaldetec.kaifaban.guagua.activity.bt.bean.openservice.OpenServiceTodayEntity
import com.zaldetec.kaifaban.guagua.activity.bt.repo.AppRepo
import com.drasalia.basecommonlib.base.BaseViewModel

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class OpenServiceTodayVM : BaseViewModel() {

    private val repo by lazy {
        AppRepo()
    }

    fun getOpenServiceTodayList(map: Map<String, Any>): MutableLiveData<OpenServiceTodayEntity?> {
        // Each call creates its own LiveData, so a caller only observes the result of its own
        // request.
        val kBaseData = MutableLiveData<OpenServiceTodayEntity?>()
        viewModelScope.launch {
            repo.getOpenServiceTodayList(map)
                .catch { e ->
                    handlerError(e)
                    // Observers see null as the failure signal; the exception itself has already
                    // gone to handlerError.
                    kBaseData.postValue(null)
                }
                .collect {
                    kBaseData.postValue(it)
                }
        }
        return kBaseData
    }
}

/*
 * Loads open-service date tabs and open-service app lists as flows from AppRepo and hands each
 * result to the caller through a new LiveData per call. A failed flow goes to handlerError and
 * posts null, so observers must read null as a failed load rather than an empty list.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.vm.openservice

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zaldetec.kaifaban.guagua.activity.bt.bean.openservice.OpenServiceTimeEntity
import com.zaldetec.kaifaban.guagua.activity.bt.repo.AppRepo
import com.drasalia.basecommonlib.base.BaseViewModel
import com.drasalia.basecommonlib.bean.AppInfoEntity
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class OpenServiceListVM : BaseViewModel() {
    /**
     * Lazily created on first use and shared by both loaders.
     */
    private val repo by lazy { AppRepo() }

    fun getOpenServiceDateTab(map: Map<String, Any>): MutableLiveData<List<OpenServiceTimeEntity>?> {
        val tabList = MutableLiveData<List<OpenServiceTimeEntity>?>()
        // Launched in viewModelScope, so the load is cancelled when the ViewModel is cleared and
        // nothing is posted after that.
        viewModelScope.launch {
            repo.getOpenServiceDateTab(map)
                .catch {
                    handlerError(it)
                    tabList.postValue(null)
                }
                .collect { tabs ->
                    tabList.postValue(tabs)
                }
        }
        return tabList
    }
    /**
     * Each call returns its own LiveData, so repeated calls never share or overwrite earlier
     * results.
     */
    fun getOpenServiceList(map: Map<String, Any>): MutableLiveData<List<AppInfoEntity>?> {
        val tabList = MutableLiveData<List<AppInfoEntity>?>()
        viewModelScope.launch {
            repo.getOpenServiceList(map)
                .catch {
                    handlerError(it)
                    tabList.postValue(null)
                }
                .collect { list ->
                    tabList.postValue(list)
                }
        }
        return tabList
    }
}

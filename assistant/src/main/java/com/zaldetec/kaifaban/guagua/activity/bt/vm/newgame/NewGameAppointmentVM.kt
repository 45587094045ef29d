/*
 * Loads pages of app entries for a new-game booking list through the base paging view model, and
 * sends subscribe or cancel requests. Each request method starts its own coroutine in
 * viewModelScope and returns a new LiveData at once. The string result is posted to that LiveData
 * later. On error, handlerError gets the throwable and the LiveData gets no value.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.vm.newgame

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zaldetec.kaifaban.guagua.activity.bt.repo.AppRepo
import com.drasalia.basecommonlib.base.BasePageLoadViewModel
import com.drasalia.basecommonlib.utils.PublicParamsUtils
import kotlinx.coroutines.flow.Flow
import com.drasalia.basecommonlib.bean.AppInfoEntity
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class NewGameAppointmentVM : BasePageLoadViewModel<AppInfoEntity>() {

    private val repo by lazy { AppRepo() }

    /**
     * Sent as the dataId param; it starts as "0", and null is sent as an empty string.
     */
    var dataId: String? = "0"

    /**
     * Callers must observe the returned LiveData, since it stays empty until the repository flow
     * emits.
     */
    fun getNewGameAppointment(map: Map<String, Any>): MutableLiveData<String> {
        val data = MutableLiveData<String>()
        viewModelScope.launch {
            repo.getNewGameAppointment("subscription", map)
                .catch { handlerError(it) }
                .collect {
                    data.postValue(it)
                }
        }
        return data
    }

    fun cancelNewGameAppointment(map: Map<String, String>): MutableLiveData<String> {
        val data = MutableLiveData<String>()
        viewModelScope.launch {
            // Uses the same repository call as subscribe; only the action string
            // "subscription-cancel" differs.
            repo.getNewGameAppointment("subscription-cancel", map)
                .catch { handlerError(it) }
                .collect {
                    data.postValue(it)
                }
        }
        return data
    }

    override suspend fun loadRequest(): Flow<List<AppInfoEntity>?> {
        // Unlike the other new-game view models, this one builds its params with getPublicParams.
        val params = PublicParamsUtils.getPublicParams(context)
        params["dataId"] = dataId ?: ""
        // page is the base class's current page, sent as text.
        params["pageNum"] = page.toString()
        // page size of 10 items
        params["pageSize"] = 10.toString()
        return repo.getNewTourBookingList(params)
    }
}

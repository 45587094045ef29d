/*
 * Loads gift-bag counts and clears a red-dot marker through AppRepo flows, exposing the results as
 * LiveData for a view to observe. Each call launches a coroutine in viewModelScope, so pending
 * work stops when the ViewModel is cleared.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.vm.appdetails

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zaldetec.kaifaban.guagua.activity.bt.entity.GiftBagCountEntity
import com.zaldetec.kaifaban.guagua.activity.bt.repo.AppRepo
import com.drasalia.basecommonlib.base.BaseViewModel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class AppDetailsGiftTabVM : BaseViewModel() {

    val giftCount = MutableLiveData<GiftBagCountEntity>()

    val visibility = MutableLiveData<Int>()

    /**
     * Created on first use, then shared by both requests.
     */
    internal val repo: AppRepo by lazy {
        AppRepo()
    }

    fun bagCount(map: Map<String, Any>) {
        viewModelScope.launch {
            repo.bagCount(map)
                .catch {
                    it.printStackTrace()
                    // A failure posts null, so observers must handle a missing count.
                    giftCount.postValue(null)
                }
                .collect {
                    giftCount.postValue(it)
                }
        }
    }

    fun redPointCancel(map: Map<String, Any?>) {
        viewModelScope.launch {
            repo.redPointCancel(map)
                .catch {
                    it.printStackTrace()
                }
                .collect {
                    // Every successful emission hides the marker, while a failed request leaves
                    // visibility unchanged.
                    visibility.postValue(View.GONE)
                }
        }
    }

}

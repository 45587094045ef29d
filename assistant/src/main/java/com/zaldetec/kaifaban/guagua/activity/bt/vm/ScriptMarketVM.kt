/*
 * Loads search results by collecting a repository flow in the view model's coroutine scope and
 * publishes them as LiveData; on failure it posts null, toasting an ApiException's message when
 * non-empty.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.vm

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.example.arouter.ArouterApplcation
import com.zaldetec.kaifaban.guagua.activity.bt.repo.ScriptMarketRepo
import com.drasalia.basecommonlib.base.BaseViewModel
import com.drasalia.basecommonlib.bean.SearchBean
import com.drasalia.basecommonlib.network.ApiException
import com.drasalia.basecommonlib.utils.BMToast
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class ScriptMarketVM : BaseViewModel() {
    val searchList = MutableLiveData<List<SearchBean>>()

    val repo: ScriptMarketRepo by lazy { ScriptMarketRepo() }

    fun getSearchList(map: Map<String, Any>) {
        viewModelScope.launch {
            repo.getSearchList(map).catch {
                it.printStackTrace()
                if (it is ApiException){
                    if (!TextUtils.isEmpty(it.errorMsg)) {
                        BMToast.show(ArouterApplcation.getInstance(),it.errorMsg)
                    }
                }
                // Observers receive null rather than an empty list, so they can tell a failed load
                // apart from a load that found nothing.
                searchList.postValue(null)
            }.collect {
                // postValue hands the value to the main thread, so if several are posted before it
                // runs, only the latest is delivered.
                searchList.postValue(it)
            }
        }
    }

    var indexPage = 2
}

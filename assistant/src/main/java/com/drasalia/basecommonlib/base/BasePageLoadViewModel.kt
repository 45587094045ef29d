/*
 * Drives paged list loading for a screen. Subclasses supply loadRequest() for the current page,
 * and load() collects it and routes each outcome into its own LiveData: data, a first-page error
 * message, empty, end of list, a load-more failure, and whether more pages likely exist. refresh()
 * resets page to 1 and loads again. loadMore() advances page unless the previous load-more failed,
 * so a retry asks for the same page. page is public mutable state that loadRequest() can read to
 * pick the page to fetch.
 */
package com.drasalia.basecommonlib.base

import android.annotation.SuppressLint
import android.app.Application

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.example.arouter.ArouterApplcation
import com.drasalia.basecommonlib.R
import com.drasalia.basecommonlib.network.ApiException

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

abstract class BasePageLoadViewModel<T> : BaseViewModel() {
    /**
     * Set when a page after the first fails, so the next loadMore() retries that page instead of
     * skipping it; every successful collect clears it.
     */
    private var isLoadMoreFail: Boolean = false
    @SuppressLint("StaticFieldLeak")
    val context: Application = ArouterApplcation.getInstance()
    val loadLiveData: MutableLiveData<List<T>> = MutableLiveData()
    val errorLiveData: MutableLiveData<String> = MutableLiveData()
    val emptyLiveData: MutableLiveData<Unit> = MutableLiveData()
    val loadMoreEndLiveData: MutableLiveData<Unit> = MutableLiveData()
    val loadMoreFailLiveData: MutableLiveData<Unit> = MutableLiveData()
    val hasMoreLiveData: MutableLiveData<Boolean> = MutableLiveData()
    var page: Int = 1

    fun load() {
        viewModelScope.launch {
            loadRequest()
                .catch {
                    it.printStackTrace()
                    // Only a first-page failure produces a message; an ApiException supplies its
                    // own text, and any other exception falls back to a generic string resource.
                    if (page == 1) {
                        if (it is ApiException) {
                            errorLiveData.postValue(it.errorMsg)
                        } else {
                            errorLiveData.postValue(context.getString(R.string.the_system_busy))
                        }
                    } else {
                        isLoadMoreFail = true
                        loadMoreFailLiveData.postValue(Unit)
                    }

                }
                .collect {
                    if (page == 1) {
                        isLoadMoreFail = false
                        // On page 1, a null or empty result means there is nothing to show; on
                        // later pages the same result means the end of the list has been reached.
                        if (it != null && it.isNotEmpty()) {
                            loadLiveData.postValue(it)
                        } else {
                            emptyLiveData.postValue(Unit)
                        }
                    } else {
                        isLoadMoreFail = false
                        if (it != null && it.isNotEmpty()) {
                            loadLiveData.postValue(it)
                        } else {
                            loadMoreEndLiveData.postValue(Unit)
                        }
                    }
                    if (it != null) {
                        // True only when at least 10 items arrived, so 10 gives true and 7 gives
                        // false; a null result leaves the previous value. Setting value directly
                        // works because viewModelScope collects on the main dispatcher.
                        hasMoreLiveData.value = it.size >= 10
                    }
                }
        }
    }


    abstract suspend fun loadRequest(): Flow<List<T>?>

    open fun refresh() {
        page = 1
        load()
    }

    open fun loadMore() {
        if (!isLoadMoreFail) {
            // Example: page 2 fails and sets isLoadMoreFail, so the next call keeps page at 2;
            // once that load succeeds the flag clears and the following call moves to page 3.
            page++
        }
        load()
    }
}

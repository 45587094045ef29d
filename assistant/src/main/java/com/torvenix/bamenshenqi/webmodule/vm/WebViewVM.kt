/*
 * Fetches activity content and an H5 URL from WebViewRepo and publishes them through LiveData, and
 * sends share reports. Each call launches a coroutine in viewModelScope, collects the repo's flow
 * and posts every emitted value, so work ends when the ViewModel is cleared.
 */
package com.torvenix.bamenshenqi.webmodule.vm

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.torvenix.bamenshenqi.webmodule.bean.ActivityContentInfo
import com.torvenix.bamenshenqi.webmodule.bean.H5UrlInfo
import com.torvenix.bamenshenqi.webmodule.repo.WebViewRepo
import com.drasalia.basecommonlib.base.BaseViewModel
import com.drasalia.basecommonlib.utils.BmLog
import java.util.HashMap
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class WebViewVM: BaseViewModel() {

    /**
     * Created on first request and then shared by all three calls.
     */
    private val repo: WebViewRepo by lazy {
        WebViewRepo()
    }


    /**
     * Keeps its previous value when the flow fails or emits nothing.
     */
    var activityContentInfo = MutableLiveData<ActivityContentInfo>()

    var h5UrlInfo = MutableLiveData<H5UrlInfo>()

    fun getActivity(activityId: Int) {
        viewModelScope.launch {
            repo.getActivity(activityId)
                .catch { handlerError(it) }
                .collect {
                    activityContentInfo.postValue(it)
                }
        }
    }

    fun getH5Url(userIdUrl: String, userId: String, userName: String, context: Context) {
        // Builds the request map from the arguments; the avatar entry is always the literal
        // "avatar".
        val map = HashMap<String, String>()
        map["urlPrefix"] = userIdUrl
        map["outId"] = userId
        map["username"] = userName
        map["avatar"] = "avatar"
        viewModelScope.launch {
            repo.getH5Url(map)
                .catch { handlerError(it) }
                .collect {
                    h5UrlInfo.postValue(it)
                }
        }
    }

    fun shareReport(map:Map<String,String>){
        viewModelScope.launch {
            repo.shareReport(map)
                .catch { BmLog.i("上报失败") }
                .collect{ BmLog.i("上报成功") }
        }
    }
}

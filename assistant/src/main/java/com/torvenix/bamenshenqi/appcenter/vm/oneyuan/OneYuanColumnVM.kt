/*
 * Pages a list of app entries for the current dataId and also runs two one-off requests, a
 * privilege query and a cdk fetch, all through one lazily created repository. The base class
 * drives paging through loadRequest, which merges the shared public parameters with dataId and the
 * page values. allPrivilege hands its result back in a fresh LiveData per call, while getCdk
 * writes into the shared giftCdk. On failure, allPrivilege posts null and getCdk shows a toast.
 */
package com.torvenix.bamenshenqi.appcenter.vm.oneyuan

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.angel.nrzs.R
import com.zaldetec.kaifaban.guagua.activity.bt.entity.AppGiftCdkEntity
import com.zaldetec.kaifaban.guagua.activity.bt.repo.ZeroYuanZoneRepo
import com.drasalia.basecommonlib.base.BasePageLoadViewModel
import com.drasalia.basecommonlib.bean.AppInfoEntity
import kotlinx.coroutines.flow.Flow
import com.drasalia.basecommonlib.bean.VipPricilegeBean
import com.drasalia.basecommonlib.utils.PublicParamsUtils
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import com.example.arouter.ArouterApplcation
import com.drasalia.basecommonlib.network.ApiException
import com.drasalia.basecommonlib.utils.BMToast

class OneYuanColumnVM : BasePageLoadViewModel<AppInfoEntity>() {

    private val repo by lazy {
        ZeroYuanZoneRepo()
    }
    var dataId = 0
    /**
     * Only successful getCdk results land here; a failed call shows a toast and leaves the
     * previous value in place.
     */
    val giftCdk = MutableLiveData<AppGiftCdkEntity>()

    /**
     * dataId is read on every request and stays 0 unless set first; pages hold ten items.
     */
    override suspend fun loadRequest(): Flow<List<AppInfoEntity>?> {
        val map = PublicParamsUtils.getPublicParams(context).toMutableMap().apply {
            // The copy made by toMutableMap keeps these keys out of the shared public parameters;
            // dataId goes in as an Int, the paging values as strings.
            put("dataId", dataId)
            put("pageNum", page.toString())
            put("pageSize", 10.toString())
        }
        return repo.getCommonList(map)
    }

    /**
     * Each call returns a new LiveData, so only observers of that returned instance receive its
     * result.
     */
    fun allPrivilege(param: Map<String, String>): MutableLiveData<VipPricilegeBean> {
        val data = MutableLiveData<VipPricilegeBean>()
        viewModelScope.launch {
            repo.allPrivilege(param)
                .catch {
                    // Any upstream error becomes a null value, so observers must handle null.
                    data.postValue(null)
                }
                .collect {
                    data.postValue(it)
                }
        }
        return data
    }

    fun getCdk(map: Map<String, Any>) {
        viewModelScope.launch {
            repo.getCdk(map)
                .catch { e ->
                    e.printStackTrace()
                    if (e is ApiException) {
                        // Server-side errors show their own message; any other failure shows the
                        // generic network-error string.
                        BMToast.show(ArouterApplcation.getInstance(), e.errorMsg)
                    } else {
                        BMToast.show(ArouterApplcation.getInstance(), R.string.network_err)
                    }
                }
                .collect {
                    giftCdk.postValue(it)
                }
        }
    }
}

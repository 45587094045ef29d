/*
 * A paging view model: the base class drives the pages and calls loadRequest for each one.
 * loadRequest sends the shared public parameters plus the column id and page numbers.
 * receiveVouchers runs one claim in viewModelScope, so the claim is cancelled when the view model
 * is cleared. The result is sent through receiveLD with postValue, which may be called from any
 * thread.
 */
package com.torvenix.bamenshenqi.appcenter.vm.oneyuan

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.angel.nrzs.R
import com.drasalia.basecommonlib.base.BasePageLoadViewModel
import com.drasalia.basecommonlib.bean.AppInfoEntity
import com.drasalia.basecommonlib.bean.AppVoucherEntity
import com.drasalia.basecommonlib.network.ApiException
import com.drasalia.basecommonlib.utils.PublicParamsUtils
import com.drasalia.basecommonlib.utils.SPUtils
import com.zaldetec.kaifaban.guagua.activity.bt.repo.ZeroYuanZoneRepo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * The zero-yuan coupon list of one column (ZeroYuanTagFragment): the column's apps, ten a page,
 * and the claim of one of their vouchers, whose outcome receiveLD carries ("success" or the
 * reason it failed).
 */
class ZeroYuanTagVM : BasePageLoadViewModel<AppInfoEntity>() {

    private val repo by lazy { ZeroYuanZoneRepo() }
    /**
     * Set this before the first load, because every page request sends it; until then it is 0.
     */
    var dataId = 0
    val receiveLD = MutableLiveData<String>()

    override suspend fun loadRequest(): Flow<List<AppInfoEntity>?> {
        // toMutableMap makes a new map, so adding the page keys leaves the shared public
        // parameters unchanged.
        val map = PublicParamsUtils.getPublicParams(context).toMutableMap()
        map["dataId"] = dataId
        // page comes from the base class and is sent as text; the page size is fixed at "10".
        map["pageNum"] = page.toString()
        map["pageSize"] = 10.toString()
        return repo.getCommonList(map)
    }

    fun receiveVouchers(voucherEntity: AppVoucherEntity?, params: Map<String, Any>) {
        // params + pair builds a new map, so the caller's map is left unchanged and any "token" it
        // has is replaced by the stored one. An ApiException posts its own message and any other
        // failure posts the network error text. Every value the flow emits posts "success".
        viewModelScope.launch {
            // The voucher goes to the signed-in user: the token goes with the request.
            repo.receiveVouchers(params + ("token" to (SPUtils.get("token", "") as String)))
                .catch { e ->
                    receiveLD.postValue(if (e is ApiException) e.errorMsg else context.getString(R.string.network_err))
                }
                .collect { receiveLD.postValue("success") }
        }
    }
}

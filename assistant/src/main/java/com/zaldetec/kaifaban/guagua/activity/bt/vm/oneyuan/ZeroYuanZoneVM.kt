/*
 * A view model for a paged list of app entries that also makes one-off requests for tab status,
 * voucher claiming and member privileges, all through one lazily created repo. Paging goes through
 * loadRequest, which overrides the base class hook and reads dataId and the base page counter. The
 * tab status and privilege calls each return a new LiveData that is filled from a coroutine.
 * Voucher results go to the shared receiveLD instead.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.vm.oneyuan

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.angel.nrzs.R
import com.zaldetec.kaifaban.guagua.activity.bt.bean.ZeroYuanTabStatus
import com.zaldetec.kaifaban.guagua.activity.bt.repo.ZeroYuanZoneRepo
import com.drasalia.basecommonlib.base.BasePageLoadViewModel
import com.drasalia.basecommonlib.bean.AppInfoEntity
import com.drasalia.basecommonlib.bean.AppVoucherEntity
import com.drasalia.basecommonlib.bean.VipPricilegeBean
import com.drasalia.basecommonlib.network.ApiException
import com.drasalia.basecommonlib.utils.PublicParamsUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class ZeroYuanZoneVM : BasePageLoadViewModel<AppInfoEntity>() {

    //领取结果
    val receiveLD = MutableLiveData<String>()

    /**
     * Sent as "dataId" with each page request; it stays 0 unless it is set before loading.
     */
    var dataId: Int = 0

    private val repo by lazy { ZeroYuanZoneRepo() }

    /**
     * Tab状态
     */
    fun getZeroYuanTabStatus(params: Map<String, Any>): MutableLiveData<ZeroYuanTabStatus> {
        val data = MutableLiveData<ZeroYuanTabStatus>()
        viewModelScope.launch {
            repo.getZeroYuanTabStatus(params)
                .catch {
                    // A failed request posts null, so observers must treat null as the failure
                    // case.
                    data.postValue(null)
                }
                .collect {
                    data.postValue(it)
                }
        }
        // Returned at once; the value arrives later through postValue.
        return data
    }

    /**
     * 领券领权益
     */
    fun receiveVouchers(voucherEntity: AppVoucherEntity?,
                        params: Map<String, Any>) {
        viewModelScope.launch {
            repo.receiveVouchers(params)
                .catch { e ->
                    if (e is ApiException) {
                        receiveLD.postValue(e.errorMsg)
                    } else {
                        // Non-API errors get a generic localized message, so observers only see a
                        // message, never the exception.
                        receiveLD.postValue(context.getString(R.string.link_fail))
                    }
                }.collect {
                    // The literal "success" is what marks a successful claim, as opposed to an
                    // error message.
                    receiveLD.postValue("success")
                }
        }
    }

    override suspend fun loadRequest(): Flow<List<AppInfoEntity>?> {
        val publicParams = PublicParamsUtils.getPublicParams(context)
        publicParams["dataId"] = dataId
        // The base page counter goes out as a string with a fixed page size of 10.
        publicParams["pageNum"] = page.toString()
        publicParams["pageSize"] = 10.toString()
        return repo.getCommonList(publicParams)
    }

    /**
     * 获取会员特权列表
     */
    fun allPrivilege(param: Map<String, String>): MutableLiveData<VipPricilegeBean> {
        val vipPrivilegeLD = MutableLiveData<VipPricilegeBean>()
        viewModelScope.launch {
            repo.allPrivilege(param)
                .catch {
                    vipPrivilegeLD.postValue(null)
                }
                .collect {
                    vipPrivilegeLD.postValue(it)
                }
        }
        return vipPrivilegeLD
    }
}

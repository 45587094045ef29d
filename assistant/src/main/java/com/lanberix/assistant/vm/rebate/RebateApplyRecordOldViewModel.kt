/*
 * Backs a paged list of rebate application records: the base page loader calls loadRequest, which
 * sends the shared public parameters plus the current page number to the rebate repository.
 * Separately, getCustomerService fetches one config entry by key into customerServiceLiveData, and
 * tvGiftCode opens the gift code screen.
 */
package com.lanberix.assistant.vm.rebate

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.lanberix.assistant.http.RebateApiRepo
import com.lanberix.assistant.ui.activity.rebate.RebateGiftCodeActivity
import com.drasalia.basecommonlib.base.BasePageLoadViewModel
import com.drasalia.basecommonlib.bean.CommonSingleConfig
import com.drasalia.basecommonlib.network.Api3DomainRetrofit
import com.drasalia.basecommonlib.network.service.ConfigApiService
import com.drasalia.basecommonlib.utils.PublicParamsUtils

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class RebateApplyRecordOldViewModel: BasePageLoadViewModel<com.lanberix.assistant.bean.RebateApplyRecordBean>() {
    private val repo = RebateApiRepo.INSTANCE

    val configRepo: ConfigApiService = Api3DomainRetrofit.instance.getApiService(ConfigApiService::class.java)
    val customerServiceLiveData = MutableLiveData<CommonSingleConfig>()

    /**
     * The base class's context is cast to Context, so this throws if it holds anything else; page
     * comes from the base class and goes into the parameter map as pageNum.
     */
    override suspend fun loadRequest() = (context as Context).run {
        val pp = PublicParamsUtils.getPublicParams(this)
        pp["pageNum"] = page
        repo.getRebateRecordData(pp)
    }

    /**
     * 获取客服信息
     */
    fun getCustomerService(key: String){
        viewModelScope.launch {
            flow<CommonSingleConfig?> {
                // If the call or its data is null, null is emitted and still posted to observers.
                emit(configRepo.getCommonSingleConfig(key)?.data())
            }.catch {
                // On failure the error goes to handlerError and the LiveData keeps its previous
                // value.
                handlerError(it)
            }.collect {
                customerServiceLiveData.postValue(it)
            }
        }
    }

    /**
     * Uses the clicked view's context, with no extras or options.
     */
    fun tvGiftCode(view: View){
        ContextCompat.startActivity(view.context, Intent(view.context, RebateGiftCodeActivity::class.java), null)
    }
}

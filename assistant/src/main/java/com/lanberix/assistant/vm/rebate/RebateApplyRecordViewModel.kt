/*
 * Backs a paged list of rebate application records, along with lookups for customer-service
 * config, reward details and gift codes. loadRequest adds the inherited page number to the shared
 * public params and returns the repository's flow. Each other call launches in viewModelScope and
 * posts its result to a LiveData that the UI observes. A failed reward or gift-code request posts
 * null, while a failed config lookup goes to handlerError and posts nothing.
 */
package com.lanberix.assistant.vm.rebate

import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lanberix.assistant.bean.GiftCdkEntity
import com.lanberix.assistant.bean.RewardDetailsEntity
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

class RebateApplyRecordViewModel : BasePageLoadViewModel<com.lanberix.assistant.bean.RebateApplyRecordNewBean>() {
    private val repo = RebateApiRepo.INSTANCE
    private val configRepo = Api3DomainRetrofit.getInstance().getApiService(ConfigApiService::class.java)
    val customerServiceLiveData = MutableLiveData<CommonSingleConfig>()
    val rewardEntity = MutableLiveData<List<RewardDetailsEntity>>()
    val cdkList = MutableLiveData<List<GiftCdkEntity>>()


    override suspend fun loadRequest(): kotlinx.coroutines.flow.Flow<List<com.lanberix.assistant.bean.RebateApplyRecordNewBean>?> {
        val map = PublicParamsUtils.getPublicParams(context)
        // The result depends on the inherited page value, so page must be set before each load.
        map["pageNum"] = page
        return repo.applicationRecord(map)
    }

    fun getCustomerService(key: String) {
        viewModelScope.launch {
            flow{
                val response = configRepo.getCommonSingleConfig(key)
                // A null response gives a null entity. A payload of another type throws
                // ClassCastException inside the flow, which the catch below passes to
                // handlerError.
                val entity = response?.data() as CommonSingleConfig?
                emit(entity)
            }.catch { handlerError(it) }
            .collect {
                // A null entity is still posted, so observers must handle null.
                customerServiceLiveData.postValue(it)
            }
        }
    }

    /**
     * 查看礼包码
     */
    fun tvGiftCode(view: View) {
        // No extras are attached, so the opened screen gets no application id from here.
        val intent = Intent(view.context, RebateGiftCodeActivity::class.java)
        ContextCompat.startActivity(view.context, intent, null)
    }


    fun rewardDetails(applicationId: Int) {
        val map = PublicParamsUtils.getPublicParams(context)
        map["applicationId"] = applicationId
        viewModelScope.launch {
            repo.rewardDetails(map).
            catch {
                it.printStackTrace()
                // Null tells observers the request failed, which differs from an empty list.
                rewardEntity.postValue(null)
            }
            .collect{
                rewardEntity.postValue(it)
            }
        }
    }

    fun giftCdkList(applicationId: Int) {
        val map = PublicParamsUtils.getPublicParams(context)
        map["applicationId"] = applicationId
        viewModelScope.launch {
            repo.giftCdkList(map)
                .catch {
                    it.printStackTrace()
                    // As with rewardEntity, null means failure rather than no codes.
                    cdkList.postValue(null)
                }.collect{
                    cdkList.postValue(it)
                }
        }
    }
}

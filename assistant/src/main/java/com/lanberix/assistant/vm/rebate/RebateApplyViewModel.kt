/*
 * Loads rebate-application data through RebateApiRepo flows and exposes each result through its
 * own LiveData. Each public method launches a coroutine in viewModelScope, collects one repository
 * flow and posts every emitted value. On failure it posts null (false for submission) and passes
 * the throwable to handlerError. The parameterless loaders build request parameters from
 * PublicParamsUtils with the application context, while role lookup and batch submission take a
 * caller-supplied map.
 */
package com.lanberix.assistant.vm.rebate

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.example.arouter.ArouterApplcation
import com.lanberix.assistant.bean.ApplicableActivitiesBean
import com.lanberix.assistant.bean.GameCharacterInformationBean
import com.lanberix.assistant.bean.RebateApplyBean
import com.lanberix.assistant.bean.RebateApplyRecordNewBean
import com.lanberix.assistant.http.RebateApiRepo
import com.drasalia.basecommonlib.base.BaseViewModel
import com.drasalia.basecommonlib.utils.PublicParamsUtils
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class RebateApplyViewModel : BaseViewModel() {
    private val repo = RebateApiRepo.INSTANCE
    val context: Application = ArouterApplcation.getInstance()

    val rebateApplyDataLiveData = MutableLiveData<List<RebateApplyRecordNewBean>>()
    val rebateApplyList: MutableLiveData<List<ApplicableActivitiesBean>> = MutableLiveData()
    val gameInfo: MutableLiveData<GameCharacterInformationBean> = MutableLiveData()
    val submitStatus: MutableLiveData<Boolean> = MutableLiveData()

    fun getRebateApplyData() {
        viewModelScope.launch {
            val map = PublicParamsUtils.getPublicParams(context)
            repo.canApply(map).catch {
                // Null here means the request failed, so observers must tell it apart from an
                // empty list returned on success.
                rebateApplyDataLiveData.postValue(null)
                handlerError(it)
            }.collect {
                rebateApplyDataLiveData.postValue(it)
            }
        }
    }
    /**
     * Backs getRebateApplyOldData, the RebateApplyBean-typed counterpart of
     * rebateApplyDataLiveData.
     */
    val rebateApplyDataOldLiveData = MutableLiveData<List<RebateApplyBean>>()

    fun getRebateApplyOldData() {
        viewModelScope.launch {
            val map = PublicParamsUtils.getPublicParams(context)
            repo.getRebateApplyData(map).catch {
                rebateApplyDataOldLiveData.postValue(null)
                handlerError(it)
            }.collect {
                rebateApplyDataOldLiveData.postValue(it)
            }
        }
    }

    fun groupApplication() {
        // Parameters are built on the calling thread before launch, unlike the two loaders above,
        // which build them inside the coroutine.
        val publicParams = PublicParamsUtils.getPublicParams(context)
        viewModelScope.launch {
            repo.groupApplication(publicParams).catch {
                it.printStackTrace()
                handlerError(it)
                rebateApplyList.postValue(null)
            }.collect {
                rebateApplyList.postValue(it)
            }
        }
    }

    /**
     * 获取角色信息
     */
    fun getApplyGameRole(map: Map<String, Any>) {
        viewModelScope.launch {
            repo.getApplyGameRole(map).catch {
                it.printStackTrace()
                handlerError(it)
                gameInfo.postValue(null)
            }.collect {
                gameInfo.postValue(it)
            }
        }
    }

    /**
     * 批量申请
     */
    fun batchApplyReward(map: Map<String, Any>) {
        viewModelScope.launch {
            repo.batchApplyReward(map).catch {
                it.printStackTrace()
                handlerError(it)
                // Observers see false on any thrown error, including one from the request itself.
                submitStatus.postValue(false)
            }.collect {
                // The emitted value is ignored and true is posted once per emission, so a flow
                // that completes without emitting posts nothing.
                submitStatus.postValue(true)
            }
        }
    }
}

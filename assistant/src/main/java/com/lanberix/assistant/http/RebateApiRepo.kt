/*
 * Exposes the rebate and reward HTTP endpoints as coroutine Flows through one shared repository
 * object. Each method takes a caller-built parameter map and passes it unchanged to the
 * RebateApiService method of the same name. Every method except modifyContact hands that call to
 * the inherited flowWrapper, so its response handling follows that helper. Those requests go
 * through the service built once from Api3DomainRetrofit, while modifyContact builds its own
 * service from BmUserDomanRetrofit each time its flow is collected.
 */
package com.lanberix.assistant.http

import com.lanberix.assistant.bean.ApplicableActivitiesBean
import com.lanberix.assistant.bean.GameCharacterInformationBean
import com.lanberix.assistant.bean.GiftCdkEntity
import com.lanberix.assistant.bean.RebateApplyBean
import com.lanberix.assistant.bean.RebateApplyGameInfosBean
import com.lanberix.assistant.bean.RebateApplyRecordBean
import com.lanberix.assistant.bean.RebateApplyRecordNewBean
import com.lanberix.assistant.bean.RebateGiftCodeBean
import com.lanberix.assistant.bean.RebateRecordGameInfosBean
import com.lanberix.assistant.bean.RewardDetailsEntity
import com.drasalia.basecommonlib.base.BaseHttpFlowRepo
import com.drasalia.basecommonlib.network.Api3DomainRetrofit
import com.drasalia.basecommonlib.network.BmUserDomanRetrofit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class RebateApiRepo private constructor(): BaseHttpFlowRepo() {

    companion object {
        /**
         * Built on first read under a lock, so callers racing on first access still get a single
         * repository and a single apiService.
         */
        val INSTANCE: RebateApiRepo by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            RebateApiRepo()
        }
    }
    /**
     * Created when the instance is constructed and reused by every flowWrapper call below;
     * modifyContact does not use it.
     */
    private val apiService = Api3DomainRetrofit.getInstance().getApiService(RebateApiService::class.java)

    /**
     * No keys are added or checked here, so the map must already hold the parameters the endpoint
     * needs, and an empty map is forwarded as is.
     */
    suspend fun applicationRecord(map: Map<String, Any>): Flow<MutableList<RebateApplyRecordNewBean>?> =
        flowWrapper {
        apiService.applicationRecord(map)
    }

    suspend fun rewardDetails(map: Map<String, Any>): Flow<MutableList<RewardDetailsEntity>?> =
        flowWrapper {
            apiService.rewardDetails(map)
        }

    suspend fun giftCdkList(map: Map<String, Any>): Flow<MutableList<GiftCdkEntity>?> =
        flowWrapper {
            apiService.giftCdkList(map)
        }

    suspend fun getRebateApplyData(map: Map<String, Any>): Flow<MutableList<RebateApplyBean>?> = flowWrapper {
        apiService.getRebateApplyData(map)
    }
    //批量申请奖励
    suspend fun groupApplication(
        map: Map<String, Any>
    ): Flow<MutableList<ApplicableActivitiesBean>?> =
        flowWrapper { apiService.groupApplication(map) }

    suspend fun getApplyGameRole(
        map: Map<String, Any>
    ): Flow<GameCharacterInformationBean?> =
        flowWrapper { apiService.getApplyGameRole(map) }

    suspend fun batchApplyReward(
        map: Map<String, Any>
    ): Flow<String?> =
        flowWrapper { apiService.batchApplyReward(map) }

    suspend fun canApply(
        map: Map<String, Any>
    ): Flow<MutableList<RebateApplyRecordNewBean>?> =
        flowWrapper { apiService.canApply(map) }


    suspend fun getRebateRecordData(map: Map<String, Any>): Flow<MutableList<RebateApplyRecordBean>?> = flowWrapper {
        apiService.getRebateRecordData(map)
    }

    suspend fun getRebateApplyGameInfo(map: Map<String, Any>): Flow<RebateApplyGameInfosBean?> = flowWrapper {
        apiService.getRebateApplyGameInfo(map)
    }

    suspend fun requestApplySubmit(map: Map<String, Any>): Flow<Any?> = flowWrapper {
        apiService.requestApplySubmit(map)
    }

    suspend fun getRebateRecordGameInfo(params: Map<String, Any>): Flow<RebateRecordGameInfosBean?> = flowWrapper {
        apiService.getRebateRecordGameInfo(params)
    }

    suspend fun requestReApplySubmit(params: Map<String, Any>): Flow<Any?> = flowWrapper {
        apiService.requestReApplySubmit(params)
    }
    suspend fun getRebateGiftCodeData(map: Map<String, Any>): Flow<MutableList<RebateGiftCodeBean>?> = flowWrapper {
        apiService.getRebateGiftCodeData(map)
    }

    /**
     * Unlike the other calls, this one does not go through flowWrapper: the request runs only when
     * the flow is collected, and flowOn moves that request and the emit onto Dispatchers.IO.
     */
    suspend fun modifyContact(map: Map<String, Any>): Flow<String?> = flow {
        // This local shadows the apiService field and is rebuilt on each collection, so the
        // request goes through BmUserDomanRetrofit rather than Api3DomainRetrofit.
        val apiService = BmUserDomanRetrofit.getInstance1().getApiService(RebateApiService::class.java)
        // Because of the ?. operator, a null response emits null instead of calling data(), and
        // each collection emits exactly one value.
        emit(apiService.modifyContact(map)?.data())
    }.flowOn(Dispatchers.IO)
}

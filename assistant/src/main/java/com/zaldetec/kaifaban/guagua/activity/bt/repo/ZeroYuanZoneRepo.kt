/*
 * Exposes app-center network requests as cold Flows. Each method builds a flow that, once
 * collected, takes a service from either the ApiDomainRetrofit or the TaurusDomainRetrofit
 * singleton and calls one endpoint with the given map. It then emits the result of data() on the
 * response a single time. The class holds no state, and no request is made until a collector
 * subscribes.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.repo

import com.zaldetec.kaifaban.guagua.activity.bt.bean.ZeroYuanTabStatus
import com.zaldetec.kaifaban.guagua.activity.bt.entity.AppGiftCdkEntity
import com.zaldetec.kaifaban.guagua.activity.bt.entity.OneYuanGiftBagEntity
import com.zaldetec.kaifaban.guagua.activity.bt.network.AppApiService
import com.zaldetec.kaifaban.guagua.activity.bt.network.AppCenterService
import com.drasalia.basecommonlib.bean.AppInfoEntity
import com.drasalia.basecommonlib.bean.VipPricilegeBean
import com.drasalia.basecommonlib.network.ApiDomainRetrofit
import com.drasalia.basecommonlib.network.TaurusDomainRetrofit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class ZeroYuanZoneRepo {

    /**
     * The request runs on every collection, not when this function is called, and flowOn moves
     * only the emitting block to Dispatchers.IO. An exception from the call reaches the collector.
     */
    suspend fun getZeroYuanTabStatus(map: Map<String, Any>): Flow<ZeroYuanTabStatus?> = flow {
        emit(ApiDomainRetrofit.instance.getApiService(AppCenterService::class.java)
            .getZeroYuanTabStatus(map).data())
    }.flowOn(Dispatchers.IO)


    suspend fun getCommonList(map: Map<String, Any>): Flow<List<AppInfoEntity>?> = flow {
        emit(ApiDomainRetrofit.instance.getApiService(AppCenterService::class.java)
            .getCommonList(map).data())
    }.flowOn(Dispatchers.IO)



    /**
     * No declared type, so the flow's element type is whatever receiveVouchers(map).data()
     * returns. It uses the Taurus domain, as allPrivilege does.
     */
    suspend fun receiveVouchers(map: Map<String, Any>)= flow {
        emit(TaurusDomainRetrofit.instance.getApiService(AppCenterService::class.java)
            .receiveVouchers(map).data())
    }.flowOn(Dispatchers.IO)


    /**
     * Its map takes only String values, unlike the Map<String, Any> used by the other methods.
     */
    suspend fun allPrivilege(map: Map<String, String>): Flow<VipPricilegeBean?>  = flow {
        emit(TaurusDomainRetrofit.instance.getApiService(AppCenterService::class.java)
            .allPrivilege(map).data())
    }.flowOn(Dispatchers.IO)


    suspend fun oneYuanGiftBag(map: Map<String, Any>): Flow<OneYuanGiftBagEntity?> = flow {
        emit(ApiDomainRetrofit.instance.getApiService(AppCenterService::class.java)
            .oneYuanGiftBag(map).data())
    }.flowOn(Dispatchers.IO)



    /**
     * Calls AppApiService rather than AppCenterService, still on the Api domain.
     */
    suspend fun getCdk(map: Map<String, Any>): Flow<AppGiftCdkEntity?> = flow {
        emit(ApiDomainRetrofit.instance.getApiService(AppApiService::class.java)
            .getCdk(map).data())
    }.flowOn(Dispatchers.IO)

}

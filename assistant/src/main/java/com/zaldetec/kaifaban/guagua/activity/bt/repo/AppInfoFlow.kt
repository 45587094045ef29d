/*
 * Builds a cold flow that, on each collection, makes two suspend calls on AppApiService one after
 * the other (app info by SystemParams, then surrounding info by params) and emits a single
 * GameInfoEntity combining both.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.repo

import android.text.TextUtils
import com.zaldetec.kaifaban.guagua.activity.bt.network.AppApiService
import com.drasalia.basecommonlib.bean.AppInfoEntity
import com.drasalia.basecommonlib.bean.GameInfoEntity
import com.drasalia.basecommonlib.bean.PeripheralInformationEntity
import com.drasalia.basecommonlib.network.ApiDomainRetrofit
import com.drasalia.basecommonlib.network.ApiResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun appInfoFlow(SystemParams: Map<String, Any>, params: Map<String, Any>): Flow<GameInfoEntity> = flow {
    val api = ApiDomainRetrofit.instance.getApiService(AppApiService::class.java)

    val info: ApiResponse<AppInfoEntity> = api.getByIdAppInfo(SystemParams)
    val surroundApi = ApiDomainRetrofit.instance.getApiService(AppApiService::class.java)
    // Runs only after the app-info call returns; its data() may be null and is passed through
    // unchanged in both branches.
    val aroundinfo: PeripheralInformationEntity? = surroundApi.surroundInfo(params).data()
    // A response with status 20401010 carries no app info, only its status code
    if (!TextUtils.isEmpty(info.status.toString()) && TextUtils.equals("20401010", info.status.toString())) {
        emit(GameInfoEntity(null, aroundinfo, info.status.toString()))
    } else {
        // Any other status emits the app data with a null third field, while the branch above sets
        // that field to the status string.
        emit(GameInfoEntity(info.data(), aroundinfo, null))
    }
}

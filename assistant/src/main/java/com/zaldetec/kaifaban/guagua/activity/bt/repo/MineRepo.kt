/*
 * Wraps single requests to MineApiService in flows that the "mine" screen code can collect. Each
 * method gets the service from one of three Retrofit singletons, calls one endpoint, passes the
 * response through data(), and emits that one value. flowOn(Dispatchers.IO) moves the request onto
 * IO threads, while the collector keeps its own context. The class holds no state. Callers'
 * parameter maps are forwarded as given, except in redPointCancel, which builds its own map.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.repo

import android.content.Context
import com.zaldetec.kaifaban.guagua.activity.bt.bean.BmShareInfo
import com.zaldetec.kaifaban.guagua.activity.bt.network.MineApiService
import com.drasalia.basecommonlib.bean.AchievementWayBean
import com.drasalia.basecommonlib.bean.BamenPeas
import com.drasalia.basecommonlib.bean.CardWrapBean
import com.drasalia.basecommonlib.bean.ContentBean
import com.drasalia.basecommonlib.bean.PageSwitchBean
import com.drasalia.basecommonlib.bean.RedNumberInfo
import com.drasalia.basecommonlib.bean.RedPointInfo
import com.drasalia.basecommonlib.network.ApiDomainRetrofit
import com.drasalia.basecommonlib.network.ApiOldRetrofit
import com.drasalia.basecommonlib.network.TaurusDomainRetrofit
import com.drasalia.basecommonlib.utils.PublicParamsUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Each method returns a cold flow, so no request is sent until it is collected, and every new
 * collection sends the request again.
 */
class MineRepo {
    /**
     * The flow emits exactly one value: whatever data() returns. An exception from the request or
     * from data() reaches the collector instead of any emission.
     */
    suspend fun requestMyMenu(params: Map<String, String>): Flow<List<ContentBean>?> {
        // flowOn only changes the context of this upstream block, so the collector can safely run
        // on the main thread.
        return flow {
            emit(
                ApiDomainRetrofit.instance.getApiService(MineApiService::class.java)
                    .requestMyMenu(params)
                    .data()
            )
        }.flowOn(Dispatchers.IO)
    }

    /**
     * toMutableMap runs inside the flow block, so each collection passes the endpoint a new copy.
     * Nothing the endpoint does to the copy changes the caller's map.
     */
    suspend fun achievementLevelList(params: Map<String, String>): Flow<List<AchievementWayBean>?> {
        return flow {
            emit(
                ApiDomainRetrofit.instance.getApiService(MineApiService::class.java)
                    .achievementLevelList(params.toMutableMap())
                    .data()
            )
        }.flowOn(Dispatchers.IO)
    }

    suspend fun redPointCancel(context: Context, code: String): Flow<String?> {
        // The map is built and "code" is put into it when this method is called, not when the flow
        // is collected. A public parameter with the same key is replaced.
        val params: Map<String, String> =
            PublicParamsUtils.getPublicParamsString(context).apply {
                // The put compiles only because getPublicParamsString returns a mutable map. apply
                // hands that same map back to be stored in params.
                put("code", code)
            }
        // Every collection of this flow sends the same params instance that was built above.
        return flow {
            emit(
                ApiDomainRetrofit.instance.getApiService(MineApiService::class.java)
                    .redPointCancel(params)
                    .data()
            )
        }.flowOn(Dispatchers.IO)
    }

    /**
     * This takes no parameters and goes through TaurusDomainRetrofit, not ApiDomainRetrofit.
     */
    suspend fun getUserExtendMore(): Flow<BamenPeas?> {
        // The call needs no caller input. Any request parameters must come from
        // TaurusDomainRetrofit or the service definition.
        return flow {
            emit(
                TaurusDomainRetrofit.instance.getApiService(MineApiService::class.java)
                    .getUserExtendMore()
                    .data()
            )
        }.flowOn(Dispatchers.IO)
    }

    /**
     * The emitted type allows null, so collectors must handle a null share info.
     */
    suspend fun getShareInfo(params: Map<String, String>): Flow<BmShareInfo?> {
        return flow {
            emit(
                ApiDomainRetrofit.instance.getApiService(MineApiService::class.java)
                    .getShareInfo(params)
                    .data()
            )
        }.flowOn(Dispatchers.IO)
    }

    /**
     * The count is nullable, so collectors need a fallback instead of treating null as zero.
     */
    suspend fun getUnReadMessageCount(params: Map<String, String>): Flow<Int?> {
        return flow {
            emit(
                ApiDomainRetrofit.instance.getApiService(MineApiService::class.java)
                    .getUnReadMessageCount(params)
                    .data()
            )
        }.flowOn(Dispatchers.IO)
    }

    /**
     * A null list and an empty list are separate emissions. Collectors should handle both.
     */
    suspend fun getRedPointList(params: Map<String, String>): Flow<List<RedPointInfo>?> {
        return flow {
            emit(
                ApiDomainRetrofit.instance.getApiService(MineApiService::class.java)
                    .getRedPointList(params)
                    .data()
            )
        }.flowOn(Dispatchers.IO)
    }

    /**
     * This follows the same pattern as getRedPointList but produces RedNumberInfo items.
     */
    suspend fun redNumberList(params: Map<String, String>): Flow<List<RedNumberInfo>?> {
        return flow {
            emit(
                ApiDomainRetrofit.instance.getApiService(MineApiService::class.java)
                    .redNumberList(params)
                    .data()
            )
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Only this call uses ApiOldRetrofit. Switching the Retrofit instance changes the client that
     * sends it.
     */
    suspend fun manage(params: Map<String, Any>): Flow<PageSwitchBean?> {
        // This map is typed Map<String, Any> and is passed unchanged, whereas cardVoucher copies
        // its map first.
        return flow {
            emit(
                ApiOldRetrofit.instance.getApiService(MineApiService::class.java)
                    .manage(params)
                    .data()
            )
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Like getUserExtendMore, this goes through TaurusDomainRetrofit.
     */
    suspend fun cardVoucher(params: Map<String, Any>): Flow<CardWrapBean?> {
        // The map is copied at each collection, as in achievementLevelList, but it keeps its Any
        // values.
        return flow {
            emit(
                TaurusDomainRetrofit.instance.getApiService(MineApiService::class.java)
                    .cardVoucher(params.toMutableMap())
                    .data()
            )
        }.flowOn(Dispatchers.IO)
    }
}

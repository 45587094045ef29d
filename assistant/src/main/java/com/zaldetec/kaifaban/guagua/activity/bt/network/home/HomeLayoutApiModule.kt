/*
 * Exposes the home-page tab indicator request as a coroutine Flow. A Retrofit-built service,
 * created once in the companion object, is called inside a flow that runs upstream on
 * Dispatchers.IO and emits the response payload.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.network.home

import com.zaldetec.kaifaban.guagua.activity.bt.homepage.BmIndicatorEntity
import com.drasalia.basecommonlib.network.ApiResponse
import com.drasalia.basecommonlib.network.BmLayoutDomainRetrofit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class HomeLayoutApiModule {

    companion object {

        private val retrofit = BmLayoutDomainRetrofit.instance

        private val apiService = retrofit.getApiService(HomeLayoutApiService::class.java)

        /**
         * The block runs only when the returned flow is collected, once per collection, and its
         * single emission is the payload from data().
         */
        private suspend fun <T> flowWrapper(block: suspend () -> ApiResponse<T>?): Flow<T> {
            return flow {
                val response = block.invoke()
                emit(response?.data() as T)
            }.flowOn(Dispatchers.IO)
        }

         suspend fun getTabIndicatorList(pageCode: String): Flow<BmIndicatorEntity> {
            return flowWrapper {
                apiService.getTabIndicatorList(pageCode)
            }
        }
    }
}

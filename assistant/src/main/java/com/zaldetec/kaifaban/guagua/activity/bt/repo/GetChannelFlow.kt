package com.zaldetec.kaifaban.guagua.activity.bt.repo

import com.zaldetec.kaifaban.guagua.activity.bt.network.AppApiService
import com.drasalia.basecommonlib.network.TaurusDomainRetrofit
import kotlinx.coroutines.flow.flow

class GetChannelFlow(private val params:Map<String,String>) {
    suspend operator fun invoke() = flow {
        // Built from TaurusDomainRetrofit.instance; the service lookup reruns on every
        // collection of this flow.
        val apiService =
            TaurusDomainRetrofit.instance.getApiService(AppApiService::class.java)
        emit(apiService.getChannel(params))
    }
}

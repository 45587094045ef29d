/*
 * Calls AppApiService getNewGameAppointment with a path value and a map whose values may be null,
 * emitting data() of the response once for each collection.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.repo

import com.zaldetec.kaifaban.guagua.activity.bt.network.AppApiService
import com.drasalia.basecommonlib.network.ApiDomainRetrofit
import kotlinx.coroutines.flow.flow

class GetNewGameAppointmentFlow(
    private val path:String,
    private val map: Map<String, String?>
) {
    suspend operator fun invoke() = flow {
        val apiService =
            ApiDomainRetrofit.instance.getApiService(AppApiService::class.java)
        emit(apiService.getNewGameAppointment(path,map).data())
    }
}

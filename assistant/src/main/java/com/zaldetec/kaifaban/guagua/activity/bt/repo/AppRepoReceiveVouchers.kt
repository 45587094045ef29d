/*
 * Sends the stored map as a receiveVouchers request on the Taurus domain and emits the response's
 * data() to the caller's collector.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.repo

import com.zaldetec.kaifaban.guagua.activity.bt.network.AppApiService
import com.drasalia.basecommonlib.network.TaurusDomainRetrofit
import kotlinx.coroutines.flow.FlowCollector

internal class AppRepoReceiveVouchers(private val map: Map<String, Any?>) {

    suspend fun collect(collector: FlowCollector<Any?>) {
        // Voucher requests go through TaurusDomainRetrofit, not the ApiDomainRetrofit that
        // receiveGift uses.
        val apiService = TaurusDomainRetrofit.instance.getApiService(AppApiService::class.java)

        // One value per collect call; if receiveVouchers throws, nothing is emitted.
        collector.emit(apiService.receiveVouchers(map).data())
    }
}

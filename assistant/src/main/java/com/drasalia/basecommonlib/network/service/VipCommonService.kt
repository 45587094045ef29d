/*
 * Declares one Retrofit suspend call that fetches the VIP privilege list, sending every map entry
 * as a query parameter.
 */
package com.drasalia.basecommonlib.network.service

import com.drasalia.basecommonlib.bean.VipPricilegeBean
import com.drasalia.basecommonlib.network.ApiResponse
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface VipCommonService {
    /**
     * 获取VIP特权列表
     */
    @GET("taurus/api/vip/allPrivilege")
    suspend fun allPrivilege(@QueryMap parameter: Map<String, String>): ApiResponse<VipPricilegeBean>
}

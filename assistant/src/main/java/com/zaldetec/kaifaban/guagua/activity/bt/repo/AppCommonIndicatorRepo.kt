/*
 * Exposes tag lists and tab indicators as Flows: tag requests go through this repo's own
 * Api3DomainRetrofit service and the inherited flowWrapper, while indicator requests are handed to
 * HomeLayoutApiModule.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.repo

import com.zaldetec.kaifaban.guagua.activity.bt.homepage.BmIndicatorEntity
import com.zaldetec.kaifaban.guagua.activity.bt.homepage.TagListEntity
import com.zaldetec.kaifaban.guagua.activity.bt.network.AppCommonIndicatorApiService
import com.zaldetec.kaifaban.guagua.activity.bt.network.home.HomeLayoutApiModule
import com.drasalia.basecommonlib.base.BaseHttpFlowRepo
import com.drasalia.basecommonlib.network.Api3DomainRetrofit
import kotlinx.coroutines.flow.Flow

class AppCommonIndicatorRepo : BaseHttpFlowRepo() {

    private val retrofit = Api3DomainRetrofit.instance
    /**
     * Built for each repo instance, unlike HomeLayoutApiModule's companion-held service, which is
     * shared.
     */
    private val apiService = retrofit.getApiService(AppCommonIndicatorApiService::class.java)

    suspend fun getTagsList(map: Map<String, String>): Flow<List<TagListEntity>?> {
        // Uses the flowWrapper inherited from BaseHttpFlowRepo, not HomeLayoutApiModule's private
        // one.
        return flowWrapper {
            apiService.getTagsList(map)
        }
    }


    /**
     * Served by HomeLayoutApiModule's BmLayoutDomainRetrofit client rather than this repo's
     * Api3DomainRetrofit one. Its non-null Flow is widened to the nullable return type.
     */
    suspend fun getTabIndicatorList(pageCode : String): Flow<BmIndicatorEntity?> {
       return HomeLayoutApiModule.getTabIndicatorList(pageCode)
    }

}

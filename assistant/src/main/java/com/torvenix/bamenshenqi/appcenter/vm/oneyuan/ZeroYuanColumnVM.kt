/*
 * Pages app entries for one dataId: each load joins the public parameters with dataId, the current
 * page and a page size of 10, and returns the repository flow.
 */
package com.torvenix.bamenshenqi.appcenter.vm.oneyuan

import com.zaldetec.kaifaban.guagua.activity.bt.repo.ZeroYuanZoneRepo
import com.drasalia.basecommonlib.base.BasePageLoadViewModel
import com.drasalia.basecommonlib.bean.AppInfoEntity
import kotlinx.coroutines.flow.Flow
import com.drasalia.basecommonlib.utils.PublicParamsUtils

class ZeroYuanColumnVM : BasePageLoadViewModel<AppInfoEntity>() {

    private val repo by lazy {
        ZeroYuanZoneRepo()
    }
    var dataId = 0

    override suspend fun loadRequest(): Flow<List<AppInfoEntity>?> {
        // toMutableMap makes a copy, so these keys never reach the map PublicParamsUtils returned.
        val map = PublicParamsUtils.getPublicParams(context).toMutableMap().apply {
            put("dataId", dataId)
            put("pageNum", page.toString())
            put("pageSize", 10.toString())
        }
        return repo.getCommonList(map)
    }
}

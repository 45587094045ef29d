/*
 * Pages the same by-date app list as NewGameStartVM, but also adds dataId to each request.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.vm.newgame

import com.zaldetec.kaifaban.guagua.activity.bt.repo.AppRepo
import com.drasalia.basecommonlib.base.BasePageLoadViewModel
import com.drasalia.basecommonlib.utils.PublicParamsUtils
import kotlinx.coroutines.flow.Flow
import com.drasalia.basecommonlib.bean.AppInfoEntity

class NewGameTopVM : BasePageLoadViewModel<AppInfoEntity>() {

    private val repo by lazy { AppRepo() }

    /**
     * Starts as "0"; if set to null, it is sent as an empty string.
     */
    var dataId: String? = "0"

    override suspend fun loadRequest(): Flow<List<AppInfoEntity>?> {
        val params = PublicParamsUtils.getPublicParamsString(context)
        params["dataId"] = dataId ?: ""
        params["pageNum"] = page.toString()
        // page size of 10 items
        params["pageSize"] = 10.toString()
        // The repository call is the same as in NewGameStartVM; only the extra dataId param
        // differs.
        return repo.getAppListByDate(params)
    }
}

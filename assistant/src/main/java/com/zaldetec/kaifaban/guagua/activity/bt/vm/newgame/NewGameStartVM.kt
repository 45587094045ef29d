/*
 * Supplies pages of a by-date app list by overriding loadRequest from the base paging view model.
 * The request holds the shared public params plus the page number and a fixed page size of 10.
 */
package com.zaldetec.kaifaban.guagua.activity.bt.vm.newgame

import com.zaldetec.kaifaban.guagua.activity.bt.repo.AppRepo
import com.drasalia.basecommonlib.base.BasePageLoadViewModel
import com.drasalia.basecommonlib.utils.PublicParamsUtils
import kotlinx.coroutines.flow.Flow
import com.drasalia.basecommonlib.bean.AppInfoEntity

class NewGameStartVM : BasePageLoadViewModel<AppInfoEntity>() {

    private val repo by lazy { AppRepo() }

    override suspend fun loadRequest(): Flow<List<AppInfoEntity>?> {
        val params = PublicParamsUtils.getPublicParamsString(context)
        params["pageNum"] = page.toString()
        // page size of 10 items
        params["pageSize"] = 10.toString()
        return repo.getAppListByDate(params)
    }
}

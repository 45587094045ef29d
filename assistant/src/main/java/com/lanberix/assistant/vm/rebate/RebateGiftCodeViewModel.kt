/*
 * Backs a paged list of rebate gift codes: loadRequest, called by the base page loader, sends the
 * shared public parameters with the current page as pageNum to the rebate repository.
 */
package com.lanberix.assistant.vm.rebate

import android.content.Context

import com.lanberix.assistant.http.RebateApiRepo
import com.drasalia.basecommonlib.base.BasePageLoadViewModel
import com.drasalia.basecommonlib.utils.PublicParamsUtils

class RebateGiftCodeViewModel : BasePageLoadViewModel<com.lanberix.assistant.bean.RebateGiftCodeBean>() {
    private val repo = RebateApiRepo.INSTANCE

    override suspend fun loadRequest() = (context as Context).run {
        val pp = PublicParamsUtils.getPublicParams(this)
        pp["pageNum"] = page
        repo.getRebateGiftCodeData(pp)
    }
}

package com.lanberix.developerlibrary.mvp.model

import com.lanberix.developerlibrary.mvp.contract.BillAllContract
import com.drasalia.basecommonlib.bean.BillAllBean
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.http.BmRequestClient

import io.reactivex.Flowable

/**
 * 总账单
 */
class BillAllModel : BillAllContract.Model {
    /**
     * Forwards the map untouched. The bean inside DataObject may be null, so callers must handle
     * an empty result.
     */
    override fun getBillAll(data: Map<String, Any?>): Flowable<DataObject<BillAllBean>> {
        return BmRequestClient
                .getInstance()
                .userApi
                .getBillAll(data)
    }
}

/*
 * Supplies two bill queries, each handing the caller's map straight to a userApi method and
 * returning its Flowable of a DataObject-wrapped list.
 */
package com.lanberix.developerlibrary.mvp.model

import com.lanberix.developerlibrary.mvp.contract.BillInfoContract
import com.drasalia.basecommonlib.bean.BillInfoBean
import com.drasalia.basecommonlib.bean.BuyAloneScriptDetailsBean
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.http.BmRequestClient

import io.reactivex.Flowable

import java.util.ArrayList

class BillInfoModel:BillInfoContract.Model {
    override fun getBillInfo(data: Map<String, Any?>): Flowable<DataObject<ArrayList<BillInfoBean>>> {
        return BmRequestClient.getInstance()
                .userApi
                .getBillInfo(data)
    }

    /**
     * Same pattern as getBillInfo, but for the script-detail list; neither method adds or checks
     * parameters.
     */
    override fun getBuyAloneScriptDetail(data: Map<String, Any?>): Flowable<DataObject<ArrayList<BuyAloneScriptDetailsBean>>> {
        return BmRequestClient.getInstance()
                .userApi
                .getBuyAloneScriptDetail(data)
    }

}

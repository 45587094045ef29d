/*
 * Loads the full bill list: getBillAll builds the request on a lazily created model, runs it
 * through the base presenter's execution helper and passes the possibly null DataObject to the
 * view.
 */
package com.lanberix.developerlibrary.mvp.presenter

import com.lanberix.developerlibrary.mvp.contract.BillAllContract
import com.lanberix.developerlibrary.mvp.model.BillAllModel
import com.drasalia.basecommonlib.base.BamenPresenter
import com.drasalia.basecommonlib.bean.BillAllBean
import com.drasalia.basecommonlib.entity.DataObject

class BillAllPresenter : BamenPresenter<BillAllContract.View>(),BillAllContract.Presenter{

    private val model: BillAllContract.Model by lazy { BillAllModel() }

    override fun getBillAll(data: Map<String, *>) {
        execution(model.getBillAll(data),object : OnResult<BillAllBean> {
            override fun onResult(result: DataObject<BillAllBean>?) {
                mView!!.setBillAll(result)
            }
        })
    }
}

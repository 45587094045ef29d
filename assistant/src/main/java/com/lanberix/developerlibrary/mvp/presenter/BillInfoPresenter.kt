/*
 * Serves two detail queries for the bill screen, bill info and BuyAloneScript details. Each
 * request is built on one lazily created model, run through the base presenter's execution helper
 * and handed to its own view setter.
 */
package com.lanberix.developerlibrary.mvp.presenter

import com.lanberix.developerlibrary.mvp.contract.BillInfoContract
import com.lanberix.developerlibrary.mvp.model.BillInfoModel
import com.drasalia.basecommonlib.base.BamenPresenter
import com.drasalia.basecommonlib.bean.BillInfoBean
import com.drasalia.basecommonlib.bean.BuyAloneScriptDetailsBean
import com.drasalia.basecommonlib.entity.DataObject

import java.util.ArrayList

class BillInfoPresenter : BamenPresenter<BillInfoContract.View>(),BillInfoContract.Presenter{

    private val model: BillInfoContract.Model by lazy { BillInfoModel() }

    /**
     * The callback takes a nullable DataObject and passes it to setBillInfo without a check, so
     * the view must accept null.
     */
    override fun getBillInfo(data: Map<String, *>) {
        execution(model.getBillInfo(data),object : OnResult<ArrayList<BillInfoBean>> {
            override fun onResult(result: DataObject<ArrayList<BillInfoBean>>?) {
                mView!!.setBillInfo(result)
            }
        })
    }
     override fun getBuyAloneScriptDetail(data: Map<String, *>) {
            execution(model.getBuyAloneScriptDetail(data),object : OnResult<ArrayList<BuyAloneScriptDetailsBean>> {
                // Declared non-null, unlike getBillInfo's callback, so this body has no null
                // branch and passes the result straight to the view.
                override fun onResult(result: DataObject<ArrayList<BuyAloneScriptDetailsBean>>) {
                    mView!!.setBuyAloneScriptDetail(result)
                }
            })
        }
}

/*
 * Declares two list requests: bill details and single-script purchase details. Each follows the
 * same path: a map goes into the Presenter, the Model returns a Flowable of a DataObject-wrapped
 * ArrayList, and the View has a setter of the matching type.
 */
package com.lanberix.developerlibrary.mvp.contract

import com.drasalia.basecommonlib.base.BamenView
import com.drasalia.basecommonlib.bean.BillInfoBean
import com.drasalia.basecommonlib.bean.BuyAloneScriptDetailsBean
import com.drasalia.basecommonlib.entity.DataObject

import io.reactivex.Flowable

/**
 *@Function: 账单详情
 */
interface BillInfoContract {
    interface Presenter {
        fun getBillInfo(data: Map<String, Any?>)
        fun getBuyAloneScriptDetail(data: Map<String, Any?>)
    }
    interface Model {
        fun getBillInfo(data: Map<String, Any?>): Flowable<DataObject<ArrayList<BillInfoBean>>>
        fun getBuyAloneScriptDetail(data: Map<String, Any?>): Flowable<DataObject<ArrayList<BuyAloneScriptDetailsBean>>>
    }
    interface View: BamenView {
        fun setBillInfo(userIncome: DataObject<ArrayList<BillInfoBean>>?)
        /**
         * Unlike setBillInfo, this parameter is non-null, so callers must not pass null.
         */
        fun setBuyAloneScriptDetail(data: DataObject<ArrayList<BuyAloneScriptDetailsBean>>)
    }
}

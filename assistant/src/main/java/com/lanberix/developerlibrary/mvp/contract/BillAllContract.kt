/*
 * Declares the full-bill request. The Presenter takes a map and returns nothing, and the View's
 * setBillAll takes the same DataObject<BillAllBean> that the Model's Flowable emits.
 */
package com.lanberix.developerlibrary.mvp.contract

import com.drasalia.basecommonlib.base.BamenView
import com.drasalia.basecommonlib.bean.BillAllBean
import com.drasalia.basecommonlib.entity.DataObject

import io.reactivex.Flowable

/**
 *@Function: 全部账单
 */
interface BillAllContract {
    interface Presenter {
        fun getBillAll(data: Map<String, Any?>)
    }
    interface Model {
        fun getBillAll(data: Map<String, Any?>): Flowable<DataObject<BillAllBean>>
    }
    interface View: BamenView {
        /**
         * The parameter is nullable, so a null result has to be handled here.
         */
        fun setBillAll(userIncome: DataObject<BillAllBean>?)
    }
}

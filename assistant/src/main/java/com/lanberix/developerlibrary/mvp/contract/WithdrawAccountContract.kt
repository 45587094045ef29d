/*
 * Declares the withdraw-account list and account removal. Each has a Presenter entry taking a map,
 * a Model Flowable and a View callback.
 */
package com.lanberix.developerlibrary.mvp.contract

import com.drasalia.basecommonlib.base.BamenView
import com.drasalia.basecommonlib.bean.WithdrawAccountBean
import com.drasalia.basecommonlib.entity.DataObject

import io.reactivex.Flowable

interface WithdrawAccountContract {
    interface Presenter {
        fun getAccountList(map: Map<String, Any?>)
        fun removeAccount(date: Map<String, Any?>)
    }
    interface Model {
        fun getAccountList(map: Map<String, Any?>): Flowable<DataObject<ArrayList<WithdrawAccountBean>>>
        fun removeAccount(date: Map<String, Any?>): Flowable<DataObject<Any>>
    }
    interface View: BamenView {
        fun setAccountList(data: DataObject<ArrayList<WithdrawAccountBean>>)
        /**
         * The payload type is Any, so this contract fixes nothing about the response body.
         */
        fun removeAccountRequest(data: DataObject<Any>)
    }
}

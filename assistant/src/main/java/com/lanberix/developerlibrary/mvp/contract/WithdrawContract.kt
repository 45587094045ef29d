/*
 * Declares the withdraw screen's four calls: load accounts, load the withdraw page, set the
 * default account and apply for a withdrawal. Each takes a map and has a matching Model Flowable.
 * The View has setters for the account and page data, plus one result callback of type
 * DataObject<Any>.
 */
package com.lanberix.developerlibrary.mvp.contract

import com.drasalia.basecommonlib.base.BamenView
import com.drasalia.basecommonlib.bean.WithdrawAccountBean
import com.drasalia.basecommonlib.bean.WithdrawPageBean
import com.drasalia.basecommonlib.entity.DataObject

import io.reactivex.Flowable

interface WithdrawContract {
    interface Presenter {
        fun getAccountList(map: Map<String, Any?>)
        fun getWithdrawPage(date: Map<String, Any?>)
        /**
         * No View callback is declared for this call.
         */
        fun setAccountDefault(map: Map<String, Any?>)
        fun withdrawApply(map: Map<String, Any?>)
    }
    interface Model {
        fun getAccountList(map: Map<String, Any?>): Flowable<DataObject<ArrayList<WithdrawAccountBean>>>
        fun getWithdrawPage(data: Map<String, Any?>): Flowable<DataObject<WithdrawPageBean>>
        fun setAccountDefault(map: Map<String, Any?>): Flowable<DataObject<Any>>
        fun withdrawApply(map: Map<String, Any?>): Flowable<DataObject<Any>>
    }
    interface View: BamenView {
        fun setAccountList(data: DataObject<ArrayList<WithdrawAccountBean>>)
        fun setWithdrawPage(data: DataObject<WithdrawPageBean>)
        fun withdrawApplicationResult(data: DataObject<Any>)
    }
}

/*
 * Declares the MVP contract for the integral withdraw screen. Each Presenter call takes a
 * String-keyed parameter map and pairs with a Model call that returns a Flowable of DataObject.
 * The View receives the account list, the withdraw page and the apply outcome through its own
 * callbacks.
 */
package com.lanberix.developerlibrary.mvp.contract

import com.drasalia.basecommonlib.base.BamenView
import com.drasalia.basecommonlib.bean.IntegralWithdrawPageBean
import com.drasalia.basecommonlib.bean.WithdrawAccountBean
import com.drasalia.basecommonlib.entity.DataObject

import io.reactivex.Flowable

interface IntegralWithdrawContract {
    interface Presenter {
        fun getAccountList(map: Map<String, Any?>)
        fun getIntegralWithdrawPage(data: Map<String, Any?>)
        fun setAccountDefault(map: Map<String, Any?>)
        /**
         * Maps onto Model.integralWithdrawApply; its result is delivered to
         * View.withdrawApplicationResult.
         */
        fun withdrawApply(map: Map<String, Any?>)
    }
    interface Model {
        /**
         * Shares WithdrawAccountBean and the account calls with WithdrawContract, but the page and
         * apply requests are the integral ones.
         */
        fun getAccountList(map: Map<String, Any?>): Flowable<DataObject<ArrayList<WithdrawAccountBean>>>
        fun getIntegralWithdrawPage(data: Map<String, Any?>): Flowable<DataObject<IntegralWithdrawPageBean>>
        fun setAccountDefault(map: Map<String, Any?>): Flowable<DataObject<Any>>
        fun integralWithdrawApply(map: Map<String, Any?>): Flowable<DataObject<Any>>
    }
    interface View: BamenView {
        /**
         * Nullable, unlike the argument of setIntegralWithdrawPage, so the View must cope with a
         * missing account list response.
         */
        fun setAccountList(data: DataObject<ArrayList<WithdrawAccountBean>>?)
        fun setIntegralWithdrawPage(data: DataObject<IntegralWithdrawPageBean>)
        fun withdrawApplicationResult(data: DataObject<Any>?)
    }
}

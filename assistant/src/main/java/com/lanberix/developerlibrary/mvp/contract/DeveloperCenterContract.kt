/*
 * Declares the developer-center requests for income, promotion income, promotion link and withdraw
 * accounts, each answered by a View setter whose DataObject type matches the data. Presenter
 * methods return nothing, so results come back only through those setters. The account list has a
 * Presenter method and a View method, but this Model declares no way to fetch it.
 */
package com.lanberix.developerlibrary.mvp.contract

import com.drasalia.basecommonlib.base.BamenView
import com.drasalia.basecommonlib.bean.DeveloperIncomeBean
import com.drasalia.basecommonlib.bean.SingleKeyBean
import com.drasalia.basecommonlib.bean.WithdrawAccountBean
import com.drasalia.basecommonlib.entity.DataObject

import io.reactivex.Flowable

interface DeveloperCenterContract {
    interface Presenter {
        fun getDeveloperIncome(date: Map<String, Any?>)
        /**
         * Takes a plain String rather than the request map used by the other calls.
         */
        fun getPromoteIncome(data: String)
        fun getPromoteLink(data: Map<String, Any?>)
        /** The withdraw accounts, for the account chooser of the unbind row. */
        fun getAccountList(data: Map<String, Any?>)
    }
    interface Model {
        fun getDeveloperIncome(data: Map<String, Any?>): Flowable<DataObject<DeveloperIncomeBean>>
        fun getPromoteIncome(data: String): Flowable<DataObject<SingleKeyBean>>
        fun getPromoteLink(data: Map<String, Any?>): Flowable<DataObject<String>>
    }
    interface View: BamenView {
        fun setDeveloperIncome(data: DataObject<DeveloperIncomeBean>)
        fun setPromoteIncome(bean: DataObject<SingleKeyBean>)
        fun setPromoteLink(data: DataObject<String>)
        fun setAccountList(data: DataObject<ArrayList<WithdrawAccountBean>>)
    }
}

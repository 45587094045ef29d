/*
 * Splits the add-account request into three roles: the Presenter takes a request map, the Model
 * returns a Flowable, and the View receives the result.
 */
package com.lanberix.developerlibrary.mvp.contract

import com.drasalia.basecommonlib.base.BamenView
import com.drasalia.basecommonlib.entity.DataObject

import io.reactivex.Flowable

/**
 *@Function: 添加账户
 */
interface AccountAddContract {
    interface Presenter {
        fun addAccount(date: Map<String, Any?>)
    }
    interface Model {
        fun addAccount(data: Map<String, Any?>): Flowable<DataObject<Any>>
    }
    interface View: BamenView {
        /**
         * The parameter is nullable, so implementations must cope with a call that carries no
         * result.
         */
        fun addAccountResult(data: DataObject<Any>?)
    }
}

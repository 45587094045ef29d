/*
 * Declares the user-income request.
 */
package com.lanberix.developerlibrary.mvp.contract

import com.drasalia.basecommonlib.base.BamenView
import com.drasalia.basecommonlib.bean.UserIncomeBean
import com.drasalia.basecommonlib.entity.DataObject

import io.reactivex.Flowable

interface MyUserIncomeContract {
    interface Presenter {
        /**
         * Takes no arguments, while the Model's getUserIncome needs a map, so any request map has
         * to be built inside the Presenter implementation.
         */
        fun getUserIncome()
    }
    interface Model {
        fun getUserIncome(data: Map<String, Any?>): Flowable<DataObject<UserIncomeBean>>
    }
    interface View: BamenView {
        fun setUserIncome(userIncome: DataObject<UserIncomeBean>)
    }
}

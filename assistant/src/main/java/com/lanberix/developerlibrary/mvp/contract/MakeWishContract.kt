/*
 * Declares the wish submission flow: the Presenter passes a parameter map to the Model, whose
 * Flowable of DataObject reaches the View.
 */
package com.lanberix.developerlibrary.mvp.contract

import com.drasalia.basecommonlib.base.BamenView
import com.drasalia.basecommonlib.entity.DataObject

import io.reactivex.Flowable

interface MakeWishContract {
    interface Presenter {
        /**
         * The result arrives through submitMakeWithRequest as DataObject<Any>, with no typed body.
         */
        fun submitMakeWith(date: Map<String, Any?>)
    }
    interface Model {
        fun submitMakeWith(date: Map<String, Any?>): Flowable<DataObject<Any>>
    }
    interface View: BamenView {
        /**
         * The argument is nullable, so the View must handle a missing response.
         */
        fun submitMakeWithRequest(userIncome: DataObject<Any>?)
    }
}

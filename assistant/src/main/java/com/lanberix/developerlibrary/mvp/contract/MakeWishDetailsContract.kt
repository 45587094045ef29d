/*
 * Declares the wish-details request and the praise action. Details come back through
 * setMakeWishDetails, while praiseDetails has a Model Flowable but no View callback.
 */
package com.lanberix.developerlibrary.mvp.contract

import com.drasalia.basecommonlib.base.BamenView
import com.drasalia.basecommonlib.bean.MakeWishDetailsBean
import com.drasalia.basecommonlib.entity.DataObject

import io.reactivex.Flowable

interface MakeWishDetailsContract {
    interface Presenter {
        fun getMakeWishDetails(data: Map<String, Any?>)
        /**
         * Takes the praise state and the wish id as two Ints rather than a request map.
         */
        fun praiseDetails(praiseState: Int, makeWishId: Int)
    }
    interface Model {
        fun getMakeWishDetails(data: Map<String, Any?>): Flowable<DataObject<MakeWishDetailsBean>>
        fun praiseDetails(praiseState: Int, makeWishId: Int): Flowable<DataObject<Any>>
    }
    interface View: BamenView {
        fun setMakeWishDetails(data: DataObject<MakeWishDetailsBean>)
    }
}

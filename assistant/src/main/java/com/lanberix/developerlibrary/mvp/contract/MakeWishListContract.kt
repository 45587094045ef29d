/*
 * Declares the wish-list request: a map goes in, and the Model returns a Flowable of a
 * DataObject-wrapped MakeWishListBean list. The View setter also accepts null, so it must handle a
 * missing result.
 */
package com.lanberix.developerlibrary.mvp.contract

import com.drasalia.basecommonlib.base.BamenView
import com.drasalia.basecommonlib.bean.MakeWishListBean
import com.drasalia.basecommonlib.entity.DataObject

import io.reactivex.Flowable

interface MakeWishListContract {
    interface Presenter {
        fun getMakeWishList(data: Map<String, Any?>)
    }
    interface Model {
        fun getMakeWishList(data: Map<String, Any?>): Flowable<DataObject<ArrayList<MakeWishListBean>>>
    }
    interface View: BamenView {
        fun setMakeWishList(data: DataObject<ArrayList<MakeWishListBean>>?)
    }
}

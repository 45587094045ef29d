/*
 * Declares the wish search, which shares MakeWishListBean with the wish list. A map goes in, the
 * Model returns a Flowable of that list, and the View setter is nullable, so it must handle a
 * missing result.
 */
package com.lanberix.developerlibrary.mvp.contract

import com.drasalia.basecommonlib.base.BamenView
import com.drasalia.basecommonlib.bean.MakeWishListBean
import com.drasalia.basecommonlib.entity.DataObject

import io.reactivex.Flowable

interface MakeWishSearchContract {
    interface Presenter {
        fun getSearch(data: Map<String, Any?>)
    }
    interface Model {
        fun getSearch(data: Map<String, Any?>): Flowable<DataObject<ArrayList<MakeWishListBean>>>
    }
    interface View: BamenView {
        fun setSearch(data: DataObject<ArrayList<MakeWishListBean>>?)
    }
}

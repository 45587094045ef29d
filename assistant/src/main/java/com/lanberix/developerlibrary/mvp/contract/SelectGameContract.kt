/*
 * Declares the all-games request, which returns a plain List of AppItemBean.
 */
package com.lanberix.developerlibrary.mvp.contract

import com.drasalia.basecommonlib.base.BamenView
import com.drasalia.basecommonlib.entity.AppItemBean
import com.drasalia.basecommonlib.entity.DataObject

import io.reactivex.Flowable

interface SelectGameContract {

    interface Model{
        /**
         * The map type is Map<String, Any>, so, unlike the other contracts, its values cannot be
         * null.
         */
        fun getGameAll(data: Map<String, Any>): Flowable<DataObject<List<AppItemBean>>>
    }
    interface View: BamenView{
        fun setGameAll(data: DataObject<List<AppItemBean>>)
    }
    interface  Presenter{
        fun getGameAll(date: Map<String, Any>)
    }
}

/*
 * Declares the developer-level request. A map goes to the Presenter, the Model returns a Flowable
 * of a DataObject-wrapped LevelBean list, and the View's non-null setter takes that same type.
 */
package com.lanberix.developerlibrary.mvp.contract

import com.drasalia.basecommonlib.base.BamenView
import com.drasalia.basecommonlib.bean.LevelBean
import com.drasalia.basecommonlib.entity.DataObject

import io.reactivex.Flowable

interface DeveloperLevelContract {
    interface Presenter {
        fun getDeveloperLevelInfo(date: Map<String, Any?>)
    }
    interface Model {
        fun getDeveloperLevelInfo(data: Map<String, Any?>): Flowable<DataObject<ArrayList<LevelBean>>>
    }
    interface View: BamenView {
        fun setDeveloperLevelInfo(data: DataObject<ArrayList<LevelBean>>)
    }
}

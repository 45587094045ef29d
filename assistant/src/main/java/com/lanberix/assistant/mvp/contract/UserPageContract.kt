/*
 * Declares the user page's MVP roles with string-keyed untyped params; only the user info has a
 * View callback, while a like is answered by a DataObject of Any that no View method takes.
 */
package com.lanberix.assistant.mvp.contract

import com.drasalia.basecommonlib.base.BamenView
import com.drasalia.basecommonlib.bean.UserInfoBean
import com.drasalia.basecommonlib.entity.DataObject
import io.reactivex.Flowable

/** A user's page (userId): the user and their scripts, and liking one of them. */
interface UserPageContract {
    interface View : BamenView {
        fun setUserInfo(data: DataObject<UserInfoBean>)
    }

    interface Presenter {
        fun getUserInfo(data: Map<String, Any>)
        fun scriptLike(data: Map<String, Any>)
    }

    interface Model {
        fun getUserInfo(data: Map<String, Any>): Flowable<DataObject<UserInfoBean>>
        fun scriptLike(data: Map<String, Any>): Flowable<DataObject<Any>>
    }
}

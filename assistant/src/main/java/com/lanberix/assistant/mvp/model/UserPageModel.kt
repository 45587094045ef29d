/*
 * Fetches user data by passing each request map unchanged to the shared request client's user API
 * and returning its Flowable for the presenter to subscribe to, with no caching or transformation.
 */
package com.lanberix.assistant.mvp.model

import com.lanberix.assistant.mvp.contract.UserPageContract
import com.drasalia.basecommonlib.bean.UserInfoBean
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.http.BmRequestClient

import io.reactivex.Flowable

class UserPageModel : UserPageContract.Model {
    override fun getUserInfo(data: Map<String, Any>): Flowable<DataObject<UserInfoBean>> {
        return BmRequestClient.getInstance().userApi.getUserInfo(data)
    }

    override fun scriptLike(data: Map<String, Any>): Flowable<DataObject<Any>> {
        return BmRequestClient.getInstance().userApi.scriptLike(data)
    }
}

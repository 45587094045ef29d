/*
 * Connects the user page view to its model: each call takes a Flowable from the model and hands
 * it, with a result callback, to the inherited execution helper.
 */
package com.lanberix.assistant.mvp.presenter

import com.lanberix.assistant.mvp.contract.UserPageContract
import com.lanberix.assistant.mvp.model.UserPageModel
import com.drasalia.basecommonlib.base.BamenPresenter
import com.drasalia.basecommonlib.bean.UserInfoBean
import com.drasalia.basecommonlib.entity.DataObject

class UserPagePresenter : UserPageContract.Presenter, BamenPresenter<UserPageContract.View>() {
    /**
     * Built directly here, so requests always go through UserPageModel.
     */
    private var model: UserPageContract.Model = UserPageModel()

    override fun getUserInfo(data: Map<String, Any>) {
        execution(model.getUserInfo(data), object : OnResult<UserInfoBean> {
            override fun onResult(result: DataObject<UserInfoBean>) {
                // Only results passed to this callback reach the view; failure handling rests with
                // execution.
                mView.setUserInfo(result)
            }
        })
    }

    override fun scriptLike(data: Map<String, Any>) {
        // result is ignored
        execution(model.scriptLike(data), OnResult<Any> { })
    }
}

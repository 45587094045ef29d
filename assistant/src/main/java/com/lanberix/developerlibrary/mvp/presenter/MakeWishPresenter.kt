/*
 * Submits a wish built from the caller's map through a lazily created model and passes the
 * untyped, possibly null DataObject response to the view's submitMakeWithRequest.
 */
package com.lanberix.developerlibrary.mvp.presenter

import com.lanberix.developerlibrary.mvp.contract.MakeWishContract
import com.lanberix.developerlibrary.mvp.model.MakeWishModel
import com.drasalia.basecommonlib.base.BamenPresenter
import com.drasalia.basecommonlib.entity.DataObject

class MakeWishPresenter : BamenPresenter<MakeWishContract.View>(), MakeWishContract.Presenter {

    /**
     * Built on the first submission.
     */
    private val model: MakeWishContract.Model by lazy { MakeWishModel() }


    /**
     * 提交许愿
     */
    override fun submitMakeWith(date: Map<String, Any?>) {
        execution(model.submitMakeWith(date), object : OnResult<Any> {
            override fun onResult(result: DataObject<Any>?) {
                mView.submitMakeWithRequest(result)
            }
        })
    }

}

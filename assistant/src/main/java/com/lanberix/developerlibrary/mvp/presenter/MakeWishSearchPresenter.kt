/*
 * Runs a wish search with the caller's map through a lazily built model and forwards the possibly
 * null DataObject list of MakeWishListBean to the view's setSearch. Its result type matches the
 * wish list presenter's, so both views receive the same bean.
 */
package com.lanberix.developerlibrary.mvp.presenter

import com.lanberix.developerlibrary.mvp.contract.MakeWishSearchContract
import com.lanberix.developerlibrary.mvp.model.MakeWishSearchModel
import com.drasalia.basecommonlib.base.BamenPresenter
import com.drasalia.basecommonlib.bean.MakeWishListBean
import com.drasalia.basecommonlib.entity.DataObject

class MakeWishSearchPresenter : BamenPresenter<MakeWishSearchContract.View>(), MakeWishSearchContract.Presenter {

    private val model: MakeWishSearchContract.Model by lazy { MakeWishSearchModel() }

    override fun getSearch(data: Map<String, Any?>) {
        execution(model.getSearch(data),object :OnResult<ArrayList<MakeWishListBean>>{
            override fun onResult(result: DataObject<ArrayList<MakeWishListBean>>?) {
                mView.setSearch(result)
            }
        })
    }

}

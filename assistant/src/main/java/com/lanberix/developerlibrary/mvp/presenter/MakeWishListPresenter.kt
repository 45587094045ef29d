/*
 * Fetches the wish list with the caller's query map and forwards the possibly null DataObject
 * holding a list of MakeWishListBean to the view's setMakeWishList.
 */
package com.lanberix.developerlibrary.mvp.presenter

import com.lanberix.developerlibrary.mvp.contract.MakeWishListContract
import com.lanberix.developerlibrary.mvp.model.MakeWishListModel
import com.drasalia.basecommonlib.base.BamenPresenter
import com.drasalia.basecommonlib.bean.MakeWishListBean
import com.drasalia.basecommonlib.entity.DataObject

class MakeWishListPresenter : BamenPresenter<MakeWishListContract.View>(), MakeWishListContract.Presenter {

    /**
     * Created lazily on the first getMakeWishList call.
     */
    private val model: MakeWishListContract.Model by lazy { MakeWishListModel() }


    override fun getMakeWishList(data: Map<String, Any?>) {
        execution(model.getMakeWishList(data),object :OnResult<ArrayList<MakeWishListBean>>{
            // Because the result is nullable, the view's setter must accept null.
            override fun onResult(result: DataObject<ArrayList<MakeWishListBean>>?) {
                mView.setMakeWishList(result)
            }
        })
    }
}

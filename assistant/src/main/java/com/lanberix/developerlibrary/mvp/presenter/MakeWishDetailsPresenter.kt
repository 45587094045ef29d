/*
 * Loads one wish's details for the view and sends praise changes for a wish, both through a lazily
 * built model. Details reach the view via setMakeWishDetails, while the praise call passes no
 * callback that touches the view.
 */
package com.lanberix.developerlibrary.mvp.presenter

import com.lanberix.developerlibrary.mvp.contract.MakeWishDetailsContract
import com.lanberix.developerlibrary.mvp.model.MakeWishDetailsModel
import com.drasalia.basecommonlib.base.BamenPresenter
import com.drasalia.basecommonlib.bean.MakeWishDetailsBean
import com.drasalia.basecommonlib.entity.DataObject

class MakeWishDetailsPresenter : BamenPresenter<MakeWishDetailsContract.View>(), MakeWishDetailsContract.Presenter{
    private val model: MakeWishDetailsContract.Model by lazy { MakeWishDetailsModel() }
    override fun getMakeWishDetails(data: Map<String, Any?>) {
        execution(model.getMakeWishDetails(data),object :OnResult<MakeWishDetailsBean>{
            override fun onResult(result: DataObject<MakeWishDetailsBean>) {
                mView.setMakeWishDetails(result)
            }
        })
    }

    /**
     * Both arguments are forwarded to the model unchanged, so this presenter sets no range on
     * praiseState.
     */
    override fun praiseDetails(praiseState: Int, makeWishId: Int) {
        // the result is ignored
        execution(model.praiseDetails(praiseState,makeWishId), { })
    }
}

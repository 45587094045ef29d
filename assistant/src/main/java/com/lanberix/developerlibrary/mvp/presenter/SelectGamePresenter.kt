/*
 * Requests the full game list through a lazily built model and passes the response to the view's
 * setGameAll.
 */
package com.lanberix.developerlibrary.mvp.presenter

import com.lanberix.developerlibrary.mvp.contract.SelectGameContract
import com.lanberix.developerlibrary.mvp.model.SelectGameModel
import com.drasalia.basecommonlib.base.BamenPresenter

class SelectGamePresenter : BamenPresenter<SelectGameContract.View>(), SelectGameContract.Presenter {

    private val model: SelectGameContract.Model by lazy { SelectGameModel() }


    /**
     * Unlike the other presenters, this map takes no null values.
     */
    override fun getGameAll(date: Map<String, Any>) {
        // OnResult is built from a lambda, so it is the response object.
        execution(model.getGameAll(date), OnResult {
            mView.setGameAll(it)
        })
    }

}

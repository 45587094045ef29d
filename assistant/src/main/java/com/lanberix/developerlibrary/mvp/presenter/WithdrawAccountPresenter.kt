/*
 * Presents the withdrawal-account list. getAccountList and removeAccount each pass the model's
 * request to the inherited execution helper, and its OnResult callback forwards the whole
 * DataObject, unchanged, to the matching view method.
 */
package com.lanberix.developerlibrary.mvp.presenter

import com.lanberix.developerlibrary.mvp.contract.WithdrawAccountContract
import com.lanberix.developerlibrary.mvp.model.WithdrawAccountModel
import com.drasalia.basecommonlib.base.BamenPresenter
import com.drasalia.basecommonlib.bean.WithdrawAccountBean
import com.drasalia.basecommonlib.entity.DataObject

import java.util.ArrayList

class WithdrawAccountPresenter : BamenPresenter<WithdrawAccountContract.View>(),
    WithdrawAccountContract.Presenter {

    /**
     * Built lazily, on the first request.
     */
    private val model: WithdrawAccountContract.Model by lazy {
        WithdrawAccountModel()
    }

    override fun getAccountList(map: Map<String, *>) {
        execution(model.getAccountList(map),
            object : OnResult<ArrayList<WithdrawAccountBean>> {
                override fun onResult(dataObject: DataObject<ArrayList<WithdrawAccountBean>>) {
                    mView.setAccountList(dataObject)
                }
            })
    }

    override fun removeAccount(date: Map<String, *>) {
        // The removal payload is typed Any, so the view receives the DataObject without a specific
        // bean.
        execution(model.removeAccount(date), object : OnResult<Any> {
            override fun onResult(dataObject: DataObject<Any>) {
                mView.removeAccountRequest(dataObject)
            }
        })
    }
}

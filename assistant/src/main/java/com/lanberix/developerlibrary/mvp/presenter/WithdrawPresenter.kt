/*
 * Backs the withdrawal screen. Loading the page data, listing accounts, marking an account as
 * default and submitting a withdrawal each go through the inherited execution helper with a
 * request from WithdrawModel. Three of these calls forward their DataObject to the view.
 * setAccountDefault passes two empty lambdas instead, so it hands nothing to the view.
 */
package com.lanberix.developerlibrary.mvp.presenter

import com.lanberix.developerlibrary.mvp.contract.WithdrawContract
import com.lanberix.developerlibrary.mvp.model.WithdrawModel
import com.drasalia.basecommonlib.base.BamenPresenter
import com.drasalia.basecommonlib.bean.WithdrawAccountBean
import com.drasalia.basecommonlib.bean.WithdrawPageBean
import com.drasalia.basecommonlib.entity.DataObject

import java.util.ArrayList

class WithdrawPresenter : BamenPresenter<WithdrawContract.View>(), WithdrawContract.Presenter {

    private val model: WithdrawContract.Model by lazy {
        WithdrawModel()
    }

    override fun getWithdrawPage(date: Map<String, *>) {
        execution(model.getWithdrawPage(date), object : OnResult<WithdrawPageBean> {
            override fun onResult(dataObject: DataObject<WithdrawPageBean>) {
                mView.setWithdrawPage(dataObject)
            }
        }, true)
    }

    override fun getAccountList(map: Map<String, *>) {
        execution(
            model.getAccountList(map),
            object : OnResult<ArrayList<WithdrawAccountBean>> {
                override fun onResult(dataObject: DataObject<ArrayList<WithdrawAccountBean>>) {
                    mView.setAccountList(dataObject)
                }
            }, true
        )
    }

    /**
     * Unlike the other three calls, this one passes false as the last execution argument and no
     * OnResult, so this presenter calls no view method when the default changes.
     */
    override fun setAccountDefault(map: Map<String, *>) {
        execution(model.setAccountDefault(map),
            {},
            {},
            false)
    }

    override fun withdrawApply(map: Map<String, *>) {
        execution(model.withdrawApply(map), object : OnResult<Any> {
            override fun onResult(dataObject: DataObject<Any>) {
                mView.withdrawApplicationResult(dataObject)
            }
        }, true)
    }
}

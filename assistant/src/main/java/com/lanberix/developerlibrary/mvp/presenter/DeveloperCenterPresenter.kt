/*
 * Drives the developer center screen: four requests (income, promote link, promote income and the
 * withdrawal account list) each go through the base presenter's execution helper and end in a
 * matching view setter. Three use a lazily created DeveloperCenterModel, while the account list is
 * read through a new WithdrawAccountModel on every call. getPromoteLink and getAccountList pass an
 * extra true to execution, which the other two leave out.
 */
package com.lanberix.developerlibrary.mvp.presenter

import com.lanberix.developerlibrary.mvp.contract.DeveloperCenterContract
import com.lanberix.developerlibrary.mvp.model.DeveloperCenterModel
import com.lanberix.developerlibrary.mvp.model.WithdrawAccountModel
import com.drasalia.basecommonlib.base.BamenPresenter
import com.drasalia.basecommonlib.bean.DeveloperIncomeBean
import com.drasalia.basecommonlib.bean.SingleKeyBean
import com.drasalia.basecommonlib.bean.WithdrawAccountBean
import com.drasalia.basecommonlib.entity.DataObject

class DeveloperCenterPresenter : BamenPresenter<DeveloperCenterContract.View>(),DeveloperCenterContract.Presenter{

    private val model:DeveloperCenterContract.Model by lazy { DeveloperCenterModel() }

    override fun getDeveloperIncome(date: Map<String, *>) {
        execution(model.getDeveloperIncome(date),object : OnResult<DeveloperIncomeBean> {
            override fun onResult(result: DataObject<DeveloperIncomeBean>) {
                mView!!.setDeveloperIncome(result)
            }
        })
    }

    override fun getPromoteLink(data: Map<String, *>) {
        execution(model.getPromoteLink(data),object : OnResult<String> {
            override fun onResult(result: DataObject<String>?) {
                // Only a non-null result reaches the view, so a null reply calls nothing on it;
                // the other callbacks in this class declare non-null results.
                result?.let {
                    mView!!.setPromoteLink(result)
                }
            }
        },true)
    }

    /**
     * Takes a bare String instead of a parameter map and passes it to the model unchanged.
     */
    override fun getPromoteIncome(data: String) {
        execution(model.getPromoteIncome(data),object : OnResult<SingleKeyBean> {
            override fun onResult(result: DataObject<SingleKeyBean>) {
                mView!!.setPromoteIncome(result)
            }
        })
    }

    /** The account screen's model reads the list. */
    override fun getAccountList(data: Map<String, *>) {
        execution(WithdrawAccountModel().getAccountList(data), object : OnResult<ArrayList<WithdrawAccountBean>> {
            override fun onResult(result: DataObject<ArrayList<WithdrawAccountBean>>) {
                mView!!.setAccountList(result)
            }
        }, true)
    }
}

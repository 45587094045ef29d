/*
 * Adds a withdrawal account: addAccount builds the request on a lazily created model, runs it
 * through the base presenter's execution helper and passes the reply to the view.
 */
package com.lanberix.developerlibrary.mvp.presenter

import com.lanberix.developerlibrary.mvp.contract.AccountAddContract
import com.lanberix.developerlibrary.mvp.model.AccountAddModel
import com.drasalia.basecommonlib.base.BamenPresenter
import com.drasalia.basecommonlib.entity.DataObject

class AccountAddPresenter : BamenPresenter<AccountAddContract.View>(),AccountAddContract.Presenter{

    private val model: AccountAddContract.Model by lazy { AccountAddModel() }

    override fun addAccount(date: Map<String, *>) {
        execution(model.addAccount(date),object : OnResult<Any> {
            override fun onResult(result: DataObject<Any>?) {
                // The result may be null and is passed on unchanged, but mView!! throws if mView
                // is null when the callback runs.
                mView!!.addAccountResult(result)
            }
        })
    }
}

/*
 * Drives the integral withdrawal screen: it loads the page data and the account list, submits a
 * withdrawal, and marks an account as default, all through one lazily created model. Three of the
 * calls route their DataObject result to a view setter, while setting the default account reports
 * nothing back to the view. Only that last call passes false as the final execution flag; the
 * others pass true.
 */
package com.lanberix.developerlibrary.mvp.presenter

import com.lanberix.developerlibrary.mvp.contract.IntegralWithdrawContract
import com.lanberix.developerlibrary.mvp.model.IntegralWithdrawModel
import com.drasalia.basecommonlib.base.BamenPresenter
import com.drasalia.basecommonlib.bean.IntegralWithdrawPageBean
import com.drasalia.basecommonlib.bean.WithdrawAccountBean
import com.drasalia.basecommonlib.entity.DataObject

class IntegralWithdrawPresenter : BamenPresenter<IntegralWithdrawContract.View>(), IntegralWithdrawContract.Presenter {
    /**
     * Built on first use by any of the four request methods.
     */
    private val model: IntegralWithdrawContract.Model by lazy { IntegralWithdrawModel() }
    /**
     * 积分提现页面
     */
    override fun getIntegralWithdrawPage(data: Map<String, Any?>) {
        execution(model.getIntegralWithdrawPage(data),
            object : OnResult<IntegralWithdrawPageBean> {
                override fun onResult(result: DataObject<IntegralWithdrawPageBean>) {
                    mView.setIntegralWithdrawPage(result)
                }
            }, true)
    }

    /**
     * 获取提现账户列表
     */
    override fun getAccountList(map: Map<String, Any?>) {
        execution(model.getAccountList(map), object : OnResult<ArrayList<WithdrawAccountBean>> {
            // The result is declared nullable here, so setAccountList must accept a null
            // DataObject.
            override fun onResult(result: DataObject<ArrayList<WithdrawAccountBean>>?) {
                mView.setAccountList(result)
            }
        }, true)
    }

    /**
     * 设置默认提现账户
     */
    override fun setAccountDefault(map: Map<String, Any?>) {
        // result and error are both ignored
        execution(model.setAccountDefault(map), { }, { },
                false)
    }

    /**
     * 提交提现申请
     */
    override fun withdrawApply(map: Map<String, Any?>) {
        execution(model.integralWithdrawApply(map), object : OnResult<Any> {
            override fun onResult(result: DataObject<Any>?) {
                // The view receives the response as is, possibly null, with no checks made in this
                // presenter.
                mView.withdrawApplicationResult(result)
            }
        }, true)
    }
}

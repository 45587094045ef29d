/*
 * Relays three income requests from the view to a lazily built model and hands each response,
 * wrapped in a DataObject, back to the view through its matching setter. Each method passes the
 * caller's parameter map straight to the model without reading or changing it.
 */
package com.lanberix.developerlibrary.mvp.presenter

import com.lanberix.developerlibrary.mvp.contract.IntegralIncomeContract
import com.lanberix.developerlibrary.mvp.model.IntegralIncomeModel
import com.drasalia.basecommonlib.base.BamenPresenter
import com.drasalia.basecommonlib.bean.IntegralIncomeBean
import com.drasalia.basecommonlib.bean.PromoteIncomeBean
import com.drasalia.basecommonlib.entity.DataObject

class IntegralIncomePresenter : BamenPresenter<IntegralIncomeContract.View>(), IntegralIncomeContract.Presenter  {

    /**
     * Created on the first call to any request method, so a presenter that never loads data builds
     * no model.
     */
    private val model: IntegralIncomeContract.Model by lazy { IntegralIncomeModel() }


    /**
     * 获取推广链接
     */
    override fun getPromoteLink(data: Map<String, Any?>, isReload: Boolean, isLink: Boolean) {
        execution(model.getPromoteLink(data),object:OnResult<String>{
            override fun onResult(bean: DataObject<String>) {
                // The same isReload and isLink values the caller passed in are handed back to the
                // view along with the result.
                mView.setPromoteLink(bean,isReload,isLink)
            }
        },isReload)
    }

    /**
     * 获取积分收入
     */
    override fun getIntegralIncome(data: Map<String, Any?>) {
        execution(model.getIntegralIncome(data),object :OnResult<IntegralIncomeBean>{
            override fun onResult(result: DataObject<IntegralIncomeBean>) {
                mView.setIntegralIncome(result)
            }
        })
    }

    /**
     * 获取推广收入
     */
    override fun getPromoteIncome(data: Map<String, Any?>) {
        execution(model.getPromoteIncome(data),object :OnResult<PromoteIncomeBean>{
            override fun onResult(result: DataObject<PromoteIncomeBean>) {
                mView.setPromoteIncome(result)
            }
        })
    }
}

/*
 * Declares three requests for the integral-income screen: integral income, promotion income and
 * the promotion link. Each has a Presenter entry, a Model Flowable and a View setter of the
 * matching DataObject type.
 */
package com.lanberix.developerlibrary.mvp.contract

import com.drasalia.basecommonlib.base.BamenView
import com.drasalia.basecommonlib.bean.IntegralIncomeBean
import com.drasalia.basecommonlib.bean.PromoteIncomeBean
import com.drasalia.basecommonlib.entity.DataObject

import io.reactivex.Flowable

interface IntegralIncomeContract {
    interface Presenter {
        fun getIntegralIncome(data: Map<String, Any?>)
        fun getPromoteIncome(data: Map<String, Any?>)
        /**
         * The Model's getPromoteLink takes only the map, so isReload and isLink never reach it.
         * They reappear as parameters of the View's setPromoteLink, so the Presenter has to carry
         * them across the request.
         */
        fun getPromoteLink(data: Map<String, Any?>, isReload: Boolean, isLink: Boolean)
    }
    interface Model {
        fun getIntegralIncome(data: Map<String, Any?>): Flowable<DataObject<IntegralIncomeBean>>
        fun getPromoteIncome(data: Map<String, Any?>): Flowable<DataObject<PromoteIncomeBean>>
        fun getPromoteLink(data: Map<String, Any?>): Flowable<DataObject<String>>
    }
    interface View: BamenView {
        fun setIntegralIncome(bean: DataObject<IntegralIncomeBean>)
        fun setPromoteIncome(bean: DataObject<PromoteIncomeBean>)
        fun setPromoteLink(bean: DataObject<String>, isReload: Boolean, isLink: Boolean)
    }
}

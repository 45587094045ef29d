/*
 * Provides three integral-income queries, each forwarding the caller's map to the userApi method
 * of the same name and returning its Flowable untouched. None of the methods adds parameters, so
 * the caller must supply everything each request needs.
 */
package com.lanberix.developerlibrary.mvp.model

import com.lanberix.developerlibrary.mvp.contract.IntegralIncomeContract
import com.drasalia.basecommonlib.bean.IntegralIncomeBean
import com.drasalia.basecommonlib.bean.PromoteIncomeBean
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.http.BmRequestClient

import io.reactivex.Flowable

/**
 * 积分收入
 */
class IntegralIncomeModel : IntegralIncomeContract.Model {
    /**
     * Same getPromoteLink call as DeveloperCenterModel, but declared with a non-null String
     * payload.
     */
    override fun getPromoteLink(data: Map<String, Any?>): Flowable<DataObject<String>> {
        return BmRequestClient
                .getInstance()
                .userApi
                .getPromoteLink(data)
    }

    /**
     * Values may be null; they are passed on as is.
     */
    override fun getIntegralIncome(data: Map<String, Any?>): Flowable<DataObject<IntegralIncomeBean>> {
        return BmRequestClient.getInstance()
                .userApi
                .getIntegralIncome(data)
    }

    /**
     * Takes a map and yields a PromoteIncomeBean, unlike DeveloperCenterModel.getPromoteIncome,
     * which takes a String and yields a SingleKeyBean.
     */
    override fun getPromoteIncome(data: Map<String, Any?>): Flowable<DataObject<PromoteIncomeBean>> {
        return BmRequestClient
                .getInstance()
                .userApi
                .getPromoteIncome(data)
    }
}

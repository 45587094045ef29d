/*
 * Backs the developer-center contract with three userApi calls: income and promote link take a
 * parameter map, while promote income takes a single String. Each result Flowable is returned
 * without subscribing to it or transforming it.
 */
package com.lanberix.developerlibrary.mvp.model

import com.lanberix.developerlibrary.mvp.contract.DeveloperCenterContract
import com.drasalia.basecommonlib.bean.DeveloperIncomeBean
import com.drasalia.basecommonlib.bean.SingleKeyBean
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.http.BmRequestClient

import io.reactivex.Flowable

/**
 * 开发者中心
 */
class DeveloperCenterModel : DeveloperCenterContract.Model {
    override fun getDeveloperIncome(data: Map<String, Any?>): Flowable<DataObject<DeveloperIncomeBean>> {
        return BmRequestClient
                .getInstance()
                .userApi
                .getDeveloperIncome(data)
    }

    override fun getPromoteLink(data: Map<String, Any?>): Flowable<DataObject<String>> {
        return BmRequestClient
                .getInstance()
                .userApi
                .getPromoteLink(data)
    }

    /**
     * Unlike IntegralIncomeModel.getPromoteIncome, this takes a raw String and calls
     * getSingleKeyBean, so it yields a SingleKeyBean rather than a PromoteIncomeBean.
     */
    override fun getPromoteIncome(data: String): Flowable<DataObject<SingleKeyBean>> {
        return BmRequestClient.getInstance()
                .userApi
                .getSingleKeyBean(data)
    }
}

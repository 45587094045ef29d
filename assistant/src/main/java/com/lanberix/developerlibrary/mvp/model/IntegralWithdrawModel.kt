/*
 * Backs the integral withdrawal flow: loading the withdraw page, listing withdraw accounts,
 * marking one as default and submitting a withdrawal application. Each method forwards its map to
 * the userApi call of the same name and returns the Flowable; no order between them is enforced
 * here.
 */
package com.lanberix.developerlibrary.mvp.model

import com.lanberix.developerlibrary.mvp.contract.IntegralWithdrawContract
import com.drasalia.basecommonlib.bean.IntegralWithdrawPageBean
import com.drasalia.basecommonlib.bean.WithdrawAccountBean
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.http.BmRequestClient

import io.reactivex.Flowable

import java.util.ArrayList

/**
 * @des 积分提取
 */
class IntegralWithdrawModel : IntegralWithdrawContract.Model {
    override fun getIntegralWithdrawPage(data: Map<String, Any?>): Flowable<DataObject<IntegralWithdrawPageBean>> {
        return BmRequestClient
                .getInstance()
                .userApi
                .getIntegralWithdrawPage(data)
    }

    override fun getAccountList(map: Map<String, Any?>): Flowable<DataObject<ArrayList<WithdrawAccountBean>>> {
        return BmRequestClient
                .getInstance()
                .userApi
                .getAccountList(map)
    }

    /**
     * Returns DataObject<Any>, so the caller gets no typed payload; the same holds for
     * integralWithdrawApply.
     */
    override fun setAccountDefault(map: Map<String, Any?>): Flowable<DataObject<Any>> {
        return BmRequestClient
                .getInstance()
                .userApi
                .setAccountDefault(map)
    }

    override fun integralWithdrawApply(map: Map<String, Any?>): Flowable<DataObject<Any>> {
        return BmRequestClient
                .getInstance()
                .userApi
                .integralWithdrawApply(map)
    }
}

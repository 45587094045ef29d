/*
 * Fetches two kinds of withdrawal history, developer and integral, from the shared user API
 * client; both take the same map and share the WithdrawRecordBean result type.
 */
package com.lanberix.developerlibrary.mvp.model

import com.lanberix.developerlibrary.mvp.contract.WithdrawRecordContract
import com.drasalia.basecommonlib.bean.WithdrawRecordBean
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.http.BmRequestClient

import io.reactivex.Flowable

class WithdrawRecordModel : WithdrawRecordContract.Model {

    /**
     * Each call fetches the client singleton anew, and !! turns a null API result into a
     * NullPointerException.
     */
    override fun getDeveloperWithdrawRecord(data: Map<String, *>): Flowable<DataObject<WithdrawRecordBean>> =
        BmRequestClient.getInstance().userApi.getWithdrawRecord(data as Map<String, Any>?)!!

    override fun getIntegralWithdrawRecord(data: Map<String, *>): Flowable<DataObject<WithdrawRecordBean>> =
        BmRequestClient.getInstance().userApi.getIntegralWithdrawRecord(data as Map<String, Any>?)!!
}

/*
 * Serves the withdraw screen: it loads page data and the account list, marks an account as default
 * and submits a withdrawal, each by passing the map to the shared user API client.
 */
package com.lanberix.developerlibrary.mvp.model

import com.lanberix.developerlibrary.mvp.contract.WithdrawContract
import com.drasalia.basecommonlib.bean.WithdrawAccountBean
import com.drasalia.basecommonlib.bean.WithdrawPageBean
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.http.BmRequestClient

import io.reactivex.Flowable

import java.util.ArrayList

class WithdrawModel : WithdrawContract.Model{
    /**
     * This method and the two below cast to a nullable map type, while getAccountList casts to a
     * non-null one; the return type here is inferred from getAccountPage.
     */
    override fun getWithdrawPage(data: Map<String, *>) = BmRequestClient.getInstance().userApi.getAccountPage(data as Map<String, Any>?)!!

    override fun getAccountList(map: Map<String, *>): Flowable<DataObject<ArrayList<WithdrawAccountBean>>> =
        BmRequestClient.getInstance().userApi.getAccountList(map as Map<String, Any>)!!

    override fun setAccountDefault(map: Map<String, *>): Flowable<DataObject<Any>> =
        BmRequestClient.getInstance().userApi.setAccountDefault(map as Map<String, Any>?)!!

    override fun withdrawApply(map: Map<String, *>): Flowable<DataObject<Any>> =
        BmRequestClient.getInstance().userApi.withdrawApply(map as Map<String, Any>?)!!

}

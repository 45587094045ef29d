/*
 * Reads the withdrawal account list and removes an account by passing the caller's map straight to
 * the shared user API client.
 */
package com.lanberix.developerlibrary.mvp.model

import com.lanberix.developerlibrary.mvp.contract.WithdrawAccountContract
import com.drasalia.basecommonlib.bean.WithdrawAccountBean
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.http.BmRequestClient

import io.reactivex.Flowable

import java.util.ArrayList

class WithdrawAccountModel : WithdrawAccountContract.Model {
    /**
     * Both methods fetch the client singleton on each call and, through !!, throw rather than
     * return null.
     */
    override fun getAccountList(map: Map<String, *>): Flowable<DataObject<ArrayList<WithdrawAccountBean>>> =
        BmRequestClient.getInstance().userApi.getAccountList(map as Map<String, Any>)!!
    override fun removeAccount(date: Map<String, *>): Flowable<DataObject<Any>> = BmRequestClient.getInstance().userApi.removeAccount(date as Map<String, Any>)!!

}

/*
 * Sends the unbind screen's three requests (SMS, code check, account removal) to the shared user
 * API client and returns its Flowable as is, keeping no state.
 */
package com.lanberix.developerlibrary.mvp.model

import com.lanberix.developerlibrary.mvp.contract.UnBindAccountContract
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.http.BmRequestClient

import io.reactivex.Flowable

class UnBindAccountModel : UnBindAccountContract.Model {
    /**
     * The return type is inferred from send2Mobile, and !! throws a NullPointerException here if
     * the API returns null.
     */
    override fun sendSms(data: Map<String, *>)  = BmRequestClient.getInstance().userApi.send2Mobile(data as Map<String, Any>)!!

    override fun removeAccount(date: Map<String, *>): Flowable<DataObject<Any>> = BmRequestClient.getInstance().userApi.removeAccount(date as Map<String, Any>)!!

    override fun checkCode(date: Map<String, *>): Flowable<DataObject<Any>> = BmRequestClient.getInstance().userApi.checkVerifyCode(date as Map<String, Any>)!!

}

/*
 * Adds an account by forwarding the caller's map to userApi.addAccount and returning its Flowable,
 * whose Any payload carries no typed result.
 */
package com.lanberix.developerlibrary.mvp.model

import com.lanberix.developerlibrary.mvp.contract.AccountAddContract
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.http.BmRequestClient

import io.reactivex.Flowable

/**
 * 添加账户
 */
class AccountAddModel : AccountAddContract.Model {
    override fun addAccount(data: Map<String, Any?>): Flowable<DataObject<Any>> {
        return BmRequestClient
                .getInstance()
                .userApi
                .addAccount(data)
    }
}

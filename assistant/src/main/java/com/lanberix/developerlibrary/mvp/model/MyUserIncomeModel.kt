/*
 * Fetches the developer's user income by forwarding the caller's map to userApi.getUserIncome and
 * returning its Flowable of UserIncomeBean unchanged.
 */
package com.lanberix.developerlibrary.mvp.model

import com.lanberix.developerlibrary.mvp.contract.MyUserIncomeContract
import com.drasalia.basecommonlib.bean.UserIncomeBean
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.http.BmRequestClient

import io.reactivex.Flowable

/**
 * 开发者用户收益
 */
class MyUserIncomeModel : MyUserIncomeContract.Model {
    override fun getUserIncome(data: Map<String, Any?>): Flowable<DataObject<UserIncomeBean>> {
        // No parameters are added here; null map values pass through.
        return BmRequestClient
                .getInstance()
                .userApi
                .getUserIncome(data)
    }
}

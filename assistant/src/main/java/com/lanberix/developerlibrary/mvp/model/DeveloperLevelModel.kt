/*
 * Fetches developer level information by passing the caller's map to userApi.getDeveloperLevel and
 * returning the Flowable list of LevelBean.
 */
package com.lanberix.developerlibrary.mvp.model

import com.lanberix.developerlibrary.mvp.contract.DeveloperLevelContract
import com.drasalia.basecommonlib.bean.LevelBean
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.http.BmRequestClient

import io.reactivex.Flowable

import java.util.ArrayList

/**
 * @des 开发者等级
 */
class DeveloperLevelModel : DeveloperLevelContract.Model {
    /**
     * The contract name differs from the userApi method it calls; the map passes through
     * unchanged.
     */
    override fun getDeveloperLevelInfo(data: Map<String, Any?>): Flowable<DataObject<ArrayList<LevelBean>>> {
        return BmRequestClient
                .getInstance()
                .userApi
                .getDeveloperLevel(data)
    }
}

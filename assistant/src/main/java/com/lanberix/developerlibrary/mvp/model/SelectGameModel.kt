/*
 * Loads the full game list for selection by passing the map to userApi.getAllGame and returning
 * its Flowable of AppItemBean.
 */
package com.lanberix.developerlibrary.mvp.model

import com.lanberix.developerlibrary.mvp.contract.SelectGameContract
import com.drasalia.basecommonlib.entity.AppItemBean
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.http.BmRequestClient

import io.reactivex.Flowable

/**
 * 游戏选择
 */
class SelectGameModel : SelectGameContract.Model {
    /**
     * Unlike the other models, this map's values are non-null Any.
     */
    override fun getGameAll(data: Map<String, Any>): Flowable<DataObject<List<AppItemBean>>> {
        return BmRequestClient
                .getInstance()
                .userApi
                .getAllGame(data)
    }
}

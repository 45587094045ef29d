/*
 * Fetches the wish list by passing the caller's request map to the user API and returning the
 * resulting Flowable as is, with no mapping or error handling.
 */
package com.lanberix.developerlibrary.mvp.model

import com.lanberix.developerlibrary.mvp.contract.MakeWishListContract
import com.drasalia.basecommonlib.bean.MakeWishListBean
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.http.BmRequestClient

import io.reactivex.Flowable

import java.util.ArrayList

class MakeWishListModel : MakeWishListContract.Model {
    /**
     * Both the list and its items may be null in the response.
     */
    override fun getMakeWishList(data: Map<String, Any?>): Flowable<DataObject<ArrayList<MakeWishListBean>>> {
        // Every request field must already be in the map, because none is added here.
        return BmRequestClient
            .getInstance()
            .userApi
            .getMakeWishList(data)
    }
}

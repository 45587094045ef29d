/*
 * Runs a wish search by forwarding the caller's request map to the user API's search call and
 * returning its Flowable unchanged.
 */
package com.lanberix.developerlibrary.mvp.model

import com.lanberix.developerlibrary.mvp.contract.MakeWishSearchContract
import com.drasalia.basecommonlib.bean.MakeWishListBean
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.http.BmRequestClient

import io.reactivex.Flowable

import java.util.ArrayList

class MakeWishSearchModel : MakeWishSearchContract.Model {
    /**
     * Results share the MakeWishListBean type with MakeWishListModel; list and items may be null.
     */
    override fun getSearch(data: Map<String, Any?>): Flowable<DataObject<ArrayList<MakeWishListBean>>> {
        // Every request field must already be in the map, since nothing is added or validated
        // before this call.
        return BmRequestClient
                .getInstance()
                .userApi
                .getMakeWishSearch(data)
    }


}

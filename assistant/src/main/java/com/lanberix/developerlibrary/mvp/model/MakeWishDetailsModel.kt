/*
 * Loads a wish's details and toggles its praise; details use the caller's map, while praiseDetails
 * builds one from the public parameters plus the wish id.
 */
package com.lanberix.developerlibrary.mvp.model

import com.lanberix.developerlibrary.mvp.contract.MakeWishDetailsContract
import com.drasalia.basecommonlib.bean.MakeWishDetailsBean
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.http.BmRequestClient
import com.drasalia.basecommonlib.utils.MD5Util

import io.reactivex.Flowable

class MakeWishDetailsModel: MakeWishDetailsContract.Model {

    override fun getMakeWishDetails(date: Map<String, Any?>): Flowable<DataObject<MakeWishDetailsBean>> {
        return BmRequestClient
            .getInstance()
            .userApi
            .gameFindMakeWishDetails(date)
    }

    override fun praiseDetails(praiseState: Int, makeWishId: Int): Flowable<DataObject<Any>> {
        var map: MutableMap<String, Any> = MD5Util.getPublicParams()
        // Any existing "id" entry in the public parameters is replaced by makeWishId.
        map.put("id", makeWishId)
        val observable: Flowable<DataObject<Any>>
        // Only 0 selects cancelPraise; any other state, e.g. 1 or 2, sends praise, so
        // praiseDetails(0, 42) cancels the praise on wish 42.
        if (praiseState==0){
            observable = BmRequestClient
                .getInstance()
                .userApi
                .cancelPraise(map)
        }else{
            observable = BmRequestClient
                .getInstance()
                .userApi
                .praise(map)
        }
        return observable
    }

}

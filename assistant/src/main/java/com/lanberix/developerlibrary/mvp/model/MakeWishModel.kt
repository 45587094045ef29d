/*
 * Submits a new wish by handing the caller's map straight to the user API; the response carries no
 * typed data.
 */
package com.lanberix.developerlibrary.mvp.model

import com.lanberix.developerlibrary.mvp.contract.MakeWishContract
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.http.BmRequestClient

import io.reactivex.Flowable

class MakeWishModel : MakeWishContract.Model {

    /**
     * submitMakeWith forwards to submitMakeWish with the map as given.
     */
    override fun submitMakeWith(date: Map<String, Any?>): Flowable<DataObject<Any>> {
        // No field is checked first, so an empty map is passed on as is.
        return BmRequestClient
            .getInstance()
            .userApi
            .submitMakeWish(date)
    }

}

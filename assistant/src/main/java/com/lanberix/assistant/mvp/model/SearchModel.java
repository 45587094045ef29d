/*
 * Turns the separate platform argument into a request parameter and forwards the whole map to the
 * shared client's search endpoint.
 */
package com.lanberix.assistant.mvp.model;

import com.drasalia.basecommonlib.bean.SearchBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.http.BmRequestClient;
import com.lanberix.assistant.mvp.contract.SearchContract;

import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;

/**
 * The game search request on the shared client's userApi; the platform goes with the params.
 */
public class SearchModel implements SearchContract.Model {

    @Override
    public Flowable<DataObject<List<SearchBean>>> getSearchData(Map<String, Object> params, int platform) {
        // Writes into the caller's own map, so it must be mutable and any "platform" already there
        // is replaced; for platform 1 the request carries platform=1.
        params.put("platform", platform);
        return BmRequestClient.getInstance().getUserApi().getSearchData(params);
    }
}

/*
 * Forwards the three one-start calls to the shared client's userApi with params unchanged: the
 * column list, the wool link and saving a run record, each Flowable returned as is.
 */
package com.lanberix.assistant.mvp.model;

import com.drasalia.basecommonlib.bean.WoolColumnBean;
import com.drasalia.basecommonlib.bean.WoolLinkBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.http.BmRequestClient;
import com.lanberix.assistant.mvp.contract.OneStartUpContract;

import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;

/** The one-start requests of the shared client's userApi. */
public class OneStartUpModel implements OneStartUpContract.Model {

    @Override
    public Flowable<DataObject<List<WoolColumnBean>>> getWoolColumnData(Map<String, Object> params) {
        return BmRequestClient.getInstance().getUserApi().getWoolColumnData(params);
    }

    @Override
    public Flowable<DataObject<WoolLinkBean>> getWoolLink(Map<String, Object> params) {
        // Same endpoint as GameScriptListModel's getWoolLink, so both screens get one WoolLinkBean
        // shape.
        return BmRequestClient.getInstance().getUserApi().getWoolLink(params);
    }

    @Override
    public Flowable<DataObject<Object>> saveWoolRecord(Map<String, Object> params) {
        return BmRequestClient.getInstance().getUserApi().saveWoolRecord(params);
    }
}

/*
 * Passes the record query params unchanged to the shared client's userApi and returns its Flowable
 * of purchase records as is; nothing is cached or changed here.
 */
package com.lanberix.assistant.mvp.model;

import com.drasalia.basecommonlib.bean.AloneBuyScriptRecordBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.http.BmRequestClient;
import com.lanberix.assistant.mvp.contract.AloneBuyScriptRecordContract;

import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;

/** The purchase-record request of the shared client's userApi. */
public class AloneBuyScriptRecordModel implements AloneBuyScriptRecordContract.Model {

    @Override
    public Flowable<DataObject<List<AloneBuyScriptRecordBean>>> getRecord(Map<String, Object> params) {
        return BmRequestClient.getInstance().getUserApi().getAloneBuyScriptRecord(params);
    }
}

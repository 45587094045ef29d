/*
 * Implements the group-buy record Model with one forward: params go unchanged to
 * getJoinGroupRecord and the list of JoinGroupRecordBean comes back in a DataObject, untouched
 * here.
 */
package com.lanberix.assistant.mvp.model;

import com.drasalia.basecommonlib.bean.JoinGroupRecordBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.http.BmRequestClient;
import com.lanberix.assistant.mvp.contract.JoinGroupRecordContract;

import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;

/** The group-buy record request of the shared client's userApi. */
public class JoinGroupRecordModel implements JoinGroupRecordContract.Model {

    @Override
    public Flowable<DataObject<List<JoinGroupRecordBean>>> getRecord(Map<String, Object> params) {
        return BmRequestClient.getInstance().getUserApi().getJoinGroupRecord(params);
    }
}

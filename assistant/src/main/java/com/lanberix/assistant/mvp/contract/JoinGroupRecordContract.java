/*
 * Declares one request: getRecord passes its map to the model, and the list of JoinGroupRecordBean
 * from its Flowable reaches the view through setRecord.
 */
package com.lanberix.assistant.mvp.contract;

import com.drasalia.basecommonlib.base.BamenView;
import com.drasalia.basecommonlib.bean.JoinGroupRecordBean;
import com.drasalia.basecommonlib.entity.DataObject;

import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;

/** The user's group buys, started (captain 1) or joined (captain 0), paged. */
public interface JoinGroupRecordContract {

    interface View extends BamenView {
        void setRecord(DataObject<List<JoinGroupRecordBean>> record);
    }

    interface Presenter {
        void getRecord(Map<String, Object> params);
    }

    interface Model {
        Flowable<DataObject<List<JoinGroupRecordBean>>> getRecord(Map<String, Object> params);
    }
}

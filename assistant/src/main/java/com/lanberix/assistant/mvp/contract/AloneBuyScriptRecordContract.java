/*
 * Declares one request path: the presenter's getRecord takes the query map, the model returns a
 * Flowable of a list of AloneBuyScriptRecordBean, and the view gets that list through setRecord.
 */
package com.lanberix.assistant.mvp.contract;

import com.drasalia.basecommonlib.base.BamenView;
import com.drasalia.basecommonlib.bean.AloneBuyScriptRecordBean;
import com.drasalia.basecommonlib.entity.DataObject;

import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;

/** The user's single-script purchases, paged (pageNum, pageSize). */
public interface AloneBuyScriptRecordContract {

    interface View extends BamenView {
        void setRecord(DataObject<List<AloneBuyScriptRecordBean>> object);
    }

    interface Presenter {
        void getRecord(Map<String, Object> params);
    }

    interface Model {
        Flowable<DataObject<List<AloneBuyScriptRecordBean>>> getRecord(Map<String, Object> params);
    }
}

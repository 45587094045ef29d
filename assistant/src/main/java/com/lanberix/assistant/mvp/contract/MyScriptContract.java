/*
 * Declares the three MVP roles of the my-scripts list: the Model returns each list as a Flowable
 * of the server's DataObject wrapper, the Presenter takes the request params plus a status, and
 * the View receives one ArrayList of ScriptBean per answer.
 */
package com.lanberix.assistant.mvp.contract;

import com.drasalia.basecommonlib.base.BamenView;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.entity.ScriptBean;

import java.util.ArrayList;
import java.util.Map;

import io.reactivex.Flowable;

/** The user's scripts: recently run (status 0) or bought, paged. */
public interface MyScriptContract {

    interface View extends BamenView {
        void setScriptRecord(DataObject<ArrayList<ScriptBean>> scriptRecordDataObject);
    }

    interface Presenter {
        void getScriptRecord(Map<String, Object> params, int status);
    }

    interface Model {
        Flowable<DataObject<ArrayList<ScriptBean>>> getRecentlyRunData(Map<String, Object> params);

        Flowable<DataObject<ArrayList<ScriptBean>>> getBuyScript(Map<String, Object> params);
    }
}

/*
 * Declares one request: getHelpList passes its map to the model, and the list of HelpBean from the
 * model's Flowable reaches the view through setHelpList.
 */
package com.lanberix.assistant.mvp.contract;

import com.drasalia.basecommonlib.base.BamenView;
import com.drasalia.basecommonlib.bean.HelpBean;
import com.drasalia.basecommonlib.entity.DataObject;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

/** The help centre: its topics, each with its articles. */
public interface HelpContract {

    interface View extends BamenView {
        void setHelpList(DataObject<List<HelpBean>> dataObject);
    }

    interface Presenter {
        void getHelpList(Map<String, Object> params);
    }

    interface Model {
        Flowable<DataObject<List<HelpBean>>> getHelpList(Map<String, Object> params);
    }
}

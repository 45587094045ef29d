/*
 * Declares the MVP roles for the one-start screen: each Presenter call has a Model call of the
 * same name that takes the params and returns a Flowable of the server's DataObject, and the View
 * receives the column list and the link.
 */
package com.lanberix.assistant.mvp.contract;

import com.drasalia.basecommonlib.base.BamenView;
import com.drasalia.basecommonlib.bean.WoolLinkBean;
import com.drasalia.basecommonlib.bean.WoolColumnBean;
import com.drasalia.basecommonlib.entity.DataObject;

import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;

/** One-start ("wool column") games and scripts, a game's strategy link, and the record of a run. */
public interface OneStartUpContract {

    interface View extends BamenView {
        /**
         * Has the same requestCode parameter as the Presenter's getWoolColumnData, so one View can
         * tell apart answers to different column requests.
         */
        void setWoolColumnData(DataObject<List<WoolColumnBean>> data, int requestCode);

        /**
         * lockedLevelDescription is not part of the Model's getWoolLink, which takes params only,
         * so it reaches the View beside the answer, not through the server.
         */
        void setWoolLink(DataObject<WoolLinkBean> data, String lockedLevelDescription);
    }

    interface Presenter {
        void getWoolColumnData(Map<String, Object> params, int requestCode, boolean showLoading);

        void getWoolLink(Map<String, Object> params, String lockedLevelDescription);

        /**
         * No View callback matches saveWoolRecord; its Model answer is a DataObject of Object.
         */
        void saveWoolRecord(Map<String, Object> params);
    }

    interface Model {
        Flowable<DataObject<List<WoolColumnBean>>> getWoolColumnData(Map<String, Object> params);

        Flowable<DataObject<WoolLinkBean>> getWoolLink(Map<String, Object> params);

        Flowable<DataObject<Object>> saveWoolRecord(Map<String, Object> params);
    }
}

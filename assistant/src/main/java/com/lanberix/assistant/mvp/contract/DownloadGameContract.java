/*
 * Declares a single request: the presenter's getGameScript passes the map to the model, whose
 * Flowable yields a HotGameInfoBean that reaches the view through setGameScript.
 */
package com.lanberix.assistant.mvp.contract;

import com.drasalia.basecommonlib.base.BamenView;
import com.drasalia.basecommonlib.bean.HotGameInfoBean;
import com.drasalia.basecommonlib.entity.DataObject;

import java.util.Map;

import io.reactivex.Flowable;

/**
 * One game's download and its downloadable scripts (gameId).
 */
public interface DownloadGameContract {

    interface View extends BamenView {
        void setGameScript(DataObject<HotGameInfoBean> object);
    }

    interface Presenter {
        void getGameScript(Map<String, Object> params);
    }

    interface Model {
        Flowable<DataObject<HotGameInfoBean>> getGameScript(Map<String, Object> params);
    }
}

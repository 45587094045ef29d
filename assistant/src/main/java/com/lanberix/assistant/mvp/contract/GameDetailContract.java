/*
 * Declares one request in which presenter, model and view all share the name getGameDetail. On the
 * view it is the callback that receives the HotGameInfoBean, not a request.
 */
package com.lanberix.assistant.mvp.contract;

import com.drasalia.basecommonlib.base.BamenView;
import com.drasalia.basecommonlib.bean.HotGameInfoBean;
import com.drasalia.basecommonlib.entity.DataObject;

import java.util.Map;

import io.reactivex.Flowable;

/** A game's detail (gameId): its name, icon, download and scripts. */
public interface GameDetailContract {

    interface View extends BamenView {
        void getGameDetail(DataObject<HotGameInfoBean> data);
    }

    interface Presenter {
        void getGameDetail(Map<String, Object> params);
    }

    interface Model {
        Flowable<DataObject<HotGameInfoBean>> getGameDetail(Map<String, Object> params);
    }
}

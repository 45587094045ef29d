/*
 * Declares one request path from presenter through model to view: getHotGame passes its map on,
 * and the resulting list of HotGameBean arrives at setHotGame, whichever query the map asks for.
 */
package com.lanberix.assistant.mvp.contract;

import com.drasalia.basecommonlib.base.BamenView;
import com.drasalia.basecommonlib.bean.HotGameBean;
import com.drasalia.basecommonlib.entity.DataObject;

import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;

/**
 * The games that have scripts to download: a page of hot games (pageNum/pageSize), or all of them
 * (queryAll).
 */
public interface DownloadScriptContract {

    interface View extends BamenView {
        void setHotGame(DataObject<List<HotGameBean>> hotGame);
    }

    interface Presenter {
        void getHotGame(Map<String, Object> params);
    }

    interface Model {
        Flowable<DataObject<List<HotGameBean>>> getHotGame(Map<String, Object> params);
    }
}

/*
 * Serves the detail screen through the same getGameScript endpoint as DownloadGameModel, only
 * under the name getGameDetail; params pass through unchanged.
 */
package com.lanberix.assistant.mvp.model;

import com.drasalia.basecommonlib.bean.HotGameInfoBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.http.BmRequestClient;
import com.lanberix.assistant.mvp.contract.GameDetailContract;

import java.util.Map;

import io.reactivex.Flowable;

/** The game's detail: the game-script request of the shared client's userApi. */
public class GameDetailModel implements GameDetailContract.Model {

    @Override
    public Flowable<DataObject<HotGameInfoBean>> getGameDetail(Map<String, Object> params) {
        return BmRequestClient.getInstance().getUserApi().getGameScript(params);
    }
}

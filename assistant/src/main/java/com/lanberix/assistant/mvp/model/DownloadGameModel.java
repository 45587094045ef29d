/*
 * Implements the download-game Model by passing params straight to getGameScript; GameDetailModel
 * calls the same endpoint, so both screens read one HotGameInfoBean shape.
 */
package com.lanberix.assistant.mvp.model;

import com.drasalia.basecommonlib.bean.HotGameInfoBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.http.BmRequestClient;
import com.lanberix.assistant.mvp.contract.DownloadGameContract;

import java.util.Map;

import io.reactivex.Flowable;

/**
 * The game's scripts request, the shared client's userApi Flowable unchanged.
 */
public class DownloadGameModel implements DownloadGameContract.Model {

    @Override
    public Flowable<DataObject<HotGameInfoBean>> getGameScript(Map<String, Object> params) {
        return BmRequestClient.getInstance().getUserApi().getGameScript(params);
    }
}

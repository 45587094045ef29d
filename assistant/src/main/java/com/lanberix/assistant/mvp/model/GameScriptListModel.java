/*
 * Forwards each script-list call to the shared client's userApi with params unchanged and returns
 * the Flowable as is. The one model covers a game's script list, the wish details, liking a
 * script, recording a run start and the wool link, the last being the endpoint OneStartUpModel
 * also calls.
 */
package com.lanberix.assistant.mvp.model;

import com.drasalia.basecommonlib.bean.AppInfoBean;
import com.drasalia.basecommonlib.bean.MakeWishDetailsBean;
import com.drasalia.basecommonlib.bean.SingleKeyBean;
import com.drasalia.basecommonlib.bean.WoolLinkBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.http.BmRequestClient;
import com.lanberix.assistant.mvp.contract.GameScriptListContract;

import java.util.Map;

import io.reactivex.Flowable;

/** The script-list requests of the shared client's userApi; the VIP hint is a config key. */
public class GameScriptListModel implements GameScriptListContract.Model {

    @Override
    public Flowable<DataObject<AppInfoBean>> getScriptList(Map<String, Object> params) {
        return BmRequestClient.getInstance().getUserApi().getGameScriptList(params);
    }

    @Override
    public Flowable<DataObject<MakeWishDetailsBean>> getMakeWishDetails(Map<String, Object> params) {
        return BmRequestClient.getInstance().getUserApi().gameFindMakeWishDetails(params);
    }

    @Override
    public Flowable<DataObject<Object>> scriptLike(Map<String, Object> params) {
        return BmRequestClient.getInstance().getUserApi().scriptLike(params);
    }

    @Override
    public Flowable<DataObject<Object>> saveRunStart(Map<String, Object> params) {
        // The answer is typed as Object, so any payload is left uninterpreted here.
        return BmRequestClient.getInstance().getUserApi().saveRunStart(params);
    }

    @Override
    public Flowable<DataObject<WoolLinkBean>> getWoolLink(Map<String, Object> params) {
        return BmRequestClient.getInstance().getUserApi().getWoolLink(params);
    }

    @Override
    public Flowable<DataObject<SingleKeyBean>> getVipConfig(String projectName) {
        // The project name serves as the single config key, through the same getSingleKeyBean
        // endpoint the splash and banner requests use.
        return BmRequestClient.getInstance().getUserApi().getSingleKeyBean(projectName);
    }
}

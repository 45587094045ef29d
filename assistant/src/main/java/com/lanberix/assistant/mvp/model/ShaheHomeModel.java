/*
 * Backs the sandbox home's three server calls: scripts for local games through the same
 * requestScriptbyLocalGame endpoint as the home page, the banner as one config key through
 * getSingleKeyBean, and the tool list through getApplicationTool, each Flowable returned as is.
 */
package com.lanberix.assistant.mvp.model;

import com.drasalia.basecommonlib.bean.DownloadBean;
import com.drasalia.basecommonlib.bean.SingleKeyBean;
import com.drasalia.basecommonlib.entity.AppItemBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.http.BmRequestClient;
import com.lanberix.assistant.mvp.contract.ShaheHomeContract;

import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;

/** The sandbox home's requests, each the shared client's userApi Flowable unchanged. */
public class ShaheHomeModel implements ShaheHomeContract.Model {

    @Override
    public Flowable<DataObject<Map<String, AppItemBean>>> getLocalGameScript(Map<String, Object> params) {
        return BmRequestClient.getInstance().getUserApi().requestScriptbyLocalGame(params);
    }

    @Override
    public Flowable<DataObject<SingleKeyBean>> getBannerData(String key) {
        // The key passed in picks which single config value is fetched as the banner.
        return BmRequestClient.getInstance().getUserApi().getSingleKeyBean(key);
    }

    @Override
    public Flowable<DataObject<List<DownloadBean>>> getApplicationTool(Map<String, Object> params) {
        return BmRequestClient.getInstance().getUserApi().getApplicationTool(params);
    }
}

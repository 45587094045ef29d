/*
 * Implements the download-script Model with one call: the params go unchanged to getHotGame and
 * the answer comes as a list of HotGameBean, a type PinyinComparator also sorts by section letter.
 */
package com.lanberix.assistant.mvp.model;

import com.drasalia.basecommonlib.bean.HotGameBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.http.BmRequestClient;
import com.lanberix.assistant.mvp.contract.DownloadScriptContract;

import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;

/**
 * The hot games request, the shared client's userApi Flowable unchanged.
 */
public class DownloadScriptModel implements DownloadScriptContract.Model {

    @Override
    public Flowable<DataObject<List<HotGameBean>>> getHotGame(Map<String, Object> params) {
        return BmRequestClient.getInstance().getUserApi().getHotGame(params);
    }
}

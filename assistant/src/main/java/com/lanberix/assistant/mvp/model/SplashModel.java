/*
 * Both Model methods run the same request; a side effect attached to the stream, not the caller,
 * decides whether the tried host is kept.
 */
package com.lanberix.assistant.mvp.model;

import com.drasalia.basecommonlib.BmConstant;
import com.drasalia.basecommonlib.bean.SingleKeyBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.http.BmRequestClient;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.lanberix.assistant.mvp.contract.SplashContract;

import io.reactivex.Flowable;

/**
 * Asks the host the splash is trying for one config key. The user API is pointed at that host,
 * and a host that answers becomes the API host: BmConstant.CURRENT_URL for this run and SPUtils
 * "apiUrl" for the next start.
 */
public class SplashModel implements SplashContract.Model {

    @Override
    public Flowable<DataObject<SingleKeyBean>> getSingleKeyData(String key, String url) {
        // initRequest(url) comes first, so getUserApi talks to the host being tried rather than
        // the one set before.
        return BmRequestClient.getInstance().initRequest(url).getUserApi().getSingleKeyBean(key)
                .doOnNext(answer -> {
                    // Only an emitted answer with status 1 saves the host; other statuses, and
                    // request errors, which skip doOnNext, leave CURRENT_URL and the stored url as
                    // they were.
                    if (answer.getStatus() == 1) {
                        BmConstant.CURRENT_URL = url;
                        SPUtils.put(SPUtils.KEY_API_URL, url);
                    }
                });
    }

    @Override
    public Flowable<DataObject<SingleKeyBean>> getAddDeviceContent(String key, String url) {
        // Shares getSingleKeyData, so a successful add-device answer also saves the host.
        return getSingleKeyData(key, url);
    }
}

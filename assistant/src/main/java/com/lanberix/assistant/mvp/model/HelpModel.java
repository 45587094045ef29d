/*
 * Implements the help Model by passing the params unchanged to getHelpList on the shared client's
 * userApi and handing back its Flowable, so the caller subscribes, picks threads and handles
 * errors.
 */
package com.lanberix.assistant.mvp.model;

import com.drasalia.basecommonlib.bean.HelpBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.http.BmRequestClient;
import com.lanberix.assistant.mvp.contract.HelpContract;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

/** Asks the back end for the help centre's topics. */
public class HelpModel implements HelpContract.Model {

    @Override
    public Flowable<DataObject<List<HelpBean>>> getHelpList(Map<String, Object> params) {
        return BmRequestClient.getInstance().getUserApi().getHelpList(params);
    }
}

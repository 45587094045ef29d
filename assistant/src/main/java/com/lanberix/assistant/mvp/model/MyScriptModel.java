/*
 * Backs the two my-scripts lists: recently run scripts from getRecentlyRunScript and bought
 * scripts from getBuyScript, each forwarded with params unchanged and returned as an ArrayList of
 * ScriptBean inside the Flowable the shared client gives.
 */
package com.lanberix.assistant.mvp.model;

import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.entity.ScriptBean;
import com.drasalia.basecommonlib.http.BmRequestClient;
import com.lanberix.assistant.mvp.contract.MyScriptContract;

import java.util.ArrayList;
import java.util.Map;

import io.reactivex.Flowable;

/** The my-scripts requests of the shared client's userApi. */
public class MyScriptModel implements MyScriptContract.Model {

    @Override
    public Flowable<DataObject<ArrayList<ScriptBean>>> getRecentlyRunData(Map<String, Object> params) {
        return BmRequestClient.getInstance().getUserApi().getRecentlyRunScript(params);
    }

    @Override
    public Flowable<DataObject<ArrayList<ScriptBean>>> getBuyScript(Map<String, Object> params) {
        return BmRequestClient.getInstance().getUserApi().getBuyScript(params);
    }
}

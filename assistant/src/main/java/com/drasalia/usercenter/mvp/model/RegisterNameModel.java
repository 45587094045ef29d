/*
 * Forwards register, login and name-change requests unchanged to the user API, returning each
 * Flowable for the presenter to run. login makes the same user API call as LoginMainModel.login.
 */
package com.drasalia.usercenter.mvp.model;

import com.drasalia.basecommonlib.bean.LoginBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.http.BmRequestClient;
import com.drasalia.usercenter.mvp.contract.RegisterNameContract;

import java.util.Map;

import io.reactivex.Flowable;

public class RegisterNameModel implements RegisterNameContract.Model {

    /**
     * Registering yields untyped content, so callers act on the status and message alone.
     */
    @Override
    public Flowable<DataObject<Object>> register(Map<String, Object> params) {
        return BmRequestClient.getInstance().getUserApi().register(params);
    }

    @Override
    public Flowable<DataObject<LoginBean>> login(Map<String, Object> params) {
        return BmRequestClient.getInstance().getUserApi().login(params);
    }

    @Override
    public Flowable<DataObject<LoginBean>> modifyUserName(Map<String, Object> params) {
        return BmRequestClient.getInstance().getUserApi().modifyUserName(params);
    }
}

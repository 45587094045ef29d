/*
 * Implements the login screen's model by forwarding each params map unchanged to the matching call
 * on the user API from BmRequestClient. It returns that Flowable without subscribing, so running
 * the request is left to the caller.
 */
package com.drasalia.usercenter.mvp.model;

import com.drasalia.basecommonlib.bean.LoginBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.http.BmRequestClient;
import com.drasalia.usercenter.mvp.contract.LoginMainContract;

import java.util.Map;

import io.reactivex.Flowable;

public class LoginMainModel implements LoginMainContract.Model {

    @Override
    public Flowable<DataObject<LoginBean>> login(Map<String, Object> params) {
        return BmRequestClient.getInstance().getUserApi().login(params);
    }

    /**
     * Same reply type as login, so a device login's LoginBean can be handled like an account
     * login's.
     */
    @Override
    public Flowable<DataObject<LoginBean>> loginByDevice(Map<String, Object> params) {
        return BmRequestClient.getInstance().getUserApi().loginByDevice(params);
    }

    @Override
    public Flowable<DataObject<Object>> setPassword(Map<String, Object> params) {
        return BmRequestClient.getInstance().getUserApi().setPassword(params);
    }
}

/*
 * Pairs the login view's callbacks with a model of three requests. Each request takes a parameter
 * map and returns a Flowable of the server's DataObject. The view receives a LoginBean or a raw
 * DataObject, depending on the flow.
 */
package com.drasalia.usercenter.mvp.contract;

import com.drasalia.basecommonlib.base.BamenView;
import com.drasalia.basecommonlib.bean.LoginBean;
import com.drasalia.basecommonlib.entity.DataObject;

import java.util.Map;

import io.reactivex.Flowable;

/**
 * The login screen: account and password, cloud-device login, and setting a password for an
 * account that has none.
 */
public interface LoginMainContract {

    interface View extends BamenView {
        /** A successful login; isReBatchGifts: the login was not marked virtual (no gift gate). */
        void loginResponse(LoginBean data, boolean isReBatchGifts);

        void setPassword(DataObject data);

        void loginByDevice(DataObject<LoginBean> data);

        void userNameExpired();

        /** Shows the server's message of a refused request. */
        void toast(String msg);
    }

    interface Model {
        Flowable<DataObject<LoginBean>> login(Map<String, Object> params);

        Flowable<DataObject<LoginBean>> loginByDevice(Map<String, Object> params);

        /**
         * Answers with untyped content, unlike the two login requests, which answer a LoginBean.
         */
        Flowable<DataObject<Object>> setPassword(Map<String, Object> params);
    }
}

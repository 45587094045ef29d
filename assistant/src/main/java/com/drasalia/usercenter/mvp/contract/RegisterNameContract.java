/*
 * Pairs the view's callbacks with three model requests. Each request takes a parameter map and
 * returns a Flowable of the server's DataObject. The view learns outcomes either as a code through
 * registerCallBack, using the constants here, or as a LoginBean through newLogin.
 */
package com.drasalia.usercenter.mvp.contract;

import com.drasalia.basecommonlib.base.BamenView;
import com.drasalia.basecommonlib.bean.LoginBean;
import com.drasalia.basecommonlib.entity.DataObject;

import java.util.Map;

import io.reactivex.Flowable;

/**
 * Account names and passwords: registering an account (RegisterNameActivity), logging in with an
 * account and changing its user name (ModifyUserNameActivity).
 */
public interface RegisterNameContract {

    /** registerCallBack code: the account was registered. */
    int CODE_REGISTERED = 1;
    /** registerCallBack code: the user name was changed (as SetAccountPwActivity reads 9). */
    int CODE_NAME_MODIFIED = 9;

    interface View extends BamenView {
        void registerCallBack(int code);

        void newLogin(LoginBean loginBean);

        /** Shows the server's message of a refused request. */
        void toast(String msg);
    }

    interface Model {
        Flowable<DataObject<Object>> register(Map<String, Object> params);

        Flowable<DataObject<LoginBean>> login(Map<String, Object> params);

        /**
         * Changing the name answers a LoginBean, the same type as logging in.
         */
        Flowable<DataObject<LoginBean>> modifyUserName(Map<String, Object> params);
    }
}

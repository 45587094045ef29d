/*
 * Drives the login screen's requests through LoginMainModel. newLogin tests the expired-name case
 * before saving anything, so such an account leaves no saved session. Otherwise it saves in this
 * order: the user info, then the logged-in mark, then the remembered account. A failed
 * device-login request reaches the view as a null reply through the same callback, not as an
 * error. The shared failed handler hides loading and forwards the throwable.
 */
package com.drasalia.usercenter.mvp.presenter;

import com.drasalia.basecommonlib.base.BamenPresenter;
import com.drasalia.basecommonlib.bean.LoginBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.utils.AppUtils;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.drasalia.usercenter.mvp.contract.LoginMainContract;
import com.drasalia.usercenter.mvp.model.LoginMainModel;

import java.util.Map;

/**
 * Logs in and keeps the session (SPUtils); a refused login shows the server's message.
 */
public class LoginMainPresenter extends BamenPresenter<LoginMainContract.View> {

    private final LoginMainContract.Model model = new LoginMainModel();

    /**
     * Logs in with accountNumber/password. An account whose name has expired is not kept logged
     * in: the view is asked to have the name changed. On success the user and token are saved and
     * the user is marked logged in; with remember the account joins the saved accounts of the drop-down.
     * isReBatchGifts is true unless the request was marked virtual (the server's gift gate).
     */
    public void newLogin(Map<String, Object> params, boolean isRegister, String type, boolean remember) {
        // A missing key yields the text null, not a Java null, and that text is what gets saved
        // when remember is set.
        String account = String.valueOf(params.get("accountNumber"));
        String password = String.valueOf(params.get("password"));
        // Example: virtual given as "1" or as integer 1 makes the text "1", so isReBatchGifts is
        // false; any other value, or no key, gives true.
        boolean isReBatchGifts = !"1".equals(String.valueOf(params.get("virtual")));
        execution(model.login(params), dataObject -> {
            mView.hideLoading();
            LoginBean bean = dataObject.getContent();
            // The expired test needs status 1, content and a user detail; a successful login with
            // no user detail falls through to the normal save.
            if (dataObject.getStatus() == 1 && bean != null && bean.getUserDetail() != null
                    && bean.getUserDetail().getUsernameStatus() == LoginBean.UserDetailBean.USERNAME_EXPIRED) {
                mView.userNameExpired();
            } else if (dataObject.getStatus() == 1 && bean != null) {
                SPUtils.saveUserInfo(dataObject, password);
                SPUtils.setUserLogin();
                if (remember) {
                    AppUtils.saveLoginInfo(account, password);
                }
                mView.loginResponse(bean, isReBatchGifts);
            } else {
                mView.toast(dataObject.getMsg());
            }
        }, this::failed, true);
    }

    /** Cloud-device login; a failed request is handed on as null. */
    public void loginByDevice(Map<String, Object> params) {
        execution(model.loginByDevice(params), dataObject -> {
            mView.hideLoading();
            mView.loginByDevice(dataObject);
        }, throwable -> {
            mView.hideLoading();
            mView.loginByDevice(null);
        }, true);
    }

    /** Sets the password of an account that has none (passwordStatus 0). */
    public void setPassword(Map<String, Object> params) {
        // Unlike the other requests, success does not hide the loading indicator and execution
        // gets no trailing true; only a failure hides it, through failed.
        execution(model.setPassword(params), dataObject -> {
            if (dataObject.getStatus() == 1) {
                mView.setPassword(dataObject);
            } else {
                mView.toast(dataObject.getMsg());
            }
        }, this::failed);
    }

    private void failed(Throwable throwable) {
        mView.hideLoading();
        mView.onError(throwable);
    }
}

/*
 * Every request here has the same shape: run it through execution, hide the loading indicator on
 * reply, act only on status 1, and toast the server's message otherwise, with the shared failed
 * handler for request errors. register, login and modifyUserName go through RegisterNameModel,
 * while modifyUsernamePassword calls the user API directly. Both name-change calls answer
 * CODE_NAME_MODIFIED, so the view cannot tell them apart by code.
 */
package com.drasalia.usercenter.mvp.presenter;

import com.drasalia.basecommonlib.base.BamenPresenter;
import com.drasalia.basecommonlib.bean.LoginBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.http.BmRequestClient;
import com.drasalia.usercenter.mvp.contract.RegisterNameContract;
import com.drasalia.usercenter.mvp.model.RegisterNameModel;

import java.util.Map;

/**
 * Registers accounts, logs in and changes user names; a refused request shows the server's
 * message.
 */
public class RegisterNamePresenter extends BamenPresenter<RegisterNameContract.View> {

    private final RegisterNameContract.Model model = new RegisterNameModel();

    /** Registers username/password; success answers registerCallBack(CODE_REGISTERED). */
    public void register(Map<String, Object> params) {
        execution(model.register(params), dataObject -> {
            mView.hideLoading();
            if (dataObject.getStatus() == 1) {
                mView.registerCallBack(RegisterNameContract.CODE_REGISTERED);
            } else {
                mView.toast(dataObject.getMsg());
            }
        }, this::failed, true);
    }

    /** Logs in with accountNumber/password and hands the answer to newLogin. */
    public void newLogin(Map<String, Object> params) {
        execution(model.login(params), dataObject -> {
            mView.hideLoading();
            // Status 1 with null content is treated as a refusal, so the view's newLogin never
            // receives null.
            if (dataObject.getStatus() == 1 && dataObject.getContent() != null) {
                mView.newLogin(dataObject.getContent());
            } else {
                mView.toast(dataObject.getMsg());
            }
        }, this::failed, true);
    }

    /**
     * Changes the user name of the account whose token is sent; success answers
     * registerCallBack(CODE_NAME_MODIFIED).
     */
    public void modifyUserName(Map<String, Object> params) {
        execution(model.modifyUserName(params), dataObject -> {
            mView.hideLoading();
            if (dataObject.getStatus() == 1) {
                mView.registerCallBack(RegisterNameContract.CODE_NAME_MODIFIED);
            } else {
                mView.toast(dataObject.getMsg());
            }
        }, this::failed, true);
    }

    /**
     * Sets the user name and password of the account whose token is sent (SetAccountPwActivity);
     * success answers registerCallBack(CODE_NAME_MODIFIED).
     */
    public void modifyUsernamePassword(Map<String, Object> params) {
        // Bypasses the model, so a change to RegisterNameModel does not affect this request.
        execution(BmRequestClient.getInstance().getUserApi().modifyUsernamePassword(params), dataObject -> {
            mView.hideLoading();
            if (dataObject.getStatus() == 1) {
                mView.registerCallBack(RegisterNameContract.CODE_NAME_MODIFIED);
            } else {
                mView.toast(dataObject.getMsg());
            }
        }, this::failed, true);
    }

    /**
     * Shared by all four requests; it hides loading before passing on the error.
     */
    private void failed(Throwable throwable) {
        mView.hideLoading();
        mView.onError(throwable);
    }
}

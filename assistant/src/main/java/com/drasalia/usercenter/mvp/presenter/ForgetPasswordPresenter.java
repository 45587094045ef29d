/*
 * Runs two separate requests: a password reset and a login. Both hide the loading indicator first,
 * act only on status 1, show the server's message otherwise, and share one failure handler. A
 * reset is reported as registerCallBack(CODE_PASSWORD_RESET). A login reaches loginResponse only
 * with status 1 and content present.
 */
package com.drasalia.usercenter.mvp.presenter;

import com.drasalia.basecommonlib.base.BamenPresenter;
import com.drasalia.basecommonlib.http.BmRequestClient;
import com.drasalia.usercenter.mvp.contract.ForgetPasswordContract;

import java.util.Map;

/** Resets a password with phone, smsCaptcha and password, and logs in with the new one. */
public class ForgetPasswordPresenter extends BamenPresenter<ForgetPasswordContract.View> {

    /** status: the caller's key_identifying_status, sent along as the reset's type. */
    public void resetPassword(Map<String, Object> params, String status) {
        // A null status leaves any type already in params untouched.
        if (status != null) {
            params.put("type", status);
        }
        execution(BmRequestClient.getInstance().getUserApi().resetPassword(params), dataObject -> {
            mView.hideLoading();
            if (dataObject.getStatus() == 1) {
                mView.registerCallBack(ForgetPasswordContract.CODE_PASSWORD_RESET);
            } else {
                mView.toast(dataObject.getMsg());
            }
        }, this::failed, true);
    }

    public void newLogin(Map<String, Object> params) {
        execution(BmRequestClient.getInstance().getUserApi().login(params), dataObject -> {
            mView.hideLoading();
            // Status 1 with null content is treated as a refusal and shows the message.
            if (dataObject.getStatus() == 1 && dataObject.getContent() != null) {
                mView.loginResponse(dataObject.getContent());
            } else {
                mView.toast(dataObject.getMsg());
            }
        }, this::failed, true);
    }

    /**
     * Shared by both requests; it hides loading before reporting, so the indicator does not stay
     * up after an error.
     */
    private void failed(Throwable throwable) {
        mView.hideLoading();
        mView.onError(throwable);
    }
}

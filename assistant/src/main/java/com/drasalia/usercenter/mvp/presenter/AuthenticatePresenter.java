/*
 * Sends the caller's form to the user API's authenticate call. On either outcome it hides the
 * loading indicator before passing on the reply or the error.
 */
package com.drasalia.usercenter.mvp.presenter;

import com.drasalia.basecommonlib.base.BamenPresenter;
import com.drasalia.basecommonlib.http.BmRequestClient;
import com.drasalia.usercenter.mvp.contract.AuthenticateContract;

import java.util.Map;

/** Sends the real-name form (realName, iDCardNumber, token). */
public class AuthenticatePresenter extends BamenPresenter<AuthenticateContract.View> {

    public void authenticate(Map<String, Object> params) {
        execution(BmRequestClient.getInstance().getUserApi().authenticate(params), dataObject -> {
            mView.hideLoading();
            // The reply is passed on whatever its status; what a refused check means is left to
            // the view.
            mView.authenticateResult(dataObject);
        }, throwable -> {
            mView.hideLoading();
            mView.onError(throwable);
        }, true);
    }
}

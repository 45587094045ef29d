/*
 * Connects the sign-in screen to SignInModel for three requests: performing a sign-in, loading
 * sign-in details and loading the sign-in record. Each method hands its parameter map to the model
 * and lets the base class's execution helper deliver the result to the matching view method, with
 * no handling of its own.
 */
package com.drasalia.usercenter.mvp.presenter;

import com.drasalia.basecommonlib.base.BamenPresenter;
import com.drasalia.usercenter.mvp.contract.SignInContract;
import com.drasalia.usercenter.mvp.model.SignInModel;

import java.util.Map;

public class SignInPresenter extends BamenPresenter<SignInContract.View> implements SignInContract.Presenter {
    private SignInContract.Model model;

    public SignInPresenter() {
        model = new SignInModel();
    }

    @Override
    public void signIn(Map<String, Object> params) {
        execution(model.signIn(params),
                object -> {
           mView.signInResult(object);
                });
    }
    @Override
    public void getSignInDetail(Map<String, Object> params) {
        execution(model.getSignInDetail(params),
                object -> {
                    mView.setSignInDetail(object);
                });
    }
    @Override
    public void getSignInRecord(Map<String, Object> params) {
        execution(model.getSignInRecord(params),
                object -> {
                    mView.setSignInRecord(object);
                });
    }
}

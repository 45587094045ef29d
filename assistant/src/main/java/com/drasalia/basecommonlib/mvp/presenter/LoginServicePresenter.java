/*
 * Passes each request to the LoginServiceContract.Model and applies the
 * RxScheduler.FlowableIoOnMain transformer. The result or failure goes to the view only while
 * isViewAttach() holds, so the view must be attached before a call or every reply is dropped.
 * Failures reach the view in different ways per request: plain login and token refresh go to
 * onError, while device login and the cloud phone lookup pass null to their own success callback.
 */
package com.drasalia.basecommonlib.mvp.presenter;

import android.content.Context;

import com.drasalia.basecommonlib.base.BamenPresenter;
import com.drasalia.basecommonlib.mvp.contract.LoginServiceContract;
import com.drasalia.basecommonlib.mvp.model.LoginServiceModel;
import com.drasalia.basecommonlib.http.RxScheduler;

import java.util.Map;

public class LoginServicePresenter extends BamenPresenter<LoginServiceContract.View> implements LoginServiceContract.Presenter {
    /**
     * Built once in the constructor and shared by every request; the presenter holds no other
     * state of its own.
     */
    private LoginServiceContract.Model model;

    public LoginServicePresenter() {
        model = new LoginServiceModel();
    }

    @Override
    public void login(Map<String, Object> params) {
        model.login(params)
                .compose(RxScheduler.FlowableIoOnMain())
                .subscribe(userInfo -> {
                    if (isViewAttach()) {
                        mView.login(userInfo);
                    }
                }, throwable -> {
                    if (isViewAttach()) {
                        mView.onError(throwable);
                    }
                });
    }

    @Override
    public void loginByDevice(Map<String, Object> params) {
        model.loginByDevice(params)
                .compose(RxScheduler.FlowableIoOnMain())
                .subscribe(userInfo -> {
                    if (isViewAttach()) {
                        mView.loginByDevice(userInfo);
                    }
                }, throwable -> {
                    // Device login errors are folded into the success callback as null, so the
                    // view sees a thrown error and a rejected status in the same way.
                    if (isViewAttach()) {
                        mView.loginByDevice(null);
                    }
                });
    }

    @Override
    public void refreshToken(Context mContext, String token) {
        model.refreshToken(token)
                .compose(RxScheduler.FlowableIoOnMain())
                .subscribe(info -> {
                    if (isViewAttach()) {
                        mView.refreshToken(info);
                    }
                }, throwable -> {
                    if (isViewAttach()) {
                        mView.onError(throwable);
                    }
                });
    }

    /**
     * 获取多多云机的设备参数
     */
    @Override
    public void getCloudPhoneInfo() {
        model.getCloudPhoneInfo()
                .compose(RxScheduler.FlowableIoOnMain())
                .subscribe(info -> {
                    if (isViewAttach()) {
                        mView.getCloudPhoneListInfo(info);
                    }
                }, throwable -> {
                    // The stack trace is printed even when no view is attached; an attached view
                    // then receives null and must accept it as no data.
                    throwable.printStackTrace();
                    if (isViewAttach()) {
                        mView.getCloudPhoneListInfo(null);
                    }
                });
    }
}

/*
 * Drives the phone-number flows of the account screens: sending a verification code, checking that
 * code, registering by phone, binding a phone, binding another platform, and checking a phone
 * number. Each method passes its parameter map unchanged to a RegisterTelModel call, binds the
 * stream's lifetime through the view's bindAutoDispose, and then reports to the view. A reply with
 * status 1 becomes registerCallBack with a per-operation number. Any other status becomes onError
 * carrying the server message, and a stream error goes to onError as it is. Results that arrive
 * after the view has detached are dropped.
 */
package com.drasalia.usercenter.mvp.presenter;

import com.drasalia.basecommonlib.base.BamenPresenter;
import com.drasalia.basecommonlib.http.RxScheduler;
import com.drasalia.usercenter.mvp.contract.RegisterTelContract;
import com.drasalia.usercenter.mvp.model.RegisterTelModel;

import java.util.Map;

@Deprecated
public class RegisterTelPresenter extends BamenPresenter<RegisterTelContract.View> implements RegisterTelContract.Presenter {
    /**
     * Created in the constructor, so it is ready before any request method is called.
     */
    private RegisterTelModel model;
    public RegisterTelPresenter() {
        model = new RegisterTelModel();
    }

    /**
     * 发送验证码
     */
    @Override
    public void send2Mobile(Map<String, Object> parms) {
        // Unlike the checking and binding methods, this one shows and hides no loading indicator,
        // so the view only hears back through registerCallBack or onError.
        model. send2Mobile(parms)
                .compose(RxScheduler.FlowableIoOnMain())
                .as(((RegisterTelContract.View) mView).bindAutoDispose())
                .subscribe(object -> {
                    // The guard runs first so a reply that arrives after the screen has gone never
                    // touches mView.
                    if (!isViewAttach()) {
                        return;
                    }
                    // A null reply is ignored: neither callback fires.
                    if (object != null) {
                        if (object.getStatus() == 1) {
                            // 1 tells the view that the code was sent. checkIdentifyingCode uses
                            // 2, registerPhone 3 and checkPhone 4, and bindPhone and moreBinding
                            // both use 12.
                            mView.registerCallBack(1);
                        } else {
                            // The server message is wrapped in a Throwable so that status failures
                            // and network failures share the view's single onError path.
                            mView.onError(new Throwable(object.getMsg()));
                        }
                    }
                }, throwable -> {
                    if (isViewAttach()) {
                        mView.onError( throwable);
                    } else {
                        return;
                    }
                });
    }

    /**
     * 验证手机验证码
     */
    @Override
    public void checkIdentifyingCode(Map<String, Object> parms) {
        // The loading indicator goes up before the request. Both outcome paths below take it down,
        // but only while the view is still attached.
        mView.showLoading();
        model.checkIdentifyingCode(parms)
                .compose(RxScheduler.FlowableIoOnMain())
                .as(((RegisterTelContract.View) mView).bindAutoDispose())
                .subscribe(object -> {
                    if (!isViewAttach()) {
                        return;
                    }
                    // The indicator is hidden before the null check, so even a null reply clears
                    // it.
                    mView.hideLoading();
                    if (object != null) {
                        if (object.getStatus() == 1) {
                            // 2 signals that the submitted verification code was accepted.
                            mView.registerCallBack(2);
                        } else {
                            mView.onError(new Throwable(object.getMsg()));
                        }
                    }
                }, throwable -> {
                    // The error path hides the indicator too; without this, a failed request would
                    // leave it showing.
                    if (isViewAttach()) {
                        mView.hideLoading();
                        mView.onError( throwable);
                    } else {
                        return;
                    }
                });
    }

    /**
     * 手机注册
     */
    @Override
    public void registerPhone(Map<String, Object> parms) {
        // Like send2Mobile, this method shows no loading indicator.
        model.registerPhone(parms)
                .compose(RxScheduler.FlowableIoOnMain())
                .as(((RegisterTelContract.View) mView).bindAutoDispose())
                .subscribe(object -> {
                    if (!isViewAttach()) {
                        return;
                    }
                    if (object != null) {
                        if (object.getStatus() == 1) {
                            // 3 signals a completed phone registration.
                            mView.registerCallBack(3);
                        } else {
                            mView.onError(new Throwable(object.getMsg()));
                        }
                    }
                }, throwable -> {
                    if (isViewAttach()) {
                        mView.onError( throwable);
                    } else {
                        return;
                    }
                });
    }

    /**
     * 绑定手机
     */
    @Override
    public void bindPhone(Map<String, Object> parms) {
        mView.showLoading();
        model.bindPhone(parms)
                .compose(RxScheduler.FlowableIoOnMain())
                .as(((RegisterTelContract.View) mView  ).bindAutoDispose())
                .subscribe(object -> {
                    if (!isViewAttach()) {
                        return;
                    }
                    mView.hideLoading();
                    if (object != null) {
                        if (object.getStatus() == 1) {
                            // 12 is shared with moreBinding, so the view reacts to both in the
                            // same way.
                            mView.registerCallBack(12);
                        } else {
                            mView.onError(new Throwable(object.getMsg()));
                        }
                    }
                }, throwable -> {
                    if (isViewAttach()) {
                        mView.hideLoading();
                        mView.onError( throwable);
                    } else {
                        return;
                    }
                });
    }

    /**
     * 绑定多平台
     */
    @Override
    public void moreBinding(Map<String, Object> parms) {
        mView.showLoading();
        model.moreBinding(parms)
                .compose(RxScheduler.FlowableIoOnMain())
                .as(((RegisterTelContract.View) mView).bindAutoDispose())
                .subscribe(object -> {
                    if (!isViewAttach()) {
                        return;
                    }
                    mView.hideLoading();
                    if (object != null) {
                        if (object.getStatus() == 1) {
                            mView.registerCallBack(12);
                        } else {
                            mView.onError(new Throwable(object.getMsg()));
                        }
                    }
                }, throwable -> {
                    if (isViewAttach()) {
                        mView.hideLoading();
                        mView.onError( throwable);
                    } else {
                        return;
                    }
                });
    }

    /**
     * 验证手机号
     */
    @Override
    public void checkPhone(Map<String, Object> parms) {
        mView.showLoading();
        model.checkPhone(parms)
                .compose(RxScheduler.FlowableIoOnMain())
                .as(((RegisterTelContract.View) mView).bindAutoDispose())
                .subscribe(object -> {
                    if (!isViewAttach()) {
                        return;
                    }
                    mView.hideLoading();
                    if (object != null) {
                        if (object.getStatus() == 1) {
                            // 4 signals that the phone number passed the check.
                            mView.registerCallBack(4);
                        } else {
                            mView.onError(new Throwable(object.getMsg()));
                        }
                    }
                }, throwable -> {
                    if (isViewAttach()) {
                        mView.hideLoading();
                        mView.onError( throwable);
                    } else {
                        return;
                    }
                });
    }
}

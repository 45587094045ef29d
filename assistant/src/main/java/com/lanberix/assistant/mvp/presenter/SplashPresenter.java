/*
 * Fetches splash-screen configuration from the model by fixed key names, each paired with the
 * caller's k, and hands every result to a matching view setter. Config and QQ errors both go to
 * requestConfigError, while review errors go to requestReviewError.
 */
package com.lanberix.assistant.mvp.presenter;

import com.lanberix.assistant.mvp.contract.SplashContract;
import com.lanberix.assistant.mvp.model.SplashModel;
import com.drasalia.basecommonlib.base.BamenPresenter;
import com.drasalia.basecommonlib.http.RxScheduler;

public class SplashPresenter extends BamenPresenter<SplashContract.View> implements SplashContract.Presenter {
    private SplashContract.Model model;

    {
        model = new SplashModel();
    }

    @Override
    public void getConfigData(String k) {
        execution(model.getSingleKeyData("domain_name_ry", k), object -> {
            mView.setConfigData(object);
        }, error -> mView.requestConfigError(error));
    }

    @Override
    public void getQqData(String k) {
        execution(model.getSingleKeyData("welfareQq", k), object -> {
            mView.setQqData(object);
        }, error -> mView.requestConfigError(error));
    }

    @Override
    public void getReviewData(String k) {
        execution(model.getSingleKeyData("review", k), object -> {
            mView.setReviewData(object);
        }, error -> mView.requestReviewError(error));
    }

    @Override
    public void getAddDeviceContent(String k) {
        // Unlike the other requests, this one is wired by hand: the work runs on IO, results
        // arrive on the main thread, and the subscription is tied to the view's lifecycle. Missing
        // content or any error gives the view null. Both paths first check that the view is still
        // attached.
        model.getAddDeviceContent("add_device_content", k).compose(RxScheduler.FlowableIoOnMain())
                .as(mView.bindAutoDispose()).subscribe(object -> {
            if (isViewAttach()) {
                if (object.hasContent()) {
                    mView.getAddDeviceContent(object.getContent());
                } else {
                    mView.getAddDeviceContent(null);
                }
            }
        }, error -> {
            if (isViewAttach()) {
                mView.getAddDeviceContent(null);
            }
        });

    }
}

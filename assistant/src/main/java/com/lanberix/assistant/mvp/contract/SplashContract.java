/*
 * Declares the splash MVP roles: each Presenter call takes the url of the host to try, the Model
 * asks that host for one config key, and the View gets either the DataObject or, for config and
 * review, a Throwable through the matching error callback.
 */
package com.lanberix.assistant.mvp.contract;

import com.drasalia.basecommonlib.base.BamenView;
import com.drasalia.basecommonlib.bean.SingleKeyBean;
import com.drasalia.basecommonlib.entity.DataObject;

import io.reactivex.Flowable;

/** The splash: the single config keys asked of the host being tried. */
public interface SplashContract {

    interface View extends BamenView {
        void setConfigData(DataObject<SingleKeyBean> configBean);

        void setQqData(DataObject<SingleKeyBean> configBean);

        void setReviewData(DataObject<SingleKeyBean> reviewBean);

        /**
         * Receives the bare SingleKeyBean, not the DataObject wrapper the other setters get.
         */
        void getAddDeviceContent(SingleKeyBean addBean);

        void requestConfigError(Throwable e);

        void requestReviewError(Throwable e);
    }

    interface Presenter {
        void getConfigData(String url);

        void getQqData(String url);

        void getReviewData(String url);

        void getAddDeviceContent(String url);
    }

    interface Model {
        Flowable<DataObject<SingleKeyBean>> getSingleKeyData(String key, String url);

        Flowable<DataObject<SingleKeyBean>> getAddDeviceContent(String key, String url);
    }
}

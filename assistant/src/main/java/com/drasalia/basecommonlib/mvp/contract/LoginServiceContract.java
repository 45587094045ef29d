/*
 * Groups the three MVP roles of the automatic login. Presenter methods take the request input.
 * Model methods turn it into an RxJava Flowable of the server reply. View methods receive those
 * replies under matching names, with getCloudPhoneInfo pairing with getCloudPhoneListInfo.
 */
package com.drasalia.basecommonlib.mvp.contract;

import android.content.Context;

import com.drasalia.basecommonlib.base.BamenView;
import com.drasalia.basecommonlib.bean.LoginBean;
import com.drasalia.basecommonlib.bean.RefreshTokenInfo;
import com.drasalia.basecommonlib.bean.cloudphone.CloudPhoneInfo;
import com.drasalia.basecommonlib.entity.DataObject;

import java.util.Map;

import io.reactivex.Flowable;

/** The automatic login at start-up (LoginService). */
public interface LoginServiceContract {

    interface View extends BamenView {
        void login(DataObject<LoginBean> mLoginBean);

        void loginByDevice(DataObject<LoginBean> mLoginBean);

        void refreshToken(DataObject<RefreshTokenInfo> object);

        void getCloudPhoneListInfo(CloudPhoneInfo object);
    }

    interface Presenter {
        void login(Map<String, Object> params);

        void loginByDevice(Map<String, Object> params);

        /**
         * Only the presenter's refreshToken takes a Context; the model's version takes the token
         * alone.
         */
        void refreshToken(Context mContext, String token);

        void getCloudPhoneInfo();
    }

    interface Model {
        Flowable<DataObject<LoginBean>> login(Map<String, Object> params);

        Flowable<DataObject<LoginBean>> loginByDevice(Map<String, Object> params);

        Flowable<DataObject<RefreshTokenInfo>> refreshToken(String token);

        /**
         * Unlike the other replies, the cloud-phone reply is not wrapped in DataObject.
         */
        Flowable<CloudPhoneInfo> getCloudPhoneInfo();
    }
}

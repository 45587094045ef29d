/*
 * Defines the three roles of the sign-in screen. Each presenter call has a model method of the
 * same name returning a Flowable, and a view callback taking the same DataObject type. signIn and
 * getSignInDetail both answer with SignIntegralBean, so the view tells them apart only by which
 * callback is called.
 */
package com.drasalia.usercenter.mvp.contract;

import com.drasalia.basecommonlib.base.BamenView;
import com.drasalia.basecommonlib.bean.SignInRecordBean;
import com.drasalia.basecommonlib.bean.SignIntegralBean;
import com.drasalia.basecommonlib.entity.DataObject;

import java.util.Map;

import io.reactivex.Flowable;

/** Daily sign-in: signing today, the streak and the dated days around today. */
public interface SignInContract {

    interface View extends BamenView {
        void signInResult(DataObject<SignIntegralBean> data);

        void setSignInDetail(DataObject<SignIntegralBean> data);

        void setSignInRecord(DataObject<SignInRecordBean> data);
    }

    interface Presenter {
        void signIn(Map<String, Object> params);

        void getSignInDetail(Map<String, Object> params);

        void getSignInRecord(Map<String, Object> params);
    }

    interface Model {
        Flowable<DataObject<SignIntegralBean>> signIn(Map<String, Object> params);

        Flowable<DataObject<SignIntegralBean>> getSignInDetail(Map<String, Object> params);

        Flowable<DataObject<SignInRecordBean>> getSignInRecord(Map<String, Object> params);
    }
}

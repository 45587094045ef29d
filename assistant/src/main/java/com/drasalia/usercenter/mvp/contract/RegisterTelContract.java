/*
 * Splits the phone flows into three roles. The view learns each outcome as an integer code, and
 * the presenter takes a parameter map per flow. The model turns the same map into a request that
 * returns a Flowable of the server's DataObject. Presenter and model methods match one to one by
 * name.
 */
package com.drasalia.usercenter.mvp.contract;

import com.drasalia.basecommonlib.base.BamenView;
import com.drasalia.basecommonlib.entity.DataObject;

import java.util.Map;

import io.reactivex.Flowable;

/**
 * Phone flows: send a code (registerCallBack 1), check it (2), register by phone (3), check that a
 * phone is free (4), bind or multi-bind a phone (12).
 */
public interface RegisterTelContract {

    interface View extends BamenView {
        void registerCallBack(int code);
    }

    /**
     * None of these returns a value, and the view's only callback is registerCallBack.
     */
    interface Presenter {
        void send2Mobile(Map<String, Object> parms);

        void checkIdentifyingCode(Map<String, Object> parms);

        void registerPhone(Map<String, Object> parms);

        void bindPhone(Map<String, Object> parms);

        void moreBinding(Map<String, Object> parms);

        void checkPhone(Map<String, Object> parms);
    }

    /**
     * All six answer a DataObject with untyped content.
     */
    interface Model {
        Flowable<DataObject<Object>> send2Mobile(Map<String, Object> parms);

        Flowable<DataObject<Object>> checkIdentifyingCode(Map<String, Object> parms);

        Flowable<DataObject<Object>> registerPhone(Map<String, Object> parms);

        Flowable<DataObject<Object>> bindPhone(Map<String, Object> parms);

        Flowable<DataObject<Object>> moreBinding(Map<String, Object> parms);

        Flowable<DataObject<Object>> checkPhone(Map<String, Object> parms);
    }
}

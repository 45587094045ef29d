/*
 * Forwards the phone flows to the user API, passing each params map as it is: sending and checking
 * an SMS code, registering, binding, extra binding and checking a phone. Every reply is an untyped
 * DataObject<Object>, so callers act on status and message alone.
 */
package com.drasalia.usercenter.mvp.model;

import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.http.BmRequestClient;
import com.drasalia.basecommonlib.http.apiservice.BoxAPIService;
import com.drasalia.usercenter.mvp.contract.RegisterTelContract;

import java.util.Map;

import io.reactivex.Flowable;

public class RegisterTelModel implements RegisterTelContract.Model {

    /**
     * Looks the API up on every call instead of caching it, so each request uses whatever user API
     * BmRequestClient returns at that moment.
     */
    private static BoxAPIService api() {
        return BmRequestClient.getInstance().getUserApi();
    }

    @Override
    public Flowable<DataObject<Object>> send2Mobile(Map<String, Object> parms) {
        // send2Mobile maps to sendSms; BindTelActivity's params carry the token, the phone and a
        // type of bind.
        return api().sendSms(parms);
    }

    @Override
    public Flowable<DataObject<Object>> checkIdentifyingCode(Map<String, Object> parms) {
        return api().checkSms(parms);
    }

    @Override
    public Flowable<DataObject<Object>> registerPhone(Map<String, Object> parms) {
        return api().registerPhone(parms);
    }

    @Override
    public Flowable<DataObject<Object>> bindPhone(Map<String, Object> parms) {
        return api().bindPhone(parms);
    }

    @Override
    public Flowable<DataObject<Object>> moreBinding(Map<String, Object> parms) {
        return api().moreBinding(parms);
    }

    @Override
    public Flowable<DataObject<Object>> checkPhone(Map<String, Object> parms) {
        return api().checkPhone(parms);
    }
}

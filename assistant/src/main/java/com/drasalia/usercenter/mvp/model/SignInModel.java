/*
 * Backs the sign-in contract by forwarding each params map to the user API and returning its
 * Flowable unchanged, with no state between calls.
 */
package com.drasalia.usercenter.mvp.model;

import com.drasalia.basecommonlib.bean.SignInRecordBean;
import com.drasalia.basecommonlib.bean.SignIntegralBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.http.BmRequestClient;
import com.drasalia.usercenter.mvp.contract.SignInContract;

import java.util.Map;

import io.reactivex.Flowable;

public class SignInModel implements SignInContract.Model {

    @Override
    public Flowable<DataObject<SignIntegralBean>> signIn(Map<String, Object> params) {
        return BmRequestClient.getInstance().getUserApi().signIn(params);
    }

    @Override
    public Flowable<DataObject<SignIntegralBean>> getSignInDetail(Map<String, Object> params) {
        // The contract's getSignInDetail is served by the API's getSignInfo, the only call here
        // whose API name differs; it shares signIn's reply type.
        return BmRequestClient.getInstance().getUserApi().getSignInfo(params);
    }

    @Override
    public Flowable<DataObject<SignInRecordBean>> getSignInRecord(Map<String, Object> params) {
        return BmRequestClient.getInstance().getUserApi().getSignInRecord(params);
    }
}

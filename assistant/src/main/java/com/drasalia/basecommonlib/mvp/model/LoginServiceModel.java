/*
 * Implements the login model by handing each call to a shared HTTP client. BmRequestClient's user
 * API serves the three account calls, and BmCloudPhoneClient's service serves the cloud-phone
 * info. Each method only returns the Flowable that the API gives back.
 */
package com.drasalia.basecommonlib.mvp.model;

import com.drasalia.basecommonlib.bean.LoginBean;
import com.drasalia.basecommonlib.bean.RefreshTokenInfo;
import com.drasalia.basecommonlib.bean.cloudphone.CloudPhoneInfo;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.http.BmCloudPhoneClient;
import com.drasalia.basecommonlib.http.BmRequestClient;
import com.drasalia.basecommonlib.mvp.contract.LoginServiceContract;
import com.drasalia.basecommonlib.utils.MD5Util;

import java.util.Map;

import io.reactivex.Flowable;

public class LoginServiceModel implements LoginServiceContract.Model {

    @Override
    public Flowable<DataObject<LoginBean>> login(Map<String, Object> params) {
        // login and loginByDevice pass the caller's map on unchanged, adding nothing to it.
        return BmRequestClient.getInstance().getUserApi().login(params);
    }

    @Override
    public Flowable<DataObject<LoginBean>> loginByDevice(Map<String, Object> params) {
        return BmRequestClient.getInstance().getUserApi().loginByDevice(params);
    }

    @Override
    public Flowable<DataObject<RefreshTokenInfo>> refreshToken(String token) {
        // refreshToken builds its own map: it starts from MD5Util.getPublicParams and adds the
        // token, so the caller supplies only the token.
        Map<String, Object> params = MD5Util.getPublicParams();
        params.put("token", token);
        return BmRequestClient.getInstance().getUserApi().refreshToken(params);
    }

    @Override
    public Flowable<CloudPhoneInfo> getCloudPhoneInfo() {
        return BmCloudPhoneClient.getInstance().getBmCloudPhoneService().getCloudPhoneInfo();
    }
}

/*
 * Builds the public params, adds the saved token and fetches the real-name info, passing the reply
 * to setAuthenticateInfo.
 */
package com.drasalia.usercenter.mvp.presenter;

import com.drasalia.basecommonlib.base.BamenPresenter;
import com.drasalia.basecommonlib.http.BmRequestClient;
import com.drasalia.basecommonlib.utils.MD5Util;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.drasalia.usercenter.mvp.contract.AuthenticateInfoContract;

import java.util.Map;

/** Loads the logged-in user's real-name information. */
public class AuthenticateInfoPresenter extends BamenPresenter<AuthenticateInfoContract.View> {

    public void getAuthenticateInfo() {
        Map<String, Object> params = MD5Util.getPublicParams();
        params.put("token", SPUtils.getTokey());
        // No failure handler is passed here, unlike the other presenters of this module.
        execution(BmRequestClient.getInstance().getUserApi().getAuthenticateInfo(params),
                mView::setAuthenticateInfo);
    }
}

/*
 * Adds the saved token to the caller's params, requests the activation records and hands the reply
 * to the view as it is.
 */
package com.drasalia.usercenter.mvp.presenter;

import com.drasalia.basecommonlib.base.BamenPresenter;
import com.drasalia.basecommonlib.http.BmRequestClient;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.drasalia.usercenter.mvp.contract.ActivationRecordContract;

import java.util.Map;

/** Loads a page of the logged-in user's VIP activation records. */
public class ActivationRecordPresenter extends BamenPresenter<ActivationRecordContract.View> {

    public void getActivationRecord(Map<String, Object> params) {
        // Writes into the caller's map, so the map must be mutable; a token already in it is
        // replaced.
        params.put("token", SPUtils.getTokey());
        execution(BmRequestClient.getInstance().getUserApi().getActivationRecord(params),
                mView::setActivationRecord, throwable -> {
                    // Only the failure path hides the loading indicator; the success path calls
                    // setActivationRecord alone.
                    mView.hideLoading();
                    mView.onError(throwable);
                });
    }
}

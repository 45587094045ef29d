/*
 * Fetches the promote income with the saved token added, and the share link with the caller's
 * params as given. Both hand the reply to the view without a failure handler.
 */
package com.drasalia.usercenter.mvp.presenter;

import com.drasalia.basecommonlib.base.BamenPresenter;
import com.drasalia.basecommonlib.http.BmRequestClient;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.drasalia.usercenter.mvp.contract.PromoteContract;

import java.util.Map;

/** The promote totals (key promote/promote_ry) and the user's share link (referrerUserId). */
public class PromotePresenter extends BamenPresenter<PromoteContract.View> {

    public void getPromoteIncome(Map<String, Object> params) {
        params.put("token", SPUtils.getTokey());
        execution(BmRequestClient.getInstance().getUserApi().getPromoteIncome(params), mView::setPromoteIncome);
    }

    public void getPromoteLink(Map<String, Object> params, boolean showShape, boolean isText) {
        // showShape decides whether loading is shown; it is passed back with isText so the view
        // can act on the same flags when the link arrives.
        if (showShape) {
            mView.showLoading();
        }
        execution(BmRequestClient.getInstance().getUserApi().getPromoteLink(params),
                dataObject -> mView.setPromoteLink(dataObject, showShape, isText));
    }
}

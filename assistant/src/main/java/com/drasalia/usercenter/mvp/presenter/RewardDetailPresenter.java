/*
 * Fetches a reward list for the reward-detail screen: getRewardList hands its parameter map to
 * RewardDetailModel, and the base class's execution helper passes the result straight to the
 * view's setRewardList.
 */
package com.drasalia.usercenter.mvp.presenter;

import com.drasalia.basecommonlib.base.BamenPresenter;
import com.drasalia.usercenter.mvp.contract.RewardDetailContract;
import com.drasalia.usercenter.mvp.model.RewardDetailModel;

import java.util.Map;

public class RewardDetailPresenter extends BamenPresenter<RewardDetailContract.View> implements RewardDetailContract.Presenter {
    private RewardDetailContract.Model model;

    public RewardDetailPresenter() {
        model = new RewardDetailModel();
    }

    @Override
    public void getRewardList(Map<String, Object> params) {
        execution(model.getRewardList(params),
                object -> {
                    mView.setRewardList(object);
                });
    }
}

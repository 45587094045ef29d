/*
 * Fetches the reward rules by passing the params map straight to the user API's getRewardList and
 * returning its Flowable, adding nothing and keeping nothing.
 */
package com.drasalia.usercenter.mvp.model;

import com.drasalia.basecommonlib.bean.RewardInfoBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.http.BmRequestClient;
import com.drasalia.usercenter.mvp.contract.RewardDetailContract;

import java.util.Map;

import io.reactivex.Flowable;

public class RewardDetailModel implements RewardDetailContract.Model {

    @Override
    public Flowable<DataObject<RewardInfoBean>> getRewardList(Map<String, Object> params) {
        return BmRequestClient.getInstance().getUserApi().getRewardList(params);
    }
}

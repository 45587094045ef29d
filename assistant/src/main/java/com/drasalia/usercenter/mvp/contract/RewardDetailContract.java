/*
 * Ties the reward rules screen together: the presenter's getRewardList takes a params map, the
 * model turns the same map into a Flowable of the server reply, and the view receives that
 * DataObject through setRewardList.
 */
package com.drasalia.usercenter.mvp.contract;

import com.drasalia.basecommonlib.base.BamenView;
import com.drasalia.basecommonlib.bean.RewardInfoBean;
import com.drasalia.basecommonlib.entity.DataObject;

import java.util.Map;

import io.reactivex.Flowable;

/** The reward rules: promote and exchange copy, and the points and days each VIP card brings. */
public interface RewardDetailContract {

    interface View extends BamenView {
        void setRewardList(DataObject<RewardInfoBean> data);
    }

    interface Presenter {
        void getRewardList(Map<String, Object> params);
    }

    interface Model {
        Flowable<DataObject<RewardInfoBean>> getRewardList(Map<String, Object> params);
    }
}

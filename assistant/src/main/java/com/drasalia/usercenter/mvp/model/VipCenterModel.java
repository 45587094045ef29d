/*
 * Serves every VIP centre request by passing the params map to the user API and returning the
 * Flowable, so the caller decides when to subscribe and how to treat the reply. Card buys, group
 * buys and order queries all pass through here alike. The model keeps no state between calls, so
 * anything queryOrder needs from a buy reply has to come in its params.
 */
package com.drasalia.usercenter.mvp.model;

import com.drasalia.basecommonlib.bean.GroupInfoBean;
import com.drasalia.basecommonlib.bean.PayChannelBean;
import com.drasalia.basecommonlib.bean.PayResultBean;
import com.drasalia.basecommonlib.bean.cloudphone.pay.SdkPayOrderBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.entity.response.VipCenterResponse;
import com.drasalia.basecommonlib.http.BmRequestClient;
import com.drasalia.basecommonlib.http.apiservice.BoxAPIService;
import com.drasalia.usercenter.mvp.contract.VipCenterContract;

import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;

public class VipCenterModel implements VipCenterContract.Model {

    /**
     * Fetched fresh on each call; nothing is cached.
     */
    private static BoxAPIService api() {
        return BmRequestClient.getInstance().getUserApi();
    }

    @Override
    public Flowable<DataObject<List<PayChannelBean>>> getPayChannelList(Map<String, Object> params) {
        // Several contract names map to differently named API calls (getVipPayChannelList,
        // queryVipOrder); keep each pair together when renaming either side.
        return api().getVipPayChannelList(params);
    }

    @Override
    public Flowable<DataObject<VipCenterResponse>> getVipCenterInfo(Map<String, Object> params) {
        return api().getVipCenterInfo(params);
    }

    @Override
    public Flowable<DataObject<SdkPayOrderBean.ContentBean>> buyVip(Map<String, Object> params) {
        return api().buyVip(params);
    }

    @Override
    public Flowable<DataObject<PayResultBean>> queryOrder(Map<String, Object> params) {
        // Returns PayResultBean, the state of an order created earlier by buyVip or buyGroupVip.
        return api().queryVipOrder(params);
    }

    @Override
    public Flowable<DataObject<List<GroupInfoBean>>> getGroupPool(Map<String, Object> params) {
        return api().getGroupPool(params);
    }

    @Override
    public Flowable<DataObject<SdkPayOrderBean.ContentBean>> buyGroupVip(Map<String, Object> params) {
        // Group buys return the same order content type as buyVip, so both replies can go down one
        // payment path.
        return api().buyGroupVip(params);
    }

    @Override
    public Flowable<DataObject<Object>> getGroupConfig(Map<String, Object> params) {
        return api().getGroupConfig(params);
    }

    @Override
    public Flowable<DataObject<GroupInfoBean>> getMeGroupInfo(Map<String, Object> params) {
        return api().getMeGroupInfo(params);
    }
}

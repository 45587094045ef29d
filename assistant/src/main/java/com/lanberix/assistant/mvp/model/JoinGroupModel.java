/*
 * Implements the group-buy Model as thin forwards: each method passes its params unchanged to one
 * userApi call and returns the Flowable as is. Buying returns the SDK pay order content, while the
 * order query and the pay channel list use the VIP endpoints. A group, the user's own group and a
 * join check each answer with a GroupInfoBean.
 */
package com.lanberix.assistant.mvp.model;

import com.drasalia.basecommonlib.bean.GroupInfoBean;
import com.drasalia.basecommonlib.bean.PayChannelBean;
import com.drasalia.basecommonlib.bean.PayResultBean;
import com.drasalia.basecommonlib.bean.cloudphone.pay.SdkPayOrderBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.http.BmRequestClient;
import com.drasalia.basecommonlib.http.apiservice.BoxAPIService;
import com.lanberix.assistant.mvp.contract.JoinGroupContract;

import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;

/** The group-buy requests of the shared client's userApi (orders and channels are the VIP centre's). */
public class JoinGroupModel implements JoinGroupContract.Model {

    /**
     * Looks the client up on every call instead of keeping it in a field, so each request goes
     * through whatever user API the shared client holds at that moment, for example after
     * SplashModel's initRequest(url).
     */
    private static BoxAPIService api() {
        return BmRequestClient.getInstance().getUserApi();
    }

    @Override
    public Flowable<DataObject<GroupInfoBean>> getGroupInfo(Map<String, Object> params) {
        return api().getGroupInfo(params);
    }

    @Override
    public Flowable<DataObject<List<GroupInfoBean>>> getGroupPool(Map<String, Object> params) {
        return api().getGroupPool(params);
    }

    @Override
    public Flowable<DataObject<SdkPayOrderBean.ContentBean>> buyGroupVip(Map<String, Object> params) {
        return api().buyGroupVip(params);
    }

    @Override
    public Flowable<DataObject<PayResultBean>> queryOrder(Map<String, Object> params) {
        return api().queryVipOrder(params);
    }

    @Override
    public Flowable<DataObject<List<PayChannelBean>>> getPayChannelList(Map<String, Object> params) {
        return api().getVipPayChannelList(params);
    }

    @Override
    public Flowable<DataObject<GroupInfoBean>> getMeGroupInfo(Map<String, Object> params) {
        return api().getMeGroupInfo(params);
    }

    @Override
    public Flowable<DataObject<Object>> getGroupConfig(Map<String, Object> params) {
        return api().getGroupConfig(params);
    }

    @Override
    public Flowable<DataObject<GroupInfoBean>> verifyJoinGroup(Map<String, Object> params) {
        return api().verifyJoinGroup(params);
    }

    @Override
    public Flowable<DataObject<Object>> cancelJoinGroup(Map<String, Object> params) {
        return api().cancelJoinGroup(params);
    }
}

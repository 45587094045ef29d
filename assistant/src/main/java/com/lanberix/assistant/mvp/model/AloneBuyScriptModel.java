/*
 * Forwards each single-script purchase call, params unchanged, to the shared BmRequestClient's
 * userApi and returns its Flowable as is, so subscription, threading and error handling stay with
 * the caller. Buying returns the SDK pay order content, and the payment channels and order status
 * come from the VIP endpoints.
 */
package com.lanberix.assistant.mvp.model;

import com.drasalia.basecommonlib.bean.PayChannelBean;
import com.drasalia.basecommonlib.bean.ScriptCardBean;
import com.drasalia.basecommonlib.bean.cloudphone.pay.SdkPayOrderBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.http.BmRequestClient;
import com.drasalia.basecommonlib.bean.PayResultBean;
import com.lanberix.assistant.mvp.contract.AloneBuyScriptContract;

import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;

/** The single-script purchase requests of the shared client's userApi. */
public class AloneBuyScriptModel implements AloneBuyScriptContract.Model {

    @Override
    public Flowable<DataObject<ScriptCardBean>> getScriptCard(Map<String, Object> params) {
        return BmRequestClient.getInstance().getUserApi().getScriptCard(params);
    }

    @Override
    public Flowable<DataObject<List<PayChannelBean>>> getPayChannelList(Map<String, Object> params) {
        // The channels come from the VIP channel list endpoint, the same call JoinGroupModel makes
        // for group buys.
        return BmRequestClient.getInstance().getUserApi().getVipPayChannelList(params);
    }

    @Override
    public Flowable<DataObject<SdkPayOrderBean.ContentBean>> buyAloneScript(Map<String, Object> params) {
        return BmRequestClient.getInstance().getUserApi().buyAloneScript(params);
    }

    @Override
    public Flowable<DataObject<PayResultBean>> getOrderStatus(Map<String, Object> params) {
        // Order status is read through queryVipOrder, the same query the group-buy order uses.
        return BmRequestClient.getInstance().getUserApi().queryVipOrder(params);
    }
}

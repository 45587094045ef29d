/*
 * Holds the purchase flow's four requests: packages, order creation, pay-state query and pay
 * channels. Each returns the service's Flowable unchanged, so subscribing, threading and null or
 * failed replies are left to the presenter.
 */
package com.lanberix.assistant.cloudphone.mvp.model;

import com.drasalia.basecommonlib.bean.PayChannelBean;
import com.drasalia.basecommonlib.bean.cloudphone.CloudPhoneRechargeInfo;
import com.drasalia.basecommonlib.bean.cloudphone.pay.PayResultBean;
import com.drasalia.basecommonlib.bean.cloudphone.pay.SdkPayOrderBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.http.BmCloudPhoneClient;
import com.drasalia.basecommonlib.http.apiservice.BmCloudPhoneService;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

/** The purchase screen's requests, through BmCloudPhoneClient. */
public class PurchaseCloudPhoneModel {

    /**
     * Fetched from the singleton on every call, so no service is kept across requests.
     */
    private BmCloudPhoneService service() {
        return BmCloudPhoneClient.getInstance().getBmCloudPhoneService();
    }

    /** The packages on sale; for a renewal, those of the phone with this id (0 for a purchase). */
    public Flowable<CloudPhoneRechargeInfo> rechargeCloudPhone(int cloudPhoneId) {
        return service().getRechargeInfo(cloudPhoneId);
    }

    /**
     * Its SdkPayOrderBean reply carries the order that queryOrder later takes by number.
     */
    public Flowable<SdkPayOrderBean> createCloudPhoneOrder(String productId, long endTime, int payType, String cloudPhoneId) {
        return service().createOrder(productId, endTime, payType, cloudPhoneId);
    }

    /**
     * Shares its request with OrderDetailModel.queryOrder.
     */
    public Flowable<PayResultBean> queryOrder(String orderNo) {
        return service().queryOrder(orderNo);
    }

    /**
     * The channel query's parameters are passed on as they are.
     */
    public Flowable<DataObject<List<PayChannelBean>>> getPayChannelList(Map<String, Object> params) {
        return service().getPayChannelList(params);
    }
}

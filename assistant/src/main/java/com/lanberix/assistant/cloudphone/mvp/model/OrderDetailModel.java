/*
 * Loads one order and its pay state by order number, returning the service's Flowable unchanged.
 */
package com.lanberix.assistant.cloudphone.mvp.model;

import com.drasalia.basecommonlib.bean.cloudphone.OrderDetailInfo;
import com.drasalia.basecommonlib.bean.cloudphone.pay.PayResultBean;
import com.drasalia.basecommonlib.http.BmCloudPhoneClient;

import io.reactivex.Flowable;

/** The order detail's requests, through BmCloudPhoneClient. */
public class OrderDetailModel {

    public Flowable<OrderDetailInfo> getOrderDetailInfo(String orderNo) {
        return BmCloudPhoneClient.getInstance().getBmCloudPhoneService().getOrderDetailInfo(orderNo);
    }

    /**
     * Calls the same service request as PurchaseCloudPhoneModel.queryOrder, so both screens read
     * the same pay state.
     */
    public Flowable<PayResultBean> queryOrder(String orderNo) {
        return BmCloudPhoneClient.getInstance().getBmCloudPhoneService().queryOrder(orderNo);
    }
}

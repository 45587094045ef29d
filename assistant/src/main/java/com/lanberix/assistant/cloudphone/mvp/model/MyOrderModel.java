/*
 * Two paged requests, one for all orders and one for free orders, each returning the service's
 * Flowable unchanged.
 */
package com.lanberix.assistant.cloudphone.mvp.model;

import com.drasalia.basecommonlib.bean.cloudphone.MyOrderListInfo;
import com.drasalia.basecommonlib.http.BmCloudPhoneClient;

import io.reactivex.Flowable;

/** The order list's requests, through BmCloudPhoneClient. */
public class MyOrderModel {

    public Flowable<MyOrderListInfo> getMyOrderList(int pageNum, int pageSize) {
        return BmCloudPhoneClient.getInstance().getBmCloudPhoneService().getMyOrderList(pageNum, pageSize);
    }

    /**
     * Same paging as getMyOrderList, but a separate request for free orders.
     */
    public Flowable<MyOrderListInfo> getFreeOrderList(int pageNum, int pageSize) {
        return BmCloudPhoneClient.getInstance().getBmCloudPhoneService().getFreeOrderList(pageNum, pageSize);
    }
}

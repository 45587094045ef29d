/*
 * Pairs the order list view with its presenter: each presenter call asks for one page, and the
 * view gets that page number back with the result, so it can tell which page a reply belongs to.
 */
package com.lanberix.assistant.cloudphone.mvp.contract;

import com.drasalia.basecommonlib.base.BamenView;
import com.drasalia.basecommonlib.bean.cloudphone.MyOrderListInfo;

/** The user's orders (MyOrderActivity) and their presenter (MyOrderPresenter). */
public interface MyOrderContract {

    interface View extends BamenView {
        /** The page of orders, or null when the request failed. */
        void getMyOrderListResponse(int page, MyOrderListInfo info);

        /** The page of free orders, or null when the request failed. */
        void getFreeOrderListResponse(int page, MyOrderListInfo info);
    }

    interface Presenter {
        void getMyOrderList(int pageNum, int pageSize);

        /**
         * Takes the same paging as getMyOrderList, but its reply goes to getFreeOrderListResponse.
         */
        void getFreeOrderList(int pageNum, int pageSize);
    }
}

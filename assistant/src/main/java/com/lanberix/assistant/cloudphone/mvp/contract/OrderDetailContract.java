/*
 * Pairs the order detail view with its presenter: one call loads the order by its number, and
 * another asks for its pay state, which comes back to showPayResult together with a flag.
 */
package com.lanberix.assistant.cloudphone.mvp.contract;

import com.drasalia.basecommonlib.base.BamenView;
import com.drasalia.basecommonlib.bean.cloudphone.OrderDetailInfo;
import com.drasalia.basecommonlib.bean.cloudphone.pay.PayResultBean;

/** One order (OrderDetailActivity) and its presenter (OrderDetailPresenter). */
public interface OrderDetailContract {

    interface View extends BamenView {
        /** The order, or null when the request failed. */
        void getOrderDetailInfoResponse(OrderDetailInfo info);

        /** The order's pay state, or null when the request failed. */
        void showPayResult(PayResultBean bean, boolean needShowResult);
    }

    interface Presenter {
        void getOrderDetailInfo(String orderNo);

        /**
         * The flag is sent back with the reply, so the caller decides whether the result is shown.
         */
        void queryOrder(String orderNo, boolean needShowResult);
    }
}

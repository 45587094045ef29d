/*
 * Declares the purchase and renewal flow: the view asks for the packages of a period and for the
 * pay channels, creates an order from a chosen product, then queries that order's pay state by its
 * number. Every view callback gets null when its request fails, so each one must handle a missing
 * reply.
 */
package com.lanberix.assistant.cloudphone.mvp.contract;

import com.drasalia.basecommonlib.base.BamenView;
import com.drasalia.basecommonlib.bean.PayChannelBean;
import com.drasalia.basecommonlib.bean.cloudphone.CloudPhoneRechargeInfo;
import com.drasalia.basecommonlib.bean.cloudphone.pay.PayResultBean;
import com.drasalia.basecommonlib.bean.cloudphone.pay.SdkPayOrderBean;
import com.drasalia.basecommonlib.entity.DataObject;

import java.util.List;
import java.util.Map;

/** Buying or renewing cloud phones: packages, pay channels, the order and its result. */
public interface PurchaseCloudPhoneContract {

    interface View extends BamenView {
        /** The packages, or null when the request failed. */
        void rechargeCloudResponse(CloudPhoneRechargeInfo info);

        /** The created order, or null when the request failed. */
        void showCreateOrderResult(SdkPayOrderBean payOrderBean);

        /** The order's pay state, or null when the request failed. */
        void showPayResult(PayResultBean bean, boolean showToast);

        /** The pay channels, or null when the request failed. */
        void setPayChannelList(DataObject<List<PayChannelBean>> dataObject);
    }

    interface Presenter {
        /**
         * The model's matching request takes a phone id and uses 0 for a new purchase.
         */
        void rechargeCloudPhone(int period);

        /**
         * The phone id is text here; the streaming screen's renewal passes it under
         * reNewalPhoneIds as the phone's numeric id turned into a string, for example 1024 becomes
         * "1024".
         */
        void createCloudPhoneOrder(String productId, long endTime, int payType, String cloudPhoneId);

        /**
         * orderNo comes from the order that showCreateOrderResult delivered.
         */
        void queryOrder(String orderNo, boolean isFromRecharge);

        /**
         * The map is passed on to the model unchanged.
         */
        void getPayChannelList(Map<String, Object> assembleParams);
    }
}

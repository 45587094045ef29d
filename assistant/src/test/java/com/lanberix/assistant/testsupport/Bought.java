/*
 * Buys cloud phones for the logged-in user through the app's order model, marks the order paid on
 * the StandIn server, and answers only the phones that order added.
 */
package com.lanberix.assistant.testsupport;

import com.drasalia.basecommonlib.bean.cloudphone.CloudPhoneInfo;
import com.drasalia.basecommonlib.bean.cloudphone.pay.SdkPayOrderBean;
import com.drasalia.basecommonlib.http.BmCloudPhoneClient;
import com.lanberix.assistant.cloudphone.mvp.model.PurchaseCloudPhoneModel;

import java.util.List;

/**
 * Cloud phones a test buys: no account of the back-end stand-in starts with one, so a test that
 * needs a phone orders it through the app's own order path and pays the order with its own call
 * (StandInServer.markPaid), as the payment service would.
 */
public final class Bought {

    private Bought() {
    }

    /**
     * Phones of the billing cycle (11, 12: model 1; 21: model 2, a WebRTC device) for the logged-in
     * user, ordered as the purchase screen orders them; answers the phones the paid order added.
     */
    public static List<CloudPhoneInfo.ContentBean> phones(long cycleId, int number) {
        // Counts the phones before ordering. With 2 phones before and 3 bought, the list then
        // holds 5 and subList(2, 5) answers the new ones, so new phones must come after the old in
        // the list.
        int had = list().size();
        SdkPayOrderBean order = new PurchaseCloudPhoneModel().createCloudPhoneOrder("wechat", cycleId, number, "").blockingFirst();
        StandIn.server().markPaid(order.content.orderNo);
        List<CloudPhoneInfo.ContentBean> all = list();
        return all.subList(had, all.size());
    }

    private static List<CloudPhoneInfo.ContentBean> list() {
        return BmCloudPhoneClient.getInstance().getBmCloudPhoneService().getCloudPhoneInfo().blockingFirst().getContent();
    }
}

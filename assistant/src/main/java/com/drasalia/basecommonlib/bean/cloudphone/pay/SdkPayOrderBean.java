/*
 * Reply to creating a payment order, with public fields filled straight from the reply. data()
 * turns any status other than 1 into an ApiException, so callers can chain it like other replies.
 */
package com.drasalia.basecommonlib.bean.cloudphone.pay;

import com.drasalia.basecommonlib.network.ApiException;

/**
 * A created payment order (status 1 is success): where to pay and the amount in cents.
 */
public class SdkPayOrderBean {
    public int status;
    public String msg;
    public ContentBean content;

    /**
     * This order when status is 1; any other status throws ApiException with the server message,
     * as ApiResponse.data() does.
     */
    public SdkPayOrderBean data() throws ApiException {
        if (status != 1) {
            // A null msg becomes "", so the thrown exception always carries a non-null message.
            throw new ApiException(msg == null ? "" : msg, status);
        }
        return this;
    }

    /** The order. */
    public static class ContentBean {
        public String orderNo;
        public String payUrl;
        public int amount;
    }
}

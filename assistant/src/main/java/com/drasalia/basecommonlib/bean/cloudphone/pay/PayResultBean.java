/*
 * Reply to a payment-state query. A paid order needs both status 1 and content.payStatus 1, since
 * status only says that the query itself worked.
 */
package com.drasalia.basecommonlib.bean.cloudphone.pay;

/**
 * The state of a paid order (status 1 is a successful query; content.payStatus 1 is paid).
 */
public class PayResultBean {
    private int status;
    private ContentBean content;

    public int getStatus() {
        return status;
    }

    public ContentBean getContent() {
        return content;
    }

    /** The order. */
    public static class ContentBean {
        private String orderNo;
        /**
         * Stays 0 when the reply gives no value, and 0 reads as not paid.
         */
        private int payStatus;

        public String getOrderNo() {
            return orderNo;
        }

        public int getPayStatus() {
            return payStatus;
        }
    }
}

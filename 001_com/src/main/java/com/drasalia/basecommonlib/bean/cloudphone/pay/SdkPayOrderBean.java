package com.drasalia.basecommonlib.bean.cloudphone.pay;

/**
 * A created payment order (status 1 is success): where to pay and the amount in cents.
 */
public class SdkPayOrderBean {
    public int status;
    public String msg;
    public ContentBean content;

    /** The order. */
    public static class ContentBean {
        public String orderNo;
        public String payUrl;
        public int amount;
    }
}

/*
 * Read-only page of order rows from the order-list reply: a status at the top, then a list of
 * ContentBean rows. Each row pairs display names already worded by the reply with the raw amount
 * and payStatus numbers that the logic tests.
 */
package com.drasalia.basecommonlib.bean.cloudphone;

import java.util.List;

/**
 * One page of the user's cloud-phone orders. Amounts are in cents; payStatus 1 is paid.
 */
public class MyOrderListInfo {
    private int status;
    private List<ContentBean> content;

    public int getStatus() {
        return status;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    /** One order. */
    public static class ContentBean {
        private String orderNo;
        private String orderName;
        private String orderTypeName;
        private String payStatusName;
        private String payChannelName;
        private String createTime;
        /**
         * In cents, so 1990 stands for 19.90.
         */
        private int amount;
        /**
         * Only the value 1 means paid; every other number, including the default 0, is not paid.
         */
        private int payStatus;

        public String getOrderNo() {
            return orderNo;
        }

        public String getOrderName() {
            return orderName;
        }

        public String getOrderTypeName() {
            return orderTypeName;
        }

        public String getPayStatusName() {
            return payStatusName;
        }

        public String getPayChannelName() {
            return payChannelName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getAmount() {
            return amount;
        }

        public int getPayStatus() {
            return payStatus;
        }
    }
}

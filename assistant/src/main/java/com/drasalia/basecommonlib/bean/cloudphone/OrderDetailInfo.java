/*
 * Full view of one order from the order-detail reply, wrapped in content. Unlike a list row it
 * adds the image, billing plan, phone numbers, count, order type and a payUrl. It carries no
 * top-level status.
 */
package com.drasalia.basecommonlib.bean.cloudphone;

/**
 * One cloud-phone order in full. The amount is in cents; payStatus below 1 is unpaid; orderType 1 is a renewal.
 */
public class OrderDetailInfo {
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    /** The order. */
    public static class ContentBean {
        private String orderNo;
        private String orderName;
        private String imageName;
        private String billingName;
        private String phoneNos;
        private int num;
        private String createTime;
        private String payStatusName;
        /**
         * In cents, so 2500 stands for 25.00.
         */
        private int amount;
        private int payStatus;
        /**
         * Only 1 marks a renewal; 0, the default when the reply gives nothing, and every other
         * value do not.
         */
        private int orderType;
        private String payUrl;

        public String getOrderNo() {
            return orderNo;
        }

        public String getOrderName() {
            return orderName;
        }

        public String getImageName() {
            return imageName;
        }

        public String getBillingName() {
            return billingName;
        }

        public String getPhoneNos() {
            return phoneNos;
        }

        public int getNum() {
            return num;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getPayStatusName() {
            return payStatusName;
        }

        public int getAmount() {
            return amount;
        }

        public int getPayStatus() {
            return payStatus;
        }

        public int getOrderType() {
            return orderType;
        }

        public String getPayUrl() {
            return payUrl;
        }
    }
}

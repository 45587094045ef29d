/*
 * A read-only tree in which each model holds its billing cycles and each cycle holds an optional
 * price activity. Only getters exist, so the values arrive when the answer is parsed and never
 * change here. Every price appears twice, as Int cents and as double yuan, and nothing here keeps
 * the two in step.
 */
package com.drasalia.basecommonlib.bean.cloudphone;

import java.util.List;

/**
 * The cloud-phone models on sale, each with its billing cycles.
 */
public class CloudPhoneRechargeInfo {
    private int status;
    private List<ContentBean> content;

    public int getStatus() {
        return status;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    /** One model. */
    public static class ContentBean {
        private int id;
        private List<BillingCycleListBean> billingCycleList;

        public int getId() {
            return id;
        }

        public List<BillingCycleListBean> getBillingCycleList() {
            return billingCycleList;
        }

        /** One billing cycle of a model: its price in cents and in yuan, an optional activity and how many phones may still be bought. */
        public static class BillingCycleListBean {
            private int id;
            /**
             * Cents as an Int, e.g. 1990 for 19.90 yuan; discountPriceYuan holds the yuan figure
             * separately.
             */
            private int discountPrice;
            /**
             * A double, so a value such as 19.9 may not be exact and needs formatting before
             * display.
             */
            private double discountPriceYuan;
            private int remainCloudPhoneNum;
            /**
             * May be null, so check for null before reading isJoinFlag or priceYuan.
             */
            private ActivityBean activity;

            public int getId() {
                return id;
            }

            public int getDiscountPrice() {
                return discountPrice;
            }

            public double getDiscountPriceYuan() {
                return discountPriceYuan;
            }

            public int getRemainCloudPhoneNum() {
                return remainCloudPhoneNum;
            }

            public ActivityBean getActivity() {
                return activity;
            }

            /** A price activity on a billing cycle: whether the user may join it, its price in yuan, and the note shown when not. */
            public static class ActivityBean {
                /**
                 * Defaults to false, so a missing flag means the user may not join and the remark
                 * applies.
                 */
                private boolean joinFlag;
                private double priceYuan;
                private String remark;

                public boolean isJoinFlag() {
                    return joinFlag;
                }

                public double getPriceYuan() {
                    return priceYuan;
                }

                public String getRemark() {
                    return remark;
                }
            }
        }
    }
}

package com.drasalia.basecommonlib.entity.response;

/**
 * The user's membership from the VIP centre: days left and end time of each level (CIP, VIP,
 * SVIP), and how many units one upgrade may take at most.
 */
public class VipCenterResponse {
    private int cipDayNum;
    private String cipEndTime;
    private int vipDayNum;
    private String vipEndTime;
    private int svipDayNum;
    private VipCardInfo vipCardInfo;

    public int getCipDayNum() {
        return cipDayNum;
    }

    public String getCipEndTime() {
        return cipEndTime;
    }

    public int getVipDayNum() {
        return vipDayNum;
    }

    public String getVipEndTime() {
        return vipEndTime;
    }

    public int getSvipDayNum() {
        return svipDayNum;
    }

    public VipCardInfo getVipCardInfo() {
        return vipCardInfo;
    }

    /** Upgrade limits: CIP to VIP (cipUpgradeNum) and VIP to SVIP (upgradeNum). */
    public static class VipCardInfo {
        private int cipUpgradeNum;
        private int upgradeNum;

        public int getCipUpgradeNum() {
            return cipUpgradeNum;
        }

        public int getUpgradeNum() {
            return upgradeNum;
        }
    }
}

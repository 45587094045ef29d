/*
 * A read-only answer with getters only. Fields the answer lacks keep Java defaults: day counts are
 * 0, and end times, card info and both lists are null, so callers check those before use.
 */
package com.drasalia.basecommonlib.entity.response;

import com.drasalia.basecommonlib.bean.IntegralCardBean;

import java.util.List;

/**
 * The user's membership from the VIP centre: days left and end time of each level (CIP, VIP,
 * SVIP), and how many units one upgrade may take at most.
 */
public class VipCenterResponse {
    /**
     * Whole days left and the server's own end-time text; nothing here checks that the two agree.
     */
    private int cipDayNum;
    private String cipEndTime;
    private int vipDayNum;
    private String vipEndTime;
    private int svipDayNum;
    /**
     * Null when the answer has no card info, and then neither upgrade limit can be read.
     */
    private VipCardInfo vipCardInfo;
    /** The privileges the VIP centre lists. */
    private List<Privilege> privilegeList;
    /** The price cards on sale, each for one level (vipType 4 CIP, 1 VIP, 2 SVIP). */
    private List<IntegralCardBean.IntegralCards> vipCards;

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

    public List<Privilege> getPrivilegeList() {
        return privilegeList;
    }

    public List<IntegralCardBean.IntegralCards> getVipCards() {
        return vipCards;
    }

    /** A privilege: its name and what it gives. */
    public static class Privilege {
        private String name;
        private String description;

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }
    }

    /** Upgrade limits: CIP to VIP (cipUpgradeNum) and VIP to SVIP (upgradeNum). */
    public static class VipCardInfo {
        /**
         * Example: upgradeNum 3 caps one VIP-to-SVIP upgrade at 3 units; both limits read 0 when
         * the answer leaves them out.
         */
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

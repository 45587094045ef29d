package com.drasalia.basecommonlib.bean.cloudphone.group;

/**
 * The user's cloud-phone groups (kept in BmConstant.sPhoneGroupList).
 */
public class CloudPhoneGroupInfo {
    /** One group. No field of it is read in the app yet. */
    public static class ContentBean {
    }
}

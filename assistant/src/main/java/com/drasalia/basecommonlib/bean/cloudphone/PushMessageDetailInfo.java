package com.drasalia.basecommonlib.bean.cloudphone;

/**
 * Detail of a pushed message (kept in BmConstant.sContentBean). No field of it is read in the app yet.
 */
public class PushMessageDetailInfo {
    /** The message. No field of it is read in the app yet. */
    public static class ContentBean {
    }
}
